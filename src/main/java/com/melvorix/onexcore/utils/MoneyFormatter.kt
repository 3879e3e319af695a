package com.melvorix.onexcore.utils

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/** Money as the user sees it: two decimals, then a space and the currency symbol when there is one. */
object MoneyFormatter {

    private val symbols = DecimalFormatSymbols(Locale.US)

    fun format(amount: Double, currencySymbol: String = ""): String {
        val number = DecimalFormat("0.00", symbols).apply { roundingMode = RoundingMode.HALF_UP }.format(amount)
        return if (currencySymbol.isEmpty()) number else "$number $currencySymbol"
    }

    /** Cuts an amount to whole cents, as the server counts them. */
    fun round(value: Double): Double =
        BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toDouble()
}
