package com.melvorix.onexcore.utils

/** Sums typed as floats, read as the decimal the user sees: 0.1f is 0.1, not 0.10000000149. */
object AmountConverter {

    fun toDouble(amount: Float): Double = amount.toPreciseDouble()

    fun convert(amount: Float): Double = amount.toPreciseDouble()
}
