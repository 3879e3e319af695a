package icons

import androidx.annotation.DrawableRes
import org.melvorix.registration.R
import org.melvorix.registration.login.models.LoginType

/** The icon of the login type switch, which shows the type it switches to. */
object LoginTypeIcons {

    @DrawableRes
    fun icon(loginType: LoginType): Int = when (loginType) {
        LoginType.EMAIL -> R.drawable.ic_login_email
        LoginType.PHONE -> R.drawable.ic_login_phone
    }
}
