package org.melvorix.tax

import org.melvorix.tax.models.CalculatedTax
import org.melvorix.tax.models.TaxConfig

/**
 * The taxes of a bet under the build's rates ([taxConfig]). The stake taxes come off the stake;
 * the withholding taxes come off the winnings above it, capped at [maxPayout] when there is one.
 */
class TaxInteractor(private val taxConfig: TaxConfig = TaxConfig()) {

    fun getTaxSystem(): TaxConfig = taxConfig

    fun calculateTax(sum: Double, coefficient: Double, maxPayout: Double): CalculatedTax {
        val excise = sum * taxConfig.exciseTaxPercent / 100
        val vat = sum * (taxConfig.vatTaxPercent + taxConfig.vatStakeTaxPercent) / 100
        val stakeAfterTax = sum - excise - vat
        val payout = (stakeAfterTax * coefficient).let { if (maxPayout > 0) minOf(it, maxPayout) else it }
        val winPercent = listOf(
            taxConfig.withholdingTaxPercent, taxConfig.winTaxFeePercent, taxConfig.taxFeePercent,
            taxConfig.winWithholdingTaxPercent, taxConfig.incomeTaxPercent,
            taxConfig.stakeWithholdingTaxPercent, taxConfig.payoutWithholdingTaxPercent,
        ).firstOrNull { it > 0 } ?: 0
        val taxSum = (payout - sum).coerceAtLeast(0.0) * winPercent / 100
        return CalculatedTax(taxSum = taxSum, stakeAfterTaxSum = stakeAfterTax, vatTaxSum = vat, exciseTaxSum = excise)
    }
}
