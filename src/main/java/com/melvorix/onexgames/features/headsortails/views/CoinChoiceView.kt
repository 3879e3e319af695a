/*
 * A two-button radio group built in code. value maps the checked button's id to the HEAD or TAIL
 * code, setEnabled reaches both buttons, and saveState and restoreState carry the choice through a
 * Bundle under one key.
 */
package com.melvorix.onexgames.features.headsortails.views

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.RadioButton
import android.widget.RadioGroup
import com.melvorix.onexgames.R

/** The side the user bets on: [HEAD] or [TAIL], the codes the server takes, none until one is chosen. */
class CoinChoiceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RadioGroup(context, attrs) {

    private val head = RadioButton(context).apply { id = R.id.coinHead; setText(R.string.coin_head) }
    private val tail = RadioButton(context).apply { id = R.id.coinTail; setText(R.string.coin_tail) }

    init {
        orientation = HORIZONTAL
        addView(head)
        addView(tail)
    }

    val value: Int?
        get() = when (checkedRadioButtonId) {
            R.id.coinHead -> HEAD
            R.id.coinTail -> TAIL
            else -> null
        }

    /**
     * A RadioGroup's own setEnabled leaves its children unchanged, so each button is switched
     * here.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        head.isEnabled = enabled
        tail.isEnabled = enabled
    }

    fun saveState(outState: Bundle) {
        // With nothing checked, the id saved is -1, the same as NO_ID, so restoreState leaves the
        // group empty.
        outState.putInt(KEY, checkedRadioButtonId)
    }

    fun restoreState(savedState: Bundle) {
        val checked = savedState.getInt(KEY, NO_ID)
        if (checked != NO_ID) check(checked)
    }

    companion object {
        const val HEAD = 1
        const val TAIL = 2
        private const val KEY = "coin_choice"
    }
}
