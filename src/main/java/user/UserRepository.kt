package user

import com.melvorix.onexuser.data.user.UserPreferences

/** Whether a user is signed in, for calls that differ for a signed-in user. */
class UserRepository(private val userPreferences: UserPreferences) {
    fun isAuthenticated(): Boolean = userPreferences.token.isNotEmpty()
}
