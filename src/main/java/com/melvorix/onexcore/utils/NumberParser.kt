package com.melvorix.onexcore.utils

/** Reads back an amount written with either decimal separator; what is no number counts as 0. */
object NumberParser {
    fun parse(text: String): Double = text.trim().replace(',', '.').toDoubleOrNull() ?: 0.0
}

/** The amount as written in its shortest form (10.1f is 10.1, not 10.100000381...), so it shows and is sent as typed. */
fun Float.toPreciseDouble(): Double = toString().toDouble()
