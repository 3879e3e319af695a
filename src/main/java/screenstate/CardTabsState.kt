package screenstate

import org.melvorix.gamevideo.api.GameType
import org.melvorix.sportgame.impl.domain.models.GameScreenCardTabsType

/**
 * The match header's tabs: the selected one, the card shown on the information tab, and the
 * broadcast ([broadcastType] is a [GameType] ordinal, the pager's page).
 */
data class CardTabsState(
    val selectedTab: GameScreenCardTabsType,
    val cardPosition: Int,
    val broadcastType: Int,
    val isVideoOpen: Boolean,
) {
    companion object {
        fun initial() = CardTabsState(GameScreenCardTabsType.INFORMATION, 0, GameType.VIDEO.ordinal, false)
    }
}
