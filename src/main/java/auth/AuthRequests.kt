package auth

import com.google.gson.annotations.SerializedName
import com.melvorix.onexuser.data.network.services.TokenAuthService.TokenAuthErrorCode

/** Body of `/UserAuth/Auth` for a login by credentials or by a social account. */
class AuthDataRequest(
    @SerializedName("Login") val login: String,
    @SerializedName("Password") val password: String,
    @SerializedName("IsPhone") val isPhone: Boolean,
    @SerializedName("SocialType") val socialType: Int,
    @SerializedName("SocialToken") val socialToken: String,
    @SerializedName("SocialTokenSecret") val socialTokenSecret: String,
    @SerializedName("SocialPersonId") val socialPersonId: String,
)

/** Answer of the UserAuth calls: the session on success, else the error code and its text. */
class AuthResponse(
    @SerializedName("ErrorCode") val errorCode: TokenAuthErrorCode?,
    @SerializedName("Error") val error: String?,
    @SerializedName("Value") val value: Value?,
) {
    class Value(
        @SerializedName("Token") val token: String?,
        @SerializedName("RefreshToken") val refreshToken: String?,
        @SerializedName("UserId") val userId: Long?,
    )
}

/** Confirms a login from a new device with the code sent to the user. */
class AuthNewDeviceRequest(@SerializedName("Code") val code: String)

/** Login from a new device by what the user answers about the account. */
class AuthNewDeviceFindAccountRequest(@SerializedName("Answer") val answer: String)

/** Login by the code of an SMS. */
class AuthSmsRequest(@SerializedName("Code") val code: String)

/** Second factor of a login. */
class Check2faDataRequest(@SerializedName("Code") val code: String)

class RefreshTokenRequest(@SerializedName("RefreshToken") val refreshToken: String)

class RefreshTokenResponse(@SerializedName("Token") val token: String?)

class SwitchToSmsRequest(@SerializedName("Token") val token: String)

class SwitchToSmsResponse(@SerializedName("ErrorCode") val errorCode: TokenAuthErrorCode?)
