package com.melvorix.onexgames.features.odyssey.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * One crystal colour's line: what collecting it pays, how far it is collected and how many were
 * collected. The colour is the view's tag in the layout.
 */
class OdysseyCrystalCoefView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val coefficient = TextView(context)
    private val progress = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    private val count = TextView(context)

    val crystalType: Int
        get() = (tag as? String)?.toIntOrNull() ?: 0

    init {
        addView(coefficient)
        addView(progress)
        addView(count)
    }

    fun setCoefficient(text: String) {
        coefficient.text = text
    }

    fun setProgressValue(value: Int) {
        progress.progress = value
    }

    fun setCount(text: String) {
        count.text = text
    }
}
