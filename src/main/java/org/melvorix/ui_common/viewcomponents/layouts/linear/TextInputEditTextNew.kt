package org.melvorix.ui_common.viewcomponents.layouts.linear

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * A form field: a material input with its hint (`android:hint`) and error, read and written as
 * plain text. A field that opens a picker instead of the keyboard takes [setOnClickListenerEditText].
 */
class TextInputEditTextNew @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val inputLayout = TextInputLayout(context)
    val editText = TextInputEditText(inputLayout.context)

    init {
        orientation = VERTICAL
        val values = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.hint))
        inputLayout.hint = values.getText(0)
        values.recycle()
        inputLayout.addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(inputLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    @set:JvmName("setTextValue")
    var text: String
        get() = editText.text?.toString().orEmpty()
        set(value) = editText.setText(value)

    var error: CharSequence?
        get() = inputLayout.error
        set(value) {
            inputLayout.error = value
        }

    fun setText(value: String) {
        text = value
    }

    /** The field takes no typing; a tap runs [action]. */
    fun setOnClickListenerEditText(action: () -> Unit) {
        editText.isFocusable = false
        editText.isCursorVisible = false
        editText.setOnClickListener { action() }
    }
}
