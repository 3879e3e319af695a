package interactors

import com.melvorix.onexslots.features.gamesbycategory.models.AggregatorGameWrapper
import com.melvorix.onexuser.domain.entity.onexslots.AggregatorGame
import io.reactivex.Observable
import network.ServiceGenerator
import retrofit2.http.GET
import retrofit2.http.Query

/** The aggregator's game lists as the slots' screens show them. */
class AggregatorInteractor(private val serviceGenerator: ServiceGenerator) {

    /** The games a bonus of [bonusId] may be played in. */
    fun getAvailableGames(bonusId: Int): Observable<List<AggregatorGameWrapper>> =
        serviceGenerator.getService(AggregatorGamesService::class).getAvailableGames(bonusId)
            .map { games -> games.map(::AggregatorGameWrapper) }
            .toObservable()
}

interface AggregatorGamesService {

    @GET("Aggregator/AvailableGames")
    fun getAvailableGames(@Query("bonusId") bonusId: Int): io.reactivex.Single<List<AggregatorGame>>
}
