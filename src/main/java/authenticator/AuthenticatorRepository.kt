package authenticator

import com.melvorix.onexuser.data.user.UserPreferences
import io.reactivex.Single
import network.ServiceGenerator
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Sign-in confirmations of the authenticator. A push carries the code encrypted for the session
 * it belongs to; the server, which holds the session's key, gives it back in clear.
 */
class AuthenticatorRepository(
    private val userPreferences: UserPreferences,
    private val serviceGenerator: ServiceGenerator,
) {

    fun decryptCode(sessionId: Int, ivCode: String, encryptedCode: String): Single<String> =
        userPreferences.withToken { authorization ->
            serviceGenerator.getService(AuthenticatorCodeService::class)
                .decrypt(authorization, DecryptCodeRequest(sessionId, ivCode, encryptedCode))
        }

    /** The last code that came by push, kept for the authenticator screen that waits for it. */
    @Volatile
    var lastPushCode: String? = null
        private set

    fun onPushCodeReceived(pushCode: String) {
        lastPushCode = pushCode
    }
}

class DecryptCodeRequest(val sessionId: Int, val iv: String, val code: String)

interface AuthenticatorCodeService {

    @POST("/Authenticator/DecryptCode")
    fun decrypt(@Header("Authorization") authorization: String, @Body request: DecryptCodeRequest): Single<String>
}
