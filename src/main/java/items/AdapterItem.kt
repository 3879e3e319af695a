package items

import markets.MarketsListItem

/** The accuracy rows name the markets list's item by this name. */
typealias AdapterItem = MarketsListItem
