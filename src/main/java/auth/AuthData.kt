package auth

import com.melvorix.onexuser.data.models.social.UserSocialPerson

/** What a login is made with: a login (e-mail, id or full phone number) and password, or a social account. */
class AuthData private constructor(
    val login: String,
    val password: String,
    val isPhone: Boolean,
    val socialPerson: UserSocialPerson?,
    val socialType: Int,
    val socialToken: String,
    val socialTokenSecret: String,
) {
    companion object {
        fun fromCredentials(login: String, password: String, isPhone: Boolean) =
            AuthData(login, password, isPhone, null, 0, "", "")

        fun fromSocial(person: UserSocialPerson, socialType: Int, token: String, tokenSecret: String) =
            AuthData("", "", false, person, socialType, token, tokenSecret)
    }
}
