package champmodels

import feedfilter.FeedItem

/** A champ of the newer feed's list is the feed's own champ row. */
typealias ChampModel = FeedItem
