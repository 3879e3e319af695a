/*
 * The Retrofit request for the results search, and the shape of each game in its reply, which the
 * search interactor maps into its game items.
 */
package interactors

import com.google.gson.annotations.SerializedName
import com.melvorix.onexcore.data.errors.ErrorsCode
import io.reactivex.Single
import responsemodels.ErrorCodeResponse
import retrofit2.http.GET
import retrofit2.http.Query

/** The finished games whose teams or champ match a text. */
interface ResultsSearchService {

    /**
     * Under Retrofit's rules, the leading slash resolves this path from the base URL's host root,
     * dropping any path the base URL has.
     */
    @GET("/ResultGames/Search")
    fun search(@Query("text") text: String, @Query("lng") lang: String): Single<ErrorCodeResponse<List<ResultGameResponse>, ErrorsCode>>
}

class ResultGameResponse(
    @SerializedName("id") val id: Long,
    @SerializedName("sportId") val sportId: Long,
    @SerializedName("champName") val champName: String?,
    @SerializedName("teamOne") val teamOne: String?,
    @SerializedName("teamTwo") val teamTwo: String?,
    @SerializedName("score") val score: String?,
    @SerializedName("dateStart") val dateStart: Long,
)
