package com.melvorix.onexgames.features.scratchcard.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * The coefficients a card pays, in one line until tapped open; a second tap folds them again. The
 * screen dims what lies under them while they are open.
 */
class ExpandableCoeffsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TextView(context, attrs) {

    private var onExpand: () -> Unit = {}
    private var onCollapse: () -> Unit = {}
    private var coeffs: List<Int> = emptyList()
    private var expanded = false

    init {
        setOnClickListener {
            expanded = !expanded
            show()
            if (expanded) onExpand() else onCollapse()
        }
    }

    fun setCoeffs(coeffs: List<Int>) {
        this.coeffs = coeffs
        show()
    }

    fun setOnExpand(action: () -> Unit) {
        onExpand = action
    }

    fun setOnCollapse(action: () -> Unit) {
        onCollapse = action
    }

    private fun show() {
        text = coeffs.joinToString(if (expanded) "\n" else " ") { "x$it" }
    }
}
