package entity

/** A stored market setting of the game screen (one row per market group). */
data class MarketsFilterEntity(
    val marketId: Long,
    val position: Int,
    val pinned: Boolean,
    val hidden: Boolean
)
