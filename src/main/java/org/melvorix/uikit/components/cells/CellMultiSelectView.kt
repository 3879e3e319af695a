package org.melvorix.uikit.components.cells

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible

/**
 * The right-hand part of a cell that can be marked: a count, a button (the favourite star) and,
 * with marking on, a check box. The box shows only what it is set to: a tap asks for the other
 * state through its listener, which sets it when the list takes the change.
 */
class CellMultiSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val count = TextView(context).also { addView(it) }
    private val button = ImageView(context).also { addView(it) }
    private val checkBox = CheckBox(context).also {
        it.isVisible = false
        addView(it)
    }

    init {
        gravity = Gravity.CENTER_VERTICAL
    }

    fun setCount(value: Long) {
        count.text = value.toString()
    }

    /** Null hides the button. */
    fun setButtonIcon(icon: Drawable?) {
        button.setImageDrawable(icon)
        button.isVisible = icon != null
    }

    fun setOnButtonClickListener(listener: (View) -> Unit) {
        button.setOnClickListener(listener)
    }

    fun setOnCheckBoxClickListener(listener: (View) -> Unit) {
        checkBox.setOnClickListener {
            checkBox.isChecked = !checkBox.isChecked
            listener(it)
        }
    }

    fun setMultiSelectEnabled(enabled: Boolean) {
        checkBox.isVisible = enabled
    }

    fun setCheckBoxChecked(checked: Boolean) {
        checkBox.isChecked = checked
    }

    fun setCheckBoxEnabled(enabled: Boolean) {
        checkBox.isEnabled = enabled
    }

    /** A disabled box is also drawn faded. */
    fun setCheckBoxEnabledWithAlpha(enabled: Boolean) {
        setCheckBoxEnabled(enabled)
        checkBox.alpha = if (enabled) 1f else DISABLED_ALPHA
    }

    private companion object {
        const val DISABLED_ALPHA = 0.5f
    }
}
