/*
 * Declares the Retrofit endpoints of the UserAuth service, each returning an RxJava Single that
 * emits one parsed response or an error. Most calls send a version string as the v query parameter
 * and an aggregator token in the X-TMSessionId header. getCaptcha and switchToSms take no header,
 * and refreshToken takes no version. The four authorize overloads all post to the same Auth path
 * and differ only in body type, so the caller picks the login step by the request object it
 * builds. TokenAuthErrorCode gives the numeric codes those responses can carry a typed name.
 */
package com.melvorix.onexuser.data.network.services

import com.google.gson.annotations.SerializedName

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

import auth.AuthDataRequest
import auth.AuthNewDeviceFindAccountRequest
import auth.AuthNewDeviceRequest
import auth.AuthResponse
import auth.AuthSmsRequest
import auth.Check2faDataRequest
import auth.RefreshTokenRequest
import auth.RefreshTokenResponse
import auth.SwitchToSmsRequest
import auth.SwitchToSmsResponse

import captcha.CaptchaRequest
import captcha.CaptchaResponse

import errors.ErrorCode

interface TokenAuthService {

    /**
     * Gson picks the constant whose SerializedName text equals the code read from JSON, so 136
     * becomes IncorrectLoginOrPassword, while errorCode is the number that ErrorCode consumers
     * see; the two are equal for every constant but the one noted below.
     */
    enum class TokenAuthErrorCode(override val errorCode: Int): ErrorCode {

        @SerializedName("-500")
        ServiceError(-500),
        @SerializedName("0")
        OK(0),
        @SerializedName("3")
        NotValidRefreshToken(3),
        // Serialized as 157212, but reports error code 101
        @SerializedName("157212")
        NeedToConfirmEula(101),
        @SerializedName("136")
        IncorrectLoginOrPassword(136),
        @SerializedName("160")
        AuthFailed(160),
        @SerializedName("100849")
        IncorrectCode(100849),
        @SerializedName("102216")
        AuthSmsSent(102216),
        @SerializedName("102436")
        AuthNewPlaceResponse(102436),
        @SerializedName("102550")
        IncorrectSecretWord(102550),
        @SerializedName("103596")
        TwoFactorError(103596),
        @SerializedName("103983")
        IncorrectPhone(103983),
        @SerializedName("156996")
        Need2fa(156996),
        @SerializedName("156997")
        CaptchaError(156997),
        @SerializedName("157131")
        FrequentCalls(157131),
        @SerializedName("157177")
        AuthNewPlaceResponsePhone(157177),
        @SerializedName("157178")
        AuthNewPlaceResponseSecretWord(157178),
        @SerializedName("157355")
        AuthNewPlaceResponseSurname(157355),
        @SerializedName("157356")
        IncorrectSurname(157356),
        @SerializedName("157364")
        AuthNewPlaceNeedChoice(157364),
        @SerializedName("157366")
        ErrorSendMessage(157366),
        @SerializedName("157539")
        AuthNewPlaceResponseEmailSent(157539),
        @SerializedName("157540")
        AuthNewPlaceResponseSmsSent(157540),
        @SerializedName("157651")
        SessionWarning(157651),
        @SerializedName("157652")
        SessionTimeIsEnd(157652),
        @SerializedName("157662")
        NotAllowedLocation(157662),
        @SerializedName("159259")
        AuthNewPlaceAuthenticatorSent(159259);
    }

    @POST("/UserAuth/SwitchToSms")
    fun switchToSms(
        @Query("v") version: String,
        @Body switchToSmsRequest: SwitchToSmsRequest,
    ): Single<SwitchToSmsResponse>

    /**
     * Sends only the version and the captcha request, with no session header, so it can be called
     * before any authorize request is built.
     */
    @POST("/UserAuth/GetCaptcha")
    fun getCaptcha(@Query("v") version: String, @Body data: CaptchaRequest): Single<CaptchaResponse>

    /**
     * Path, header and query are the same across all four overloads, so the server can tell the
     * login steps apart only by the fields of the body Retrofit serializes.
     */
    @POST("/UserAuth/Auth")
    fun authorize(
        @Header("X-TMSessionId") aggregatorToken: String,
        @Query("v") version: String,
        @Body authDataRequest: AuthDataRequest,
    ): Single<AuthResponse>
    @POST("/UserAuth/Auth")
    fun authorize(
        @Header("X-TMSessionId") aggregatorToken: String,
        @Query("v") version: String,
        @Body authNewDeviceAuth: AuthNewDeviceRequest
    ): Single<AuthResponse>
    @POST("/UserAuth/Auth")
    fun authorize(
        @Header("X-TMSessionId") aggregatorToken: String,
        @Query("v") version: String,
        @Body authNewDeviceFindAccount: AuthNewDeviceFindAccountRequest,
    ): Single<AuthResponse>

    @POST("/UserAuth/Auth")
    fun authorize(
        @Header("X-TMSessionId") aggregatorToken: String,
        @Query("v") version: String,
        @Body authSmsRequest: AuthSmsRequest,
    ): Single<AuthResponse>

    /**
     * Unlike the Auth calls it adds no v query parameter, so only the session header and the
     * refresh request reach the server.
     */
    @POST("/UserAuth/RefreshToken")
    fun refreshToken(
        @Header("X-TMSessionId") aggregatorToken: String,
        @Body refreshTokenRequest: RefreshTokenRequest,
    ): Single<RefreshTokenResponse>

    /**
     * Returns the same AuthResponse type as authorize, so the result of a second-factor check goes
     * through the same response handling as a login.
     */
    @POST("/UserAuth/Check2fa")
    fun check2fa(
        @Header("X-TMSessionId") aggregatorToken: String,
        @Query("v") version: String,
        @Body check2faDataRequest: Check2faDataRequest,
    ): Single<AuthResponse>
}
