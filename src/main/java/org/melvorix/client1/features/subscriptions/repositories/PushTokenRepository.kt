package org.melvorix.client1.features.subscriptions.repositories

import io.reactivex.Single
import providers.FirebasePushTokenProvider

/** This device's push token, asked of the push service when a caller has none. */
class PushTokenRepository(
    private val pushTokenProvider: FirebasePushTokenProvider,
) {

    fun getPushToken(): Single<String> = pushTokenProvider.getToken()
}
