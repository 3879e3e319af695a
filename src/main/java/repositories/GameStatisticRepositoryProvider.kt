package repositories

import io.reactivex.Observable
import network.ServiceGenerator
import retrofit2.http.GET
import retrofit2.http.Query

/** Whether the statistic service has a game's statistics, which the game screen's statistic button opens. */
class GameStatisticRepositoryProvider(private val serviceGenerator: ServiceGenerator) {

    fun isStatisticAvailable(gameId: Long): Observable<Boolean> =
        serviceGenerator.getService(GameStatisticService::class).isAvailable(gameId)
}

interface GameStatisticService {

    @GET("/statisticGame/IsAvailable")
    fun isAvailable(@Query("gameId") gameId: Long): Observable<Boolean>
}
