package limits

/** What a bet may be: the sums between [minBetSum] and [maxBetSum], in the balance's currency. */
data class BetLimits(
    val maxBetSum: Double,
    val currencyId: Long,
    val currencySymbol: String,
    val minBetSum: Double,
    val minCoefficient: Float,
    val isFreeBet: Boolean,
)
