package ek1

import cards.HandAdapter

/** The poker card names its table's cards by this name. */
typealias GameInfoItemsAdapter = HandAdapter
