package org.melvorix.sportgame.impl.domain.models.cards

import org.melvorix.sportgame.api.gamescreen.domain.models.matchreview.EventType

/** The review card of a game: its events in the order the server gives them. */
data class MatchReviewModel(val gameId: Long, val events: List<MatchReviewEvent>) {
    companion object {
        /** A game with no review, or whose review failed to load: the card is not shown. */
        val EMPTY = MatchReviewModel(0L, emptyList())
    }
}

/** An event of the review; [time] is the match minute, [teamOne] tells which side it belongs to. */
data class MatchReviewEvent(val time: Int, val playerName: String, val type: EventType, val teamOne: Boolean)
