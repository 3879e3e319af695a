package core

import android.content.Context
import io.reactivex.Maybe
import org.melvorix.client.R

/**
 * Finds the API domain the app talks to. It is a setting: the value stored under [KEY_DOMAIN] in
 * the [PREFS_NAME] preferences, else the build's `api_domain` string. A blank setting means there
 * is no domain, and the start shows its connection error.
 */
class DomainResolver(
    private val context: Context,
) {

    fun checkTxtDomain(): Maybe<String> = Maybe.fromCallable {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString(KEY_DOMAIN, null)
            ?: context.getString(R.string.api_domain)
    }.filter { it.isNotBlank() }

    companion object {
        const val PREFS_NAME = "domain_settings"
        const val KEY_DOMAIN = "api_domain"
    }
}
