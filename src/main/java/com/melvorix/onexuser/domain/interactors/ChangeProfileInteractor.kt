/*
 * Both calls go through UserPreferences.withToken, so with no stored token they fail with
 * UnauthorizedException before any request is made, and a 401 answer becomes the same error.
 * getDocumentTypes passes the server's list straight through; changeProfile packs its arguments
 * into a ChangeProfileRequest and wraps the server's ChangeProfileResponse in a
 * ChangeProfileResult.
 */
package com.melvorix.onexuser.domain.interactors

import com.melvorix.onexuser.data.models.profile.document.DocumentType
import com.melvorix.onexuser.data.user.UserPreferences
import com.melvorix.onexuser.domain.entity.ChangeProfileResponse
import com.melvorix.onexuser.domain.entity.ChangeProfileResult
import io.reactivex.Single
import network.ServiceGenerator
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Changes the signed-in user's profile. A field sent empty (or 0) is left as it is on the server,
 * so a caller sends only what the user changed.
 */
class ChangeProfileInteractor(
    private val userPreferences: UserPreferences,
    private val serviceGenerator: ServiceGenerator,
) {

    /**
     * Called inside withToken's deferred block, so the service is fetched anew for each
     * subscription, not when the Single is built.
     */
    private fun service(): EditProfileService = serviceGenerator.getService(EditProfileService::class)

    /** The identity documents accepted in the country [countryId] (for the partner [refId], if given). */
    fun getDocumentTypes(countryId: Int, refId: Int? = null): Single<List<DocumentType>> =
        userPreferences.withToken { service().getDocumentTypes(it, countryId, refId) }

    /**
     * Refused fields do not fail the Single: they arrive in the result's
     * response.errorResponseList for the caller to check.
     */
    fun changeProfile(
        firstName: String,
        lastName: String,
        family: String = "",
        birthday: String,
        inn: String = "",
        city: Int,
        countryId: Int,
        sex: Int = 0,
        docTypeId: Int,
        passport: String,
        docDate: String = "",
        docExpire: String = "",
        docIssuer: String = "",
        email: String = "",
        mobilePhone: String = "",
        taxCountry: String = "",
        idNumber: String = "",
        passportAddress: String,
        fromCashDesk: Boolean,
        regionId: Int = 0,
        nationalityId: Int = 0,
    ): Single<ChangeProfileResult> = userPreferences.withToken {
        // Arguments go in by position, in ChangeProfileRequest's declared order; several
        // neighbours share a type (city and countryId are both Int), so a swap would still compile
        // and send wrong values.
        service().changeProfile(
            it,
            ChangeProfileRequest(
                firstName, lastName, family, birthday, inn, city, countryId, sex, docTypeId, passport, docDate,
                docExpire, docIssuer, email, mobilePhone, taxCountry, idNumber, passportAddress, fromCashDesk,
                regionId, nationalityId,
            ),
        )
    }.map { ChangeProfileResult(it) }
}

interface EditProfileService {

    /**
     * When refId is null, Retrofit leaves that query parameter out.
     */
    @GET("/user/documentTypes")
    fun getDocumentTypes(
        @Header("Authorization") authorization: String,
        @Query("countryId") countryId: Int,
        @Query("refId") refId: Int?,
    ): Single<List<DocumentType>>

    /**
     * The whole request travels in the body and the token in the header.
     */
    @POST("/user/changeProfile")
    fun changeProfile(@Header("Authorization") authorization: String, @Body request: ChangeProfileRequest): Single<ChangeProfileResponse>
}

/**
 * Every field is non-null, so each call supplies a value for all 21.
 */
data class ChangeProfileRequest(
    val firstName: String,
    val lastName: String,
    val family: String,
    val birthday: String,
    val inn: String,
    val city: Int,
    val countryId: Int,
    val sex: Int,
    val docTypeId: Int,
    val passport: String,
    val docDate: String,
    val docExpire: String,
    val docIssuer: String,
    val email: String,
    val mobilePhone: String,
    val taxCountry: String,
    val idNumber: String,
    val passportAddress: String,
    val fromCashDesk: Boolean,
    val regionId: Int,
    val nationalityId: Int,
)
