package zj1

import ak1.MarketSettingHeader
import ak1.MarketSettingItem
import ak1.MarketSettingUiModel
import markets.Market
import ni1.TrackedMarket
import org.melvorix.sportgame.impl.marketssettings.presentation.models.MarketSettingType

/**
 * Lays out the markets settings: the game's markets split by the user's settings into the pinned
 * (in their saved order), the hidden and the rest, each section under its header. Settings of
 * markets the game does not offer are left out; with no markets there is nothing to set.
 */
object MarketsMerger {

    fun merge(markets: List<Market>, filters: List<TrackedMarket>): List<MarketSettingItem> {
        if (markets.isEmpty()) return emptyList()
        val byId = filters.associateBy { it.marketGroupId }
        val pinned = filters.filter { it.pinned }
            .sortedBy { it.position }
            .mapNotNull { filter -> markets.firstOrNull { it.id == filter.marketGroupId }?.let { filter to it } }
            .map { (filter, market) -> market.toUiModel(MarketSettingType.PINNED, filter.position) }
        val hidden = markets.filter { byId[it.id]?.let { f -> f.tracked && !f.pinned } == true }
            .map { it.toUiModel(MarketSettingType.HIDDEN, 0) }
        val simple = markets.filter { byId[it.id]?.let { f -> f.pinned || f.tracked } != true }
            .map { it.toUiModel(MarketSettingType.SIMPLE, 0) }
        return section(MarketSettingType.PINNED, pinned) +
            section(MarketSettingType.HIDDEN, hidden) +
            section(MarketSettingType.SIMPLE, simple)
    }

    private fun section(type: MarketSettingType, items: List<MarketSettingUiModel>): List<MarketSettingItem> =
        listOf(MarketSettingHeader(type)) + items

    private fun Market.toUiModel(type: MarketSettingType, position: Int) =
        MarketSettingUiModel(id = id, name = name, type = type, position = position)
}
