package api

import reviews.GameReviewResponse
import retrofit2.http.GET
import retrofit2.http.Query

/** The events of a game (goals, cards, substitutions) for the game screen's review card. */
interface GameReviewService {

    @GET("/statisticGame/GameReview")
    suspend fun getGameReview(
        @Query("gameId") gameId: Long,
        @Query("lng") lang: String
    ): List<GameReviewResponse>
}
