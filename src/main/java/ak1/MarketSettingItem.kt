package ak1

import org.melvorix.sportgame.impl.marketssettings.presentation.models.MarketSettingType

/** A row of the markets settings list: a section header or a market. */
sealed interface MarketSettingItem

/** Opens the section of the markets of [type]. */
data class MarketSettingHeader(val type: MarketSettingType) : MarketSettingItem

/**
 * A market group of the current game, as the settings show it. [position] is its place among the
 * pinned markets, changed in place when the user drags one over another.
 */
data class MarketSettingUiModel(
    val id: Long,
    val name: String,
    val type: MarketSettingType,
    var position: Int
) : MarketSettingItem
