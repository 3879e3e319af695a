package listitems

import markets.MarketsListItem

/** The bet rows name the markets list's item by this name. */
typealias BetListItem = MarketsListItem
