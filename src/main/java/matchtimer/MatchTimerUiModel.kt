package matchtimer

/**
 * What the match clock shows: a live game's running time ([timeSeconds] plus [offsetSeconds], or
 * counting down when [isBackward]), or, before the start, the [offsetSeconds] left until it.
 */
data class MatchTimerUiModel(
    val isLive: Boolean,
    val timeSeconds: Long,
    val offsetSeconds: Long,
    val isBackward: Boolean,
    val hasPeriodName: Boolean,
    val periodName: String,
)
