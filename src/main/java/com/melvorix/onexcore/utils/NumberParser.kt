package com.melvorix.onexcore.utils

/** Reads back an amount written with either decimal separator; what is no number counts as 0. */
object NumberParser {
    fun parse(text: String): Double = text.trim().replace(',', '.').toDoubleOrNull() ?: 0.0
}
