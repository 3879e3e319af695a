package com.melvorix.onexgames.features.common.views.betViewNew

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import resources.IdRes
import resources.LayoutRes

/**
 * The bet of an old game: the sum the user types in the account's currency and the button that
 * places it. The sum alone is bet here, so the listener's coefficient is always 0.
 */
class CasinoBetViewNew @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private var sumField: EditText? = null
    private var currencyView: TextView? = null
    private var betButton: Button? = null

    /** The sum typed in; a sum put in here shows as if the user had typed it. */
    var value: Float
        get() = sumField?.text?.toString()?.toFloatOrNull() ?: 0f
        set(sum) {
            sumField?.setText(sum.toString())
        }

    /** The game's smallest bet, once its limits are known. */
    var minValue = 0f
        private set

    fun initView(context: Context): CasinoBetViewNew {
        if (sumField == null) {
            LayoutInflater.from(context).inflate(LayoutRes.view_casino_bet_new, this, true)
            sumField = findViewById(IdRes.casinoBetSum)
            currencyView = findViewById(IdRes.casinoBetCurrency)
            betButton = findViewById(IdRes.casinoBetButton)
        }
        return this
    }

    fun setCurrency(symbol: String) {
        currencyView?.text = symbol
    }

    fun setButtonClick(listener: (betSum: Float, coefficient: Float) -> Unit) {
        betButton?.setOnClickListener {
            listener(sumField?.text?.toString()?.toFloatOrNull() ?: 0f, 0f)
        }
    }

    /** A free bet is played with the bonus's sum, so the user types none. */
    fun setFreePlay(freePlay: Boolean) {
        sumField?.isEnabled = !freePlay
    }

    fun setLimits(min: Float, max: Float) {
        minValue = min
        sumField?.hint = "$min – $max"
    }

    fun setBetEnabled(enabled: Boolean) {
        betButton?.isEnabled = enabled
    }
}
