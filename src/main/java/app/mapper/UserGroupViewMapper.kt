/*
 * Builds a UserGroupView from a UserGroup. Direct users go through UserViewMapper and subgroups go
 * through UserSubGroupViewMapper, each tagged with its UserPosition.
 */
package app.mapper

import entity.UserGroup
import viewdata.UserGroupView
import viewdata.UserPosition

class UserGroupViewMapper(
    private val userViewMapper: UserViewMapper,
    private val userSubGroupViewMapper: UserSubGroupViewMapper
) {
    /**
     * Direct users get elementIndex equal to their list index and -1 for both subgroup indexes. A
     * null title becomes an empty string, null lists become empty, and isUpdating starts false.
     */
    fun mapUser(from: UserGroup, groupIndex: Int): UserGroupView {
        return UserGroupView(
            title = from.title ?: "",
            items = from.users?.mapIndexed { index, it ->
                userViewMapper.map(
                    it,
                    UserPosition(
                        groupIndex = groupIndex,
                        subGroupIndex = -1,
                        elementIndex = index,
                        subGroupElementIndex = -1
                    )
                )
            } ?: emptyList(),
            subGroups = from.subGroups?.mapIndexed { index, sub ->
                userSubGroupViewMapper.mapSubGroup(sub, groupIndex, index)
            } ?: emptyList(),
            isUpdating = false
        )
    }
}
