package api

import com.google.gson.JsonObject
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The round of a synthetic game (dice, poker, durak...) for its card; each game has its own shape. */
interface MiniGameService {

    @GET("/statisticGame/MiniGame/{game}")
    suspend fun getGame(@Path("game") game: String, @Query("gameId") gameId: Long): JsonObject
}
