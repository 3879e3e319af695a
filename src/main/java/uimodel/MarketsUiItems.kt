package uimodel

import markets.MarketsListItem

/** A market group's header: its arrow shows whether its bets are open, its pin whether it goes first. */
data class MarketHeaderItem(
    val marketGroupId: Long,
    val title: String,
    val isExpanded: Boolean,
    val isPinned: Boolean,
) : MarketsListItem {
    enum class Payload { Arrow, Pin, Title }
}

/** Closes the list: how many groups the user hid in the markets settings. */
data class HiddenMarketsCounterItem(val count: Long) : MarketsListItem
