package org.melvorix.password.data

import com.google.gson.annotations.SerializedName
import com.melvorix.onexcore.data.model.ServerException
import com.melvorix.onexuser.domain.models.TemporaryToken
import io.reactivex.Single
import kotlinx.coroutines.rx2.await
import network.ServiceGenerator
import retrofit2.http.Body
import retrofit2.http.POST
import smsmodel.SmsResponse

/** Starts a password restore: the server answers with the temporary token the code is sent under. */
class PasswordRestoreRepository(private val serviceGenerator: ServiceGenerator) {

    interface RestoreService {
        @POST("/Account/RestorePassword")
        fun restoreByEmail(@Body request: RestoreByEmailRequest): Single<SmsResponse>
    }

    class RestoreByEmailRequest(@SerializedName("Email") val email: String)

    /** A [ServerException] with the server's text when it knows no such address. */
    suspend fun restoreByEmail(email: String): TemporaryToken {
        val response = serviceGenerator.getService(RestoreService::class).restoreByEmail(RestoreByEmailRequest(email)).await()
        val guid = response.data?.guid
        if (response.errorCode != 0L || guid == null) throw ServerException(response.errorMessage.orEmpty())
        return TemporaryToken(guid, response.data.token.orEmpty())
    }
}
