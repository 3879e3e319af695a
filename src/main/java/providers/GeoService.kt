package providers

import com.melvorix.onexuser.domain.repositories.GeoItem
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface GeoService {

    /** Where the request comes from, by the caller's IP address. */
    @GET("/geo/ip")
    fun getGeoIp(): Single<GeoIpResponse>

    /** Whether partner [refId] and the caller's location may use the app, with the blocked countries. */
    @GET("/geo/block")
    fun checkBlock(@Query("refId") refId: Int): Single<CheckBlockResponse>

    @GET("/geo/countries")
    fun getCountries(): Single<List<GeoItem>>

    @GET("/geo/regions")
    fun getRegions(@Query("countryId") countryId: Int): Single<List<GeoItem>>

    @GET("/geo/cities")
    fun getCities(@Query("regionId") regionId: Int): Single<List<GeoItem>>
}

data class GeoIpResponse(
    val countryCode: String?,
)

data class CheckBlockResponse(
    val refAllowed: Boolean?,
    val locationAllowed: Boolean?,
    val blockedCountries: List<String>?,
)
