/*
 * Runs the review use case against the stub backend's review endpoint. A game marked as having a
 * review gets its events mapped from the response, while a game without one, or a request that
 * fails, gives MatchReviewModel.EMPTY. review launches the call in the main scope and waits until
 * a result is set.
 */
package org.melvorix.sportgame.impl.review

import dispatchers.CoroutineDispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.sportgame.api.gamescreen.domain.models.GameDetails
import org.melvorix.sportgame.api.gamescreen.domain.models.matchreview.EventType
import org.melvorix.sportgame.impl.data.datasource.remote.GameReviewRemoteDataSource
import org.melvorix.sportgame.impl.data.repository.MatchReviewRepositoryImpl
import org.melvorix.sportgame.impl.domain.models.cards.MatchReviewEvent
import org.melvorix.sportgame.impl.domain.models.cards.MatchReviewModel
import org.melvorix.sportgame.impl.domain.usecase.cardinfo.GetMatchReviewUseCase
import org.robolectric.RobolectricTestRunner

/** The game screen's review card: loaded only for games that have one, and hidden when it fails. */
@RunWith(RobolectricTestRunner::class)
class MatchReviewUseCaseTest {

    @get:Rule
    val backend = StubBackend()

    private val scope = MainScope()
    private val app get() = backend.context as App
    private val useCase by lazy {
        GetMatchReviewUseCase(
            MatchReviewRepositoryImpl(
                app.dependencies.appSettingsManager(),
                GameReviewRemoteDataSource(app.dependencies.serviceGenerator()),
                CoroutineDispatchers()
            )
        )
    }

    @After
    fun stop() = scope.cancel()

    @Test
    fun aGameWithAReviewGetsItsEventsFromTheServer() {
        backend.json(
            "statisticGame/GameReview",
            """[{"Time": 12, "Player": "Rivers", "Type": 1, "Team": 1},
                {"Time": 40, "Player": "Stone", "Type": 999, "Team": 2}]"""
        )
        // Type 1 maps to FOOTBALL_GOAL and the unknown type 999 to UNKNOWN_EVENT. Team 1 sets
        // teamOne to true and team 2 sets it to false. The model takes the game's id, 501.
        assertEquals(
            MatchReviewModel(
                501L,
                listOf(
                    MatchReviewEvent(12, "Rivers", EventType.FOOTBALL_GOAL, teamOne = true),
                    MatchReviewEvent(40, "Stone", EventType.UNKNOWN_EVENT, teamOne = false)
                )
            ),
            review(GameDetails(501L, isMatchReviewAvailable = true))
        )
    }

    @Test
    fun aGameWithoutAReviewShowsNone() {
        backend.json("statisticGame/GameReview", """[{"Time": 12, "Player": "Rivers", "Type": 1, "Team": 1}]""")
        // The response is served but not used, because the game says no review is available.
        assertEquals(MatchReviewModel.EMPTY, review(GameDetails(501L, isMatchReviewAvailable = false)))
    }

    @Test
    fun aReviewTheServerFailsIsHidden() {
        // Nothing is served for the review here. The failed request gives EMPTY instead of
        // throwing, so review still returns.
        assertEquals(MatchReviewModel.EMPTY, review(GameDetails(501L, isMatchReviewAvailable = true)))
    }

    private fun review(game: GameDetails): MatchReviewModel? {
        app.dependencies.serviceModule().setBaseUrl(backend.server.url)
        var result: MatchReviewModel? = null
        scope.launch { result = useCase(game) }
        // Waits for any non-null result. The use case's EMPTY is non-null, so failure cases end
        // the wait too.
        backend.idleUntil { result != null }
        return result
    }
}
