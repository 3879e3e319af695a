/*
 * Sends the signed-in user's mailing choices to the server. changeMailingSettings wraps the four
 * flags in a MailingSettingsRequest and posts it to /user/mailing through ChangeProfileService,
 * with the Authorization value that UserPreferences.withToken hands in.
 */
package com.melvorix.onexuser.domain.repositories

import com.melvorix.onexuser.data.user.UserPreferences
import io.reactivex.Single
import network.ServiceGenerator
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** Changes to the signed-in user's profile. */
class ChangeProfileRepository(
    private val serviceGenerator: ServiceGenerator,
    private val userPreferences: UserPreferences,
) {

    /** Each flag is 1 to take that mailing and 0 to leave it. */
    fun changeMailingSettings(events: Int, bets: Int, sms: Int, deposit: Int): Single<ResponseBody> =
        userPreferences.withToken {
            // The service is asked of the generator again on each call, not kept in a field.
            serviceGenerator.getService(ChangeProfileService::class)
                .changeMailingSettings(it, MailingSettingsRequest(events, bets, sms, deposit))
        }
}

interface ChangeProfileService {

    @POST("/user/mailing")
    fun changeMailingSettings(@Header("Authorization") authorization: String, @Body request: MailingSettingsRequest): Single<ResponseBody>
}

/**
 * The same four flags, 1 or 0, in the order changeMailingSettings takes them.
 */
data class MailingSettingsRequest(val events: Int, val bets: Int, val sms: Int, val deposit: Int)
