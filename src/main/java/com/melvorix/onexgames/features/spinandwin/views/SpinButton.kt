package com.melvorix.onexgames.features.spinandwin.views

import android.content.Context
import androidx.appcompat.widget.AppCompatButton
import com.melvorix.onexcore.utils.MoneyFormatter
import org.melvorix.spin_and_win.domain.model.SpinAndWinBetType

/** A choice of the wheel's sectors of [type]; once a bet is placed on it, it also holds the bet's [sum]. */
class SpinButton(context: Context, val type: SpinAndWinBetType) : AppCompatButton(context) {

    var sum: Float = 0f
        private set

    init {
        setDefaultState()
    }

    fun setText(sum: Float) {
        this.sum = sum
        text = "${type.name}: ${MoneyFormatter.format(sum.toDouble())}"
    }

    fun setDefaultState() {
        sum = 0f
        text = type.name
        isSelected = false
    }
}
