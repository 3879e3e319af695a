package org.melvorix.registration.login.data

import com.google.gson.annotations.SerializedName
import com.melvorix.onexcore.data.model.ServerException
import com.melvorix.onexuser.data.user.UserPreferences
import io.reactivex.Completable
import io.reactivex.Single
import network.ServiceGenerator
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import smsmodel.SmsResponse

/** Sets the signed-in user's login, which they may then log in with instead of their id. */
class PinLoginRepository(
    private val serviceGenerator: ServiceGenerator,
    private val userPreferences: UserPreferences,
) {

    interface LoginService {
        @POST("/Account/SetLogin")
        fun setLogin(@Header("Authorization") authorization: String, @Body request: SetLoginRequest): Single<SmsResponse>
    }

    class SetLoginRequest(@SerializedName("Login") val login: String)

    /** A [ServerException] with the server's text when it refuses the login (taken, not allowed). */
    fun setLogin(login: String): Completable =
        userPreferences.withToken { serviceGenerator.getService(LoginService::class).setLogin(it, SetLoginRequest(login)) }
            .flatMapCompletable { response ->
                if (response.errorCode == 0L) Completable.complete()
                else Completable.error(ServerException(response.errorMessage.orEmpty()))
            }
}
