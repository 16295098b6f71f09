/*
 * Wraps a User's name with its given position into a UserView.
 */
package app.mapper

import entity.User
import viewdata.UserPosition
import viewdata.UserView

class UserViewMapper {
    fun map(user: User, position: UserPosition) = UserView(user.name, position)
}
