package tax

/**
 * What the state takes of a bet, in percent: [taxPercent] of the winnings, [vatPercent] of the
 * stake. None is set where the country takes nothing.
 */
data class TaxRates(val taxPercent: Double = 0.0, val vatPercent: Double = 0.0) {

    fun amounts(sum: Double, payout: Double): TaxAmounts = TaxAmounts(
        taxValue = (payout - sum).coerceAtLeast(0.0) * taxPercent / 100,
        vatValue = sum * vatPercent / 100,
    )
}
