package casino

import io.reactivex.Completable
import network.ServiceGenerator
import retrofit2.http.POST
import retrofit2.http.Query

/** The casino's last actions: the games the user opened, kept by the server. */
class SearchQueryHandler(private val serviceGenerator: ServiceGenerator) {

    fun addLastAction(gameId: Long): Completable =
        serviceGenerator.getService(CasinoLastActionsService::class).addLastAction(gameId)
}

interface CasinoLastActionsService {

    @POST("Aggregator/LastActions")
    fun addLastAction(@Query("gameId") gameId: Long): Completable
}
