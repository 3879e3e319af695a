package results

/** What the promo screen tells of a finished memory round: the cells turned and the points won. */
class MemoryWinResult(val rotationCount: Int, val winPoints: Int)
