package org.melvorix.tax.models

/** The build's tax rates, in percent; a rate of 0 means that tax does not apply. */
data class TaxConfig(
    val exciseTaxPercent: Double = 0.0,
    val withholdingTaxPercent: Int = 0,
    val vatStakeTaxPercent: Int = 0,
    val vatTaxPercent: Int = 0,
    val winTaxFeePercent: Int = 0,
    val taxFeePercent: Int = 0,
    val winWithholdingTaxPercent: Int = 0,
    val incomeTaxPercent: Int = 0,
    val stakeWithholdingTaxPercent: Int = 0,
    val payoutWithholdingTaxPercent: Int = 0,
)

/** The sums of the taxes of one bet under [TaxConfig]. */
data class CalculatedTax(
    val taxSum: Double = 0.0,
    val stakeAfterTaxSum: Double = 0.0,
    val vatTaxSum: Double = 0.0,
    val exciseTaxSum: Double = 0.0,
)
