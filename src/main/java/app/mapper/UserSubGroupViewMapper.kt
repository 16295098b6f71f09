/*
 * Builds a UserSubGroupView and tags each user with its group, subgroup and index within the
 * subgroup.
 */
package app.mapper

import entity.UserSubGroup
import viewdata.UserPosition
import viewdata.UserSubGroupView

class UserSubGroupViewMapper(private val userViewMapper: UserViewMapper) {
    /**
     * Unlike direct group users, elementIndex is -1 here and subGroupElementIndex holds the user's
     * index within this subgroup.
     */
    fun mapSubGroup(subGroup: UserSubGroup, groupIndex: Int, subGroupIndex: Int): UserSubGroupView {
        return UserSubGroupView(
            title = subGroup.title ?: "",
            items = subGroup.users?.mapIndexed { index, it ->
                userViewMapper.map(
                    it,
                    UserPosition(
                        groupIndex = groupIndex,
                        subGroupIndex = subGroupIndex,
                        elementIndex = -1,
                        subGroupElementIndex = index
                    )
                )
            } ?: emptyList(),
            isUpdating = false
        )
    }
}
