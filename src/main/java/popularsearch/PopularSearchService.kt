/*
 * Retrofit API for popular-search hints: GET /PopularSearch/GetHints takes a country, a count and
 * a language, and answers with an ErrorCodeResponse that wraps HintResponse items.
 */
package popularsearch

import com.melvorix.onexcore.data.errors.ErrorsCode
import io.reactivex.Observable
import responsemodels.ErrorCodeResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface PopularSearchService {

    @GET("/PopularSearch/GetHints")
    fun getHints(
        @Query("country") countryId: String,
        @Query("count") count: Int,
        @Query("lng") lang: String,
    ): Observable<ErrorCodeResponse<List<HintResponse>, ErrorsCode>>
}

/**
 * Every field may be null; PopularSearchInteractor fills the gaps and uses text when value is
 * missing.
 */
class HintResponse(
    @com.google.gson.annotations.SerializedName("id") val id: String?,
    @com.google.gson.annotations.SerializedName("text") val text: String?,
    @com.google.gson.annotations.SerializedName("value") val value: String?,
)
