package tax

/** The taxes computed for a bet sum, shown under the sum. */
data class TaxAmounts(val taxValue: Double = 0.0, val vatValue: Double = 0.0, val refundValue: Double = 0.0)
