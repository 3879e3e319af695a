package ni1

/**
 * The user's setting for one market group of the game screen: [pinned] ones go first, ordered by
 * [position]; [tracked] ones are hidden from the list and only counted.
 */
data class TrackedMarket(
    val marketGroupId: Long,
    val position: Int,
    val pinned: Boolean,
    val tracked: Boolean
)
