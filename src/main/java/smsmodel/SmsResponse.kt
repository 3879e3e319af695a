package smsmodel

import com.google.gson.annotations.SerializedName

/** Answer of the code calls: an error code and text, or what the next step needs. */
class SmsResponse(
    @SerializedName("ErrorCode") val errorCode: Long = 0L,
    @SerializedName("Error") val errorMessage: String? = null,
    @SerializedName("Value") val data: Value? = null,
) {
    class Value(
        @SerializedName("Guid") val guid: String? = null,
        @SerializedName("Token") val token: String? = null,
        @SerializedName("MessageId") val messageId: String? = null,
    )
}
