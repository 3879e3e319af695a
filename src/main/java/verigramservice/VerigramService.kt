/*
 * Retrofit calls for the Verigram check. verify suspends and sends a photo's file name, size and
 * document type as query parameters. sendVerification posts a multipart body and returns an RxJava
 * Single.
 */
package verigramservice

import com.melvorix.onexcore.data.errors.ErrorsCode
import io.reactivex.Single
import okhttp3.MultipartBody
import responsemodels.ErrorCodeResponse
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import verigrammodels.VerificationData
import verigrammodels.VerificationResponse

/** Kazakhstan's identity check through Verigram: a document photo checked, then the whole set sent. */
interface VerigramService {

    /**
     * Only metadata travels here: the photo's file name, height and width, plus the token in the
     * Authorization header.
     */
    @POST("/Account/v1/Verigram/Verify")
    suspend fun verify(
        @Header("Authorization") token: String,
        @Query("lng") lang: String,
        @Query("docType") docType: Int,
        @Query("fileName") fileName: String,
        @Query("height") height: Int,
        @Query("width") width: Int,
    ): ErrorCodeResponse<VerificationResponse, ErrorsCode>

    /**
     * Each element of the vararg docs becomes its own part, after the request, document-face and
     * live-face parts. Retrofit omits a nullable part from the body when it is null.
     */
    @Multipart
    @POST("/Account/v1/Verigram/Send")
    fun sendVerification(
        @Header("Authorization") token: String,
        @Query("lng") lang: String,
        @Part("request") request: VerificationData?,
        @Part docFace: MultipartBody.Part?,
        @Part veriliveFace: MultipartBody.Part?,
        @Part vararg docs: MultipartBody.Part,
    ): Single<ErrorCodeResponse<Any, ErrorsCode>>
}
