package services

import com.melvorix.onexcore.data.errors.ErrorsCode
import io.reactivex.Single
import responsemodels.ErrorCodeResponse
import responses.FeedGameResponse
import responses.FeedItemResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The line and live feeds: [feed] is `LineFeed` or `LiveFeed`. Ids go as comma-separated lists. */
interface FeedsService {

    /** All sports, or those of one country when [countryId] is given. */
    @GET("/{feed}/GetSportsZip")
    fun getSports(
        @Path("feed") feed: String,
        @Query("lng") lang: String,
        @Query("country") countryId: Int?,
    ): Single<ErrorCodeResponse<List<FeedItemResponse>, ErrorsCode>>

    /** The countries that have games in the feed; each [FeedItemResponse.count] is its games. */
    @GET("/{feed}/GetCountriesZip")
    fun getCountries(@Path("feed") feed: String, @Query("lng") lang: String): Single<ErrorCodeResponse<List<FeedItemResponse>, ErrorsCode>>

    /** The champs of the sports, of the countries given as a comma-separated list when there are any. */
    @GET("/{feed}/GetChampsZip")
    fun getChamps(
        @Path("feed") feed: String,
        @Query("sports") sportIds: String,
        @Query("lng") lang: String,
        @Query("country") countryIds: String?,
    ): Single<ErrorCodeResponse<List<FeedItemResponse>, ErrorsCode>>

    @GET("/{feed}/GetGamesZip")
    fun getGames(
        @Path("feed") feed: String,
        @Query("champs") champIds: String,
        @Query("lng") lang: String,
    ): Single<ErrorCodeResponse<List<FeedGameResponse>, ErrorsCode>>
}
