/*
 * Retrofit endpoint for the authenticator's enabled flag, which AuthenticatorConfigInteractor
 * fetches and keeps in preferences.
 */
package providers

import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import retrofit2.http.GET

interface AuthenticatorConfigService {

    @GET("/Authenticator/Config")
    fun getConfig(): Single<AuthenticatorConfigResponse>
}

/**
 * Gson fills this from the answer's "enabled" key.
 */
data class AuthenticatorConfigResponse(
    @SerializedName("enabled")
    val enabled: Boolean,
)
