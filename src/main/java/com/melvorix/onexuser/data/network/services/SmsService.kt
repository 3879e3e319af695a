/*
 * Retrofit calls that each post a CodeRequest and answer with an SmsResponse; of the three, only
 * checkCodeAuthorized sends the user's token.
 */
package com.melvorix.onexuser.data.network.services

import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import smsmodel.SmsResponse

/** The codes sent by SMS or e-mail to confirm a sign-in, a registration or a password restore. */
interface SmsService {

    @POST("/Account/SendCode")
    fun sendCode(@Body request: CodeRequest): Single<SmsResponse>

    @POST("/Account/CheckCode")
    fun checkCode(@Body request: CodeRequest): Single<SmsResponse>

    @POST("/Account/CheckCodeAuth")
    fun checkCodeAuthorized(@Header("Authorization") authorization: String, @Body request: CodeRequest): Single<SmsResponse>

    class CodeRequest(
        @SerializedName("Guid") val guid: String,
        @SerializedName("Token") val token: String,
        @SerializedName("Code") val code: String = "",
        @SerializedName("MessageId") val messageId: String = "",
    )
}
