package services

import com.melvorix.onexcore.data.errors.ErrorsCode
import com.melvorix.onexuser.data.models.profile.document.DocumentType
import fields.RegistrationFieldsResponse
import io.reactivex.Observable
import io.reactivex.Single
import password.CheckPasswordRequest
import registration.RegistrationResult
import registration.RequestWrapper
import responsemodels.ErrorCodeResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import social.SocialRegistrationBody
import universal.UniversalRegistrationBody

/** The registration forms' calls, beside the chooser's `Account/RegistrationTypes`. */
interface RegistrationService {

    /** Whether the server takes the password for a new account of the country. */
    @POST("/Account/CheckPassword")
    fun checkPassword(@Body request: RequestWrapper<CheckPasswordRequest>): Observable<ErrorCodeResponse<Boolean, ErrorsCode>>

    /** The fields of each registration type, for where the caller connects from ([geoCode]). */
    @GET("/Account/RegistrationFields")
    fun getRegistrationFields(
        @Query("currencyId") currencyId: Long,
        @Query("groupId") groupId: Int,
        @Query("commonCurrencyId") commonCurrencyId: Long,
        @Query("cfView") cfView: Int,
        @Query("geoCode") geoCode: String,
    ): Single<ErrorCodeResponse<RegistrationFieldsResponse.GeoIpResult, ErrorsCode>>

    /** The identity documents a new user of [countryId] may register with. */
    @GET("/Account/RegistrationDocumentTypes")
    fun getDocumentTypes(@Query("countryId") countryId: Int): Single<ErrorCodeResponse<List<DocumentType>, ErrorsCode>>

    @POST("/Account/RegisterUniversal")
    fun registerUniversal(
        @Header("X-Advertising-Id") advertisingId: String,
        @Header("X-TMSessionId") sessionId: String,
        @Body request: RequestWrapper<UniversalRegistrationBody>,
    ): Single<ErrorCodeResponse<RegistrationResult, ErrorsCode>>

    @POST("/Account/RegisterSocial")
    fun registerSocial(
        @Header("X-Advertising-Id") advertisingId: String,
        @Header("X-TMSessionId") sessionId: String,
        @Body request: RequestWrapper<SocialRegistrationBody>,
    ): Single<ErrorCodeResponse<RegistrationResult, ErrorsCode>>
}
