/*
 * Fetches the day express bet groups from the live or the line feed as RxJava Singles, with query
 * parameters built by callers as a free-form map.
 */
package services

import com.melvorix.onexcore.data.errors.ErrorsCode
import io.reactivex.Single
import responsemodels.ErrorCodeResponse
import responses.BetGroupZipModel
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface DayExpressService {

    @GET("/LiveFeed/GetDayExpress")
    fun getLiveExpress(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Single<ErrorCodeResponse<List<BetGroupZipModel>, ErrorsCode>>

    @GET("/LineFeed/GetDayExpress")
    fun getLineExpress(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Single<ErrorCodeResponse<List<BetGroupZipModel>, ErrorsCode>>
}
