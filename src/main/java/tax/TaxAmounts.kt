package tax

/** The taxes computed for a bet sum, shown under the sum. */
class TaxAmounts
