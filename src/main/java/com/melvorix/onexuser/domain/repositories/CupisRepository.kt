package com.melvorix.onexuser.domain.repositories

import com.melvorix.onexuser.domain.entity.ChangeProfileError
import com.melvorix.onexuser.domain.entity.ChangeProfileResponse
import com.melvorix.onexuser.domain.registration.RegistrationChoice
import com.melvorix.onexuser.domain.registration.RegistrationChoiceType
import cupis.CupisResponse
import io.reactivex.Single
import network.ServiceGenerator
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The CUPIS (the Russian betting payments register) identification of the signed-in user: an SMS
 * code is asked for and then checked. [balanceId] is the balance the user has chosen.
 */
class CupisRepository(private val serviceGenerator: ServiceGenerator) {

    private fun service(): CupisService = serviceGenerator.getService(CupisService::class)

    fun activateCupis(authorization: String, balanceId: Long, countryId: Int, lang: String): Single<CupisResponse> =
        service().activateCupis(authorization, CupisRequest(balanceId, countryId, lang))

    fun checkCupisCode(authorization: String, balanceId: Long, countryId: Int, code: String, lang: String): Single<CupisResponse> =
        service().checkCupisCode(authorization, CupisRequest(balanceId, countryId, lang, code))

    /** The regions of the country [countryId], to pick the user's from. */
    fun getRegions(authorization: String, countryId: Int): Single<List<RegistrationChoice>> =
        service().getRegions(authorization, countryId).map { list ->
            list.map { RegistrationChoice(it.id, it.name, RegistrationChoiceType.REGION) }
        }

    fun getCities(authorization: String, regionId: Long): Single<List<RegistrationChoice>> =
        service().getCities(authorization, regionId).map { list ->
            list.map { RegistrationChoice(it.id, it.name, RegistrationChoiceType.CITY) }
        }

    /** Answers the fields the server refused; none means the data was taken. */
    fun sendPersonalData(authorization: String, data: CupisPersonalData): Single<List<ChangeProfileError>> =
        service().sendPersonalData(authorization, data).map { it.errorResponseList }

    /** Hands the verified user's data on to CUPIS. */
    fun sendToCupis(authorization: String): Single<CupisResponse> = service().sendToCupis(authorization)
}

interface CupisService {

    @POST("/cupis/activate")
    fun activateCupis(@Header("Authorization") authorization: String, @Body request: CupisRequest): Single<CupisResponse>

    @POST("/cupis/check")
    fun checkCupisCode(@Header("Authorization") authorization: String, @Body request: CupisRequest): Single<CupisResponse>

    @GET("/cupis/regions")
    fun getRegions(@Header("Authorization") authorization: String, @Query("countryId") countryId: Int): Single<List<GeoItem>>

    @GET("/cupis/cities")
    fun getCities(@Header("Authorization") authorization: String, @Query("regionId") regionId: Long): Single<List<GeoItem>>

    @POST("/cupis/personalData")
    fun sendPersonalData(@Header("Authorization") authorization: String, @Body data: CupisPersonalData): Single<ChangeProfileResponse>

    @POST("/cupis/send")
    fun sendToCupis(@Header("Authorization") authorization: String): Single<CupisResponse>
}

data class CupisRequest(val balanceId: Long, val countryId: Int, val lang: String, val code: String? = null)

/** A region or a city as the server lists them. */
/** [countryCode] is the ISO code the countries' list gives; regions and cities have none. */
data class GeoItem(val id: Long, val name: String, val countryCode: String? = null)

/**
 * The CUPIS form's data: the person, the identity document [docType] with its series, number and
 * issue, the tax (INN) and insurance (SNILS) numbers, and the region and city picked. [send] asks
 * for the check to start; without it the data is only kept.
 */
data class CupisPersonalData(
    val lastName: String,
    val firstName: String,
    val middleName: String,
    val birthDate: String,
    val birthPlace: String,
    val docType: Int,
    val series: String,
    val number: String,
    val issuedDate: String,
    val issuedBy: String,
    val issuedCode: String,
    val address: String,
    val inn: String,
    val snils: String,
    val regionId: Long,
    val cityId: Long,
    val send: Boolean,
)
