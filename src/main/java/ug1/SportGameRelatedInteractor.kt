package ug1

import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import network.ServiceGenerator
import retrofit2.http.GET
import retrofit2.http.Query
import responsemodels.ErrorCodeResponse
import com.melvorix.onexcore.data.errors.ErrorsCode
import io.reactivex.Single
import settings.AppSettingsManager
import vs0.GameZipModel

/**
 * The games related to the one the game screen shows, loaded again every [UPDATE_PERIOD] seconds
 * while someone listens; a failed load ends the updates with its error.
 */
class SportGameRelatedInteractor(
    private val serviceGenerator: ServiceGenerator,
    private val appSettingsManager: AppSettingsManager
) {

    private val service: RelatedGamesService get() = serviceGenerator.getService(RelatedGamesService::class)

    fun getRelatedGames(gameId: Long): Observable<List<GameZipModel>> =
        Observable.interval(0, UPDATE_PERIOD, TimeUnit.SECONDS)
            .concatMapSingle { service.getRelatedGames(gameId, appSettingsManager.getLang()).map { it.extractValue() } }

    private companion object {
        const val UPDATE_PERIOD = 15L
    }
}

interface RelatedGamesService {

    @GET("/LiveFeed/GetRelatedGamesZip")
    fun getRelatedGames(
        @Query("id") gameId: Long,
        @Query("lng") lang: String
    ): Single<ErrorCodeResponse<List<GameZipModel>, ErrorsCode>>
}
