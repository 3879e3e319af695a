package com.melvorix.onexuser.domain.repositories

import cupis.CupisResponse
import io.reactivex.Single
import network.ServiceGenerator
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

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
}

interface CupisService {

    @POST("/cupis/activate")
    fun activateCupis(@Header("Authorization") authorization: String, @Body request: CupisRequest): Single<CupisResponse>

    @POST("/cupis/check")
    fun checkCupisCode(@Header("Authorization") authorization: String, @Body request: CupisRequest): Single<CupisResponse>
}

data class CupisRequest(val balanceId: Long, val countryId: Int, val lang: String, val code: String? = null)
