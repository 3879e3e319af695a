package com.melvorix.onexuser.data.network.services

import com.google.gson.annotations.SerializedName

import j02.i_2
import j02.o_2
import j02.t_2

import n00.v_2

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

    enum class TokenAuthErrorCode(override val errorCode: Int): ErrorCode {

        /**
         * ServiceError is the only negative code; the minus sign is part of the serialized string,
         * so "-500" must stay exactly as written.
         */
        @SerializedName("-500")
        ServiceError(-500),
        /**
         * OK is a member too, so not every value of this enum marks a failure.
         */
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

    @o_2("/UserAuth/SwitchToSms")
    fun switchToSms(
        @t_2("v") version: String,
        @j02.a_2 switchToSmsRequest: SwitchToSmsRequest,
    ): v_2<SwitchToSmsResponse>

    @o_2("/UserAuth/GetCaptcha")
    fun getCaptcha(@t_2("v") version: String, @j02.a_2 data: CaptchaRequest): v_2<CaptchaResponse>

    /**
     * All four authorize overloads share the same path; only the declared type of the last
     * argument decides which one a call binds to, so those four request classes must remain
     * distinct types.
     */
    @o_2("/UserAuth/Auth")
    fun authorize(
        @i_2("X-TMSessionId") aggregatorToken: String,
        @t_2("v") version: String,
        @j02.a_2 authDataRequest: AuthDataRequest,
    ): v_2<AuthResponse>
    @o_2("/UserAuth/Auth")
    fun authorize(
        @i_2("X-TMSessionId") aggregatorToken: String,
        @t_2("v") version: String,
        @j02.a_2 authNewDeviceAuth: AuthNewDeviceRequest
    ): v_2<AuthResponse>
    @o_2("/UserAuth/Auth")
    fun authorize(
        @i_2("X-TMSessionId") aggregatorToken: String,
        @t_2("v") version: String,
        @j02.a_2 authNewDeviceFindAccount: AuthNewDeviceFindAccountRequest,
    ): v_2<AuthResponse>

    @o_2("/UserAuth/Auth")
    fun authorize(
        @i_2("X-TMSessionId") aggregatorToken: String,
        @t_2("v") version: String,
        @j02.a_2 authSmsRequest: AuthSmsRequest,
    ): v_2<AuthResponse>

    /**
     * Unlike the other calls that take an aggregatorToken, this one passes no version argument.
     */
    @o_2("/UserAuth/RefreshToken")
    fun refreshToken(
        @i_2("X-TMSessionId") aggregatorToken: String,
        @j02.a_2 refreshTokenRequest: RefreshTokenRequest,
    ): v_2<RefreshTokenResponse>

    @o_2("/UserAuth/Check2fa")
    fun check2fa(
        @i_2("X-TMSessionId") aggregatorToken: String,
        @t_2("v") version: String,
        @j02.a_2 check2faDataRequest: Check2faDataRequest,
    ): v_2<AuthResponse>
}
