package uimodels

import org.melvorix.sportgame.impl.presentation.screen.adapters.markets.viewholders.adapters.BetChoiceButtonUiModel
import org.melvorix.sportgame.impl.presentation.screen.models.ColorType

/** The bet an accuracy group offers now: the one its buttons chose, [name] its coefficient. */
data class BetAccuracyUiModel(
    val eventId: Long,
    val marketId: Long,
    val betId: Long,
    val betType: Int,
    val name: String,
    val secondaryText: String,
    val colorType: ColorType,
    val locked: Boolean,
    val alpha: Float,
    val couponMarkerVisible: Boolean,
    val eyeIconVisible: Boolean,
) {
    companion object {
        /** A group with no bet to offer. */
        val default = BetAccuracyUiModel(0L, 0L, 0L, 0, "", "", ColorType.NORMAL, true, 1f, false, false)
    }
}

/** An accuracy group: its chosen bet and one button for each of its bets. */
data class MarketGroupAccuracyUiModel(
    val selectedBet: BetAccuracyUiModel,
    val betChoiceButtonList: List<BetChoiceButtonUiModel>,
)
