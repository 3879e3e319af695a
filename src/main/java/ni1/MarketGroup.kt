package ni1

import org.melvorix.sportgame.api.gamescreen.domain.models.EventBet

/** A market group of a game: its bets in rows as the game screen lays them out. */
data class MarketGroup(
    val marketGroupId: Long,
    val name: String,
    val markets: List<List<EventBet>>,
    val expanded: Boolean = false,
    val pinned: Boolean = false
)
