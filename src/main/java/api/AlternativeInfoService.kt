/*
 * Retrofit POST for alternative info lines, whose reply list is wrapped with an error code.
 */
package api

import alternativeinfo.AlternativeInfoRequest
import alternativeinfo.AlternativeInfoResponse
import com.melvorix.onexcore.data.errors.ErrorsCode
import io.reactivex.Single
import responsemodels.ErrorCodeResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface AlternativeInfoService {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, not from the base
     * URL's path.
     */
    @POST("/BetHistory/AlternativeInfo")
    fun getAlternativeInfo(
        @Header("Authorization") token: String,
        @Body request: AlternativeInfoRequest,
    ): Single<ErrorCodeResponse<List<AlternativeInfoResponse>, ErrorsCode>>
}
