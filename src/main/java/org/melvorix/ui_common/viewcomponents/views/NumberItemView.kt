package org.melvorix.ui_common.viewcomponents.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/** One digit key of [NumberKeyboardView]; click listeners read the digit back with [getNumber]. */
class NumberItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var number = 0

    init {
        gravity = Gravity.CENTER
    }

    fun getNumber(): Int = number

    fun setNumber(value: Int) {
        number = value
        text = value.toString()
    }
}
