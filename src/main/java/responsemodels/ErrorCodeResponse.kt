package responsemodels

import com.google.gson.annotations.SerializedName
import com.melvorix.onexcore.BadDataResponseException
import com.melvorix.onexcore.data.errors.ErrorsCode
import com.melvorix.onexcore.data.model.ServerException

/**
 * The server's envelope: the value, or the reason it was refused ([errorCode], one of [ErrorsCode]'s;
 * another is a plain [ErrorsCode.Error]). [E] names the kind of error codes of the service.
 */
class ErrorCodeResponse<T, E>(
    @SerializedName("Value") val value: T?,
    @SerializedName("Success") val success: Boolean,
    @SerializedName("Error") val error: String?,
    @SerializedName("ErrorCode") val errorCode: Int = 0,
) {
    fun extractValue(): T {
        if (!success) throw ServerException(error.orEmpty(), ErrorsCode.entries.firstOrNull { it.errorCode == errorCode } ?: ErrorsCode.Error)
        return value ?: throw BadDataResponseException()
    }
}
