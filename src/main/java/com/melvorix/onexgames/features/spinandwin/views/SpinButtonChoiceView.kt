package com.melvorix.onexgames.features.spinandwin.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import org.melvorix.spin_and_win.domain.model.SpinAndWinBetType

/** The wheel's kinds of sector, one button each: the one picked is the next bet's. */
class SpinButtonChoiceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val buttons = SpinAndWinBetType.values().filterNot { it.isEmpty }.map { SpinButton(context, it) }
    private var onChoice: () -> Unit = {}

    var currentButton: SpinButton? = null
        private set

    init {
        orientation = HORIZONTAL
        buttons.forEach { button ->
            addView(button)
            button.setOnClickListener {
                setCurrentButton(button)
                onChoice()
            }
        }
    }

    fun setCurrentButton(button: SpinButton?) {
        currentButton?.isSelected = false
        currentButton = button
        button?.isSelected = true
    }

    /** A pick closes the choice and lets the bet be typed. */
    fun setChoiceClick(onChoice: () -> Unit) {
        this.onChoice = onChoice
    }

    fun setMinimalBetToSelectedButton(minimalBet: Float) {
        currentButton?.setText(minimalBet)
    }

    fun setDefaultButtonState() {
        buttons.forEach { it.setDefaultState() }
    }
}
