/*
 * Coordinates push-related work: getting a push token, saving it and refreshing the authorized
 * user's subscriptions. It also passes authenticator code decryption and push-code handling to
 * AuthenticatorRepository, and TXT domain checks to DomainResolver. The token flow runs inside one
 * Single: getValidPushToken, then retryWithDelay, then userManager.savePushToken, then the
 * subscription update.
 */
package org.melvorix.client1.util.notification

import authenticator.AuthenticatorRepository
import com.melvorix.onexuser.domain.managers.UserManager
import com.melvorix.onexuser.domain.user.UserInteractor
import extensions.retryWithDelay
import io.reactivex.Single
import core.DomainResolver
import org.melvorix.client1.features.subscriptions.repositories.PushTokenRepository
import org.melvorix.client1.features.subscriptions.repositories.SubscriptionManager
import settings.SettingsPrefsRepository

class FirebasePushInteractor(
    private val settingsPrefsRepository: SettingsPrefsRepository,
    private val authenticatorRepository: AuthenticatorRepository,
    private val pushTokenRepository: PushTokenRepository,
    private val subscriptionManager: SubscriptionManager,
    private val userManager: UserManager,
    private val userInteractor: UserInteractor,
    private val domainResolver: DomainResolver
) {
    /**
     * Calling with no argument fetches the token from PushTokenRepository, while passing "abc"
     * skips the fetch and uses "abc". For an unauthorized user the filtered Maybe is empty, and
     * RxJava's flatMapSingle then makes the returned Single fail with NoSuchElementException.
     */
    fun sendNewPushToken(token: String = ""): Single<Boolean> {
        return getValidPushToken(token)
            .retryWithDelay(RETRY_FROM_PUSH, RETRY_AMOUNT, RETRY_DELAY_SEC)
            .doOnSuccess(userManager::savePushToken)
            .flatMap { updateUserSubscriptionState() }
    }

    // Subscriptions are only updated for an authorized user.
    private fun updateUserSubscriptionState(): Single<Boolean> =
        userInteractor.isAuthorized()
            .filter { it }
            .flatMapSingle { subscriptionManager.updateUserSubscriptions(settingsPrefsRepository.pushTracking) }

    fun checkTxtDomain() = domainResolver.checkTxtDomain()

    fun getDecryptedCode(
        sessionId: Int,
        ivCode: String,
        encryptedCode: String,
    ): Single<String> {
        return authenticatorRepository.decryptCode(sessionId, ivCode, encryptedCode)
    }

    /**
     * An empty string counts as no token, so only a non-empty token bypasses the repository.
     */
    fun getValidPushToken(token: String) =
        if (token.isEmpty()) {
            pushTokenRepository.getPushToken()
        } else {
            Single.just(token)
        }

    fun onPushCodeReceived(pushCode: String) {
        authenticatorRepository.onPushCodeReceived(pushCode)
    }

    companion object {
        private const val RETRY_FROM_PUSH = "FirebasePushInteractor.sendNewToken"
        private const val RETRY_AMOUNT = 3
        private const val RETRY_DELAY_SEC = 1L
    }
}
