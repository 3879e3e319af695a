package responsemodels

import com.google.gson.annotations.SerializedName
import com.melvorix.onexcore.BadDataResponseException
import com.melvorix.onexcore.data.model.ServerException

/**
 * The server's envelope: the value, or the reason it was refused. [E] names the kind of error
 * codes of the service.
 */
class ErrorCodeResponse<T, E>(
    @SerializedName("Value") val value: T?,
    @SerializedName("Success") val success: Boolean,
    @SerializedName("Error") val error: String?,
    @SerializedName("ErrorCode") val errorCode: Int = 0,
) {
    fun extractValue(): T {
        if (!success) throw ServerException(error.orEmpty())
        return value ?: throw BadDataResponseException()
    }
}
