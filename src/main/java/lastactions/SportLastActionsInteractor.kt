package lastactions

import io.reactivex.Completable
import network.ServiceGenerator
import retrofit2.http.POST
import retrofit2.http.Query

/** The sport games the user opened, kept by the server for the last-actions list. */
class SportLastActionsInteractor(private val serviceGenerator: ServiceGenerator) {

    fun addGameToLastActions(gameId: Long): Completable =
        serviceGenerator.getService(SportLastActionsService::class).addLastAction(gameId)
}

interface SportLastActionsService {

    @POST("/LastActions/sport")
    fun addLastAction(@Query("gameId") gameId: Long): Completable
}
