package wr

/** A resident game as the app keeps it: [gameId] names it in the next request; [winSum] is 0 until it pays. */
data class ResidentResult(
    val gameId: String,
    val step: Int,
    val accountId: Long,
    val balanceNew: Double,
    val betSum: Float,
    val winSum: Float,
)
