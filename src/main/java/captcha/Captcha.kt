package captcha

import com.google.gson.annotations.SerializedName

/** Asks `/UserAuth/GetCaptcha` for the proof-of-work task of a method. */
class CaptchaRequest(@SerializedName("Method") val method: String)

class CaptchaResponse(@SerializedName("Task") val task: String?)
