package ni1

import org.melvorix.sportgame.api.gamescreen.domain.models.EventBet

/**
 * A market group of a game: its bets in rows as the game screen lays them out. An [accuracy]
 * group offers one of its bets at a time, the one its buttons chose ([selectedMarketTypeId] and
 * [selectedParam]; -1 for none chosen yet).
 */
data class MarketGroup(
    val marketGroupId: Long,
    val name: String,
    val markets: List<List<EventBet>>,
    val expanded: Boolean = false,
    val pinned: Boolean = false,
    val accuracy: Boolean = false,
    val selectedMarketTypeId: Long = -1L,
    val selectedParam: Float = -1f,
)
