package providers

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface SubscriptionsService {

    /** Ids of the games whose pushes go to the device with [pushToken]. */
    @GET("/Subscriptions/Games")
    fun getSubscribedGames(@Query("token") pushToken: String): Single<List<Long>>
}
