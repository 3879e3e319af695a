package com.melvorix.onexgames.features.headsortails.views

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

/** The stake picker; a jump to another stake scrolls the wheel there step by step. */
class BetNumberPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : NumberPicker(context, attrs) {

    fun setValueAnimated(target: Int) {
        val to = target.coerceIn(minValue, maxValue)
        while (value != to) changeValueByOne(to > value)
    }

    private fun changeValueByOne(increment: Boolean) {
        value += if (increment) 1 else -1
    }
}
