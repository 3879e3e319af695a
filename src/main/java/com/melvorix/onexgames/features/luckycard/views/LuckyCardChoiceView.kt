/*
 * Builds one ToggleButton per LuckyCardChoice, in the enum's order, and reports taps to a
 * listener. Which button shows as checked is decided only from outside, through setSelectedType
 * and clearChoice.
 */
package com.melvorix.onexgames.features.luckycard.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ToggleButton
import com.melvorix.onexgames.features.luckycard.models.LuckyCardChoice

/** The choices of the next card, one button each; the chosen one stays marked until cleared. */
class LuckyCardChoiceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    interface ChoiceListener {
        fun onChoice(view: View, choice: LuckyCardChoice)
    }

    private var listener: ChoiceListener? = null

    private val buttons = LuckyCardChoice.entries.associateWith { choice ->
        ToggleButton(context).apply {
            // Using the same text for both states keeps the label fixed when the button toggles.
            textOn = choice.name
            textOff = choice.name
            isChecked = false
            setOnClickListener { view ->
                isChecked = false
                listener?.onChoice(view, choice)
            }
            this@LuckyCardChoiceView.addView(this)
        }
    }

    fun setListener(listener: ChoiceListener) {
        this.listener = listener
    }

    fun setSelectedType(choice: LuckyCardChoice) {
        buttons.forEach { (type, button) -> button.isChecked = type == choice }
    }

    fun clearChoice() {
        buttons.values.forEach { it.isChecked = false }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // LinearLayout does not pass its enabled state on to its children, so each button is set
        // one by one.
        buttons.values.forEach { it.isEnabled = enabled }
    }
}
