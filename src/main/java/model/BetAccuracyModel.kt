package model

import markets.MarketsListItem
import org.melvorix.sportgame.impl.presentation.screen.adapters.markets.viewholders.adapters.BetChoiceButtonUiModel
import uimodels.BetAccuracyUiModel

/** The markets list's row of an accuracy group: the chosen [bet] over the buttons that choose it. */
data class BetAccuracyModel(val bet: BetAccuracyUiModel, val betItems: List<BetChoiceButtonUiModel>) : MarketsListItem {
    enum class Payload { CouponMarker, LockState, AdapterItems, Name, TextColor, SecondaryText, EyeIcon }
}
