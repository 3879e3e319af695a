package org.melvorix.tax.models

import java.io.Serializable

/** One tax row as the server words it: its [name] and amount. */
data class TaxRow(val name: String = "", val value: Double = 0.0) : Serializable

/** The tax rows the server computed for a bet; a row with no name is not shown. */
data class GetTaxModel(
    val vat: TaxRow = TaxRow(),
    val sumAfterTax: TaxRow = TaxRow(),
    val payout: TaxRow = TaxRow(),
    val tax: TaxRow = TaxRow(),
    val taxRefund: TaxRow = TaxRow(),
    val potentialWinning: TaxRow = TaxRow(),
) : Serializable {
    fun isEmpty(): Boolean = listOf(vat, sumAfterTax, payout, tax, taxRefund, potentialWinning).all { it.name.isEmpty() }
}
