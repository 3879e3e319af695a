package registration

import com.google.gson.annotations.SerializedName

/** A request body with the captcha the user answered for it (empty where none was asked). */
class RequestWrapper<T>(
    @SerializedName("Data") val data: T,
    @SerializedName("CaptchaId") val captchaId: String = "",
    @SerializedName("CaptchaValue") val captchaValue: String = "",
)

/** The account a registration opened; [password] is the server's where it made one. */
class RegistrationResult(
    @SerializedName("UserId") val userId: Long,
    @SerializedName("Password") val password: String?,
    @SerializedName("BonusAccountId") val bonusAccountId: Long,
)
