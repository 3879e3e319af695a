package interactors

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface SipService {

    @GET("/sip/config")
    fun getConfig(@Query("lang") lang: String): Single<SipConfigResponse>
}

/**
 * Where support is called: the SIP servers in the order they are tried, the account the app calls
 * from, and per operator language the support line on each of those servers.
 */
class SipConfigResponse(
    val domains: List<String>? = null,
    val userName: String? = null,
    val languages: List<Language>? = null,
) {
    class Language(
        val id: Int = 0,
        val name: String? = null,
        val peerUris: List<String>? = null,
    )
}
