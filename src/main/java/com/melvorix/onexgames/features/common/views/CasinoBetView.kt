package com.melvorix.onexgames.features.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import resources.IdRes
import resources.StringRes

/**
 * The bet of a game played in its own activity: the sum the user types and the button that places
 * it. The limits show as the field's hint, with as many decimals as the account's currency has.
 */
class CasinoBetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val sumEditText = EditText(context).apply { id = IdRes.casinoBetSum }
    private val betButton = Button(context).apply {
        id = IdRes.casinoBetButton
        setText(StringRes.make_bet)
    }
    private var mantissa = 2

    /** The game's least bet, once its limits are known. */
    var minValue: Float = 0f

    val value: Float
        get() = sumEditText.text.toString().toFloatOrNull() ?: 0f

    init {
        orientation = VERTICAL
        addView(sumEditText)
        addView(betButton)
    }

    fun setOnButtonClick(listener: (View) -> Unit) {
        betButton.setOnClickListener(listener)
    }

    fun setButtonsEnabled(enabled: Boolean) {
        betButton.isEnabled = enabled
    }

    fun setInputEnabled(enabled: Boolean) {
        sumEditText.isEnabled = enabled
    }

    fun setMantissa(mantissa: Int) {
        this.mantissa = mantissa
    }

    fun setLimits(min: Float, max: Float) {
        minValue = min
        sumEditText.hint = "%.${mantissa}f – %.${mantissa}f".format(min, max)
    }
}
