package org.melvorix.client1.features.subscriptions.repositories

import com.melvorix.onexuser.data.user.UserPreferences
import com.melvorix.onexuser.domain.managers.UserManager
import io.reactivex.Single
import network.ServiceGenerator
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The signed-in user's push subscriptions on the server: which device token gets them and whether
 * the tracked games' pushes are wanted.
 */
class SubscriptionManager(
    private val userPreferences: UserPreferences,
    private val serviceGenerator: ServiceGenerator,
    private val userManager: UserManager,
) {

    /** Sends the push token that [UserManager] keeps; answers whether the server took the update. */
    fun updateUserSubscriptions(tracking: Boolean): Single<Boolean> =
        userPreferences.withToken { authorization ->
            serviceGenerator.getService(UserSubscriptionsService::class)
                .update(authorization, UserSubscriptionsRequest(userManager.pushToken, tracking))
        }
}

class UserSubscriptionsRequest(val token: String, val tracking: Boolean)

interface UserSubscriptionsService {

    @POST("/Subscriptions/User")
    fun update(@Header("Authorization") authorization: String, @Body request: UserSubscriptionsRequest): Single<Boolean>
}
