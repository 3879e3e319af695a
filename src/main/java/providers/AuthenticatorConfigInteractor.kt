package providers

import android.content.Context
import io.reactivex.Completable
import network.ServiceGenerator

/**
 * Whether the server offers sign-in confirmation through the authenticator. The answer is kept
 * in preferences, so it holds before the next start has asked again.
 */
class AuthenticatorConfigInteractor(
    context: Context,
    private val serviceGenerator: ServiceGenerator,
) {

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun updateAuthenticatorEnabled(): Completable = Completable.defer {
        serviceGenerator.getService(AuthenticatorConfigService::class)
            .getConfig()
            .doOnSuccess { prefs.edit().putBoolean(KEY_ENABLED, it.enabled).apply() }
            .ignoreElement()
    }

    private companion object {
        const val PREFS_NAME = "authenticator_config"
        const val KEY_ENABLED = "authenticator_enabled"
    }
}
