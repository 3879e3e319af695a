package org.melvorix.makebet.ui

import android.content.Context
import com.melvorix.onexcore.utils.MoneyFormatter
import org.melvorix.client.R
import tax.TaxAmounts
import tax.TaxRates

/** The line under a bet sum that tells what the state takes of it. */
class MakeBetStringBuilder {

    fun buildTaxesText(context: Context, currencySymbol: String, rates: TaxRates, amounts: TaxAmounts): CharSequence =
        context.getString(
            R.string.bet_taxes,
            rates.taxPercent.toString(),
            MoneyFormatter.format(amounts.taxValue, currencySymbol),
            MoneyFormatter.format(amounts.vatValue, currencySymbol),
            MoneyFormatter.format(amounts.refundValue, currencySymbol),
        )
}
