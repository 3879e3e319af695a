package mappers

import org.melvorix.sportgame.api.gamescreen.domain.models.matchreview.EventType
import org.melvorix.sportgame.impl.domain.models.cards.MatchReviewEvent
import reviews.GameReviewResponse

object ReviewMapper {

    /** An event of a kind this version does not know stays in the review as [EventType.UNKNOWN_EVENT]. */
    fun map(response: GameReviewResponse) = MatchReviewEvent(
        time = response.time ?: 0,
        playerName = response.playerName.orEmpty(),
        type = EventType.byId(response.type ?: -1),
        teamOne = response.team == 1
    )
}
