package pj1

import ak1.MarketSettingUiModel
import ni1.TrackedMarket
import org.melvorix.sportgame.impl.marketssettings.presentation.models.MarketSettingType

/** The setting a market gets when the user picks an action for it: neither pinned nor kept. */
fun MarketSettingUiModel.toMarketFilter(position: Int, hidden: Boolean): TrackedMarket =
    TrackedMarket(marketGroupId = id, position = position, pinned = false, tracked = hidden)

/** The market's setting as the list shows it now, with its place after the user's reordering. */
fun MarketSettingUiModel.toDomain(): TrackedMarket =
    TrackedMarket(
        marketGroupId = id,
        position = position,
        pinned = type == MarketSettingType.PINNED,
        tracked = type == MarketSettingType.HIDDEN
    )
