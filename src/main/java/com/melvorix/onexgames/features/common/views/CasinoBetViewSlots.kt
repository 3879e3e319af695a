package com.melvorix.onexgames.features.common.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.melvorix.onexcore.utils.MoneyFormatter
import resources.IdRes
import resources.StringRes

/**
 * The bet of a slot played on several lines: the sum the user types is the bet of one line, and
 * the whole bet is that sum times the lines played.
 */
class CasinoBetViewSlots @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** The label over the sum field. */
    val betSumViewX = TextView(context)
    val sumEditText = EditText(context).apply { id = IdRes.casinoBetSum }
    private val totalView = TextView(context)
    private val playButton = Button(context).apply {
        id = IdRes.casinoBetButton
        setText(StringRes.make_bet)
    }
    private var lines = 1

    /** The bet of one line. */
    val value: Float
        get() = sumEditText.text.toString().toFloatOrNull() ?: 0f

    /** The whole bet: one line's bet on each line played. */
    val generalRateValue: Float
        get() = value * lines

    init {
        orientation = VERTICAL
        addView(betSumViewX)
        addView(sumEditText)
        addView(totalView)
        addView(playButton)
        sumEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                totalView.text = MoneyFormatter.format(generalRateValue.toDouble())
            }
        })
    }

    fun setLinesAmount(lines: Int) {
        this.lines = lines
        totalView.text = MoneyFormatter.format(generalRateValue.toDouble())
    }

    /** Puts [sum] in as the bet of one line, as if the user had typed it. */
    fun setBetForce(sum: Float) {
        sumEditText.setText(sum.toString())
    }

    fun setButtonsEnabled(enabled: Boolean) {
        playButton.isEnabled = enabled
    }

    fun setOnButtonClick(listener: (View) -> Unit) {
        playButton.setOnClickListener(listener)
    }
}
