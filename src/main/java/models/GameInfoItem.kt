package models

/** The card kit names the info list's item by this name; the adapter holds [DelegateItem]s. */
typealias GameInfoItem = DelegateItem
