package com.melvorix.social.core

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.melvorix.social.SocialBuilder
import com.melvorix.social.sdk.SocialSdk
import com.melvorix.social.socials.appleid.AppleLoginActivity
import com.melvorix.social.socials.instagram.InstagramLoginActivity
import com.melvorix.social.socials.mailru.MailruLoginActivity
import com.melvorix.social.socials.telegram.TelegramLoginActivity
import settings.AppSettingsManager

/**
 * The social sign-in of the login and the registration. [login] opens the network's own sign-in
 * page and hands what the page returns to the screen's callback as [SocialData]. The pages are
 * started from the screen's activity, which passes their answers on to its screens: the screen
 * gives them to [onActivityResult]. The pages' addresses are paths on the app's API domain (the
 * `api_domain` setting).
 */
class SocialManager {

    private var fragment: Fragment? = null
    private var networks: List<SocialType> = emptyList()
    private var onResult: (SocialData) -> Unit = {}

    /** [socialType] is the backend id of the network the screen chose; [login] is told it again. */
    fun init(fragment: Fragment, networks: List<SocialType>, onResult: (SocialData) -> Unit, socialType: Int) {
        this.fragment = fragment
        this.networks = networks
        this.onResult = onResult
    }

    /** Networks the screen did not hand to [init] open nothing. */
    fun login(socialType: SocialType) {
        val activity = fragment?.activity ?: return
        if (socialType !in networks) return
        when (socialType) {
            SocialType.TELEGRAM -> TelegramLoginActivity.start(activity, REQUEST_TELEGRAM, page(activity, "telegram"))
            SocialType.MAILRU ->
                MailruLoginActivity.start(activity, page(activity, "mailru"), page(activity, "mailru/callback"), REQUEST_MAILRU)
            SocialType.INSTAGRAM -> InstagramLoginActivity.start(
                activity, page(activity, "instagram"), page(activity, "instagram/callback"), REQUEST_INSTAGRAM
            )
            SocialType.APPLE -> AppleLoginActivity.start(activity, REQUEST_APPLE)
            else -> SocialSdk.signIn(activity, socialType, onResult)
        }
    }

    /**
     * Takes the answer of a sign-in page this manager opened; false for any other request. A page
     * closed without signing in hands nothing on.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode !in REQUESTS) return false
        if (resultCode == Activity.RESULT_OK) onResult(socialData(requestCode, data ?: Intent()))
        return true
    }

    private fun page(activity: Activity, path: String): String = AppSettingsManager(activity).serviceUrl() + "/social/" + path

    /** The page's extras under the keys each page writes (its own constants are private). */
    private fun socialData(requestCode: Int, data: Intent): SocialData {
        fun extra(key: String) = data.getStringExtra(key).orEmpty()
        return when (requestCode) {
            REQUEST_TELEGRAM -> SocialData(
                SocialType.TELEGRAM,
                SocialPerson(
                    id = extra("TelegramLoginActivity.ID"),
                    name = extra("TelegramLoginActivity.FIRST_NAME"),
                    surname = extra("TelegramLoginActivity.SECOND_NAME"),
                ),
                extra("TelegramLoginActivity.TOKEN"),
                extra("TelegramLoginActivity.SECRET_TOKEN"),
            )
            REQUEST_MAILRU -> SocialData(
                SocialType.MAILRU,
                SocialPerson(id = extra("MailruLoginActivity.USER_ID")),
                extra("MailruLoginActivity.TOKEN"),
                extra("MailruLoginActivity.EXTRA_REFRESH_TOKEN"),
            )
            REQUEST_INSTAGRAM -> SocialData(SocialType.INSTAGRAM, SocialPerson(), extra("InstagramLoginActivity.TOKEN"))
            // The Apple page keeps what it learnt in the social preferences rather than in its answer.
            else -> SocialBuilder.preferences().let { prefs ->
                SocialData(
                    SocialType.APPLE,
                    SocialPerson(
                        id = prefs.getString("AppleIdSocial.UID"),
                        email = prefs.getString("AppleIdSocial.EMAIL"),
                        phone = prefs.getString("AppleIdSocial.PHONE_NUMBER"),
                    ),
                    prefs.getString("AppleIdSocial.TOKEN"),
                )
            }
        }
    }

    private companion object {
        const val REQUEST_TELEGRAM = 4101
        const val REQUEST_MAILRU = 4102
        const val REQUEST_INSTAGRAM = 4103
        const val REQUEST_APPLE = 4104
        val REQUESTS = listOf(REQUEST_TELEGRAM, REQUEST_MAILRU, REQUEST_INSTAGRAM, REQUEST_APPLE)
    }
}
