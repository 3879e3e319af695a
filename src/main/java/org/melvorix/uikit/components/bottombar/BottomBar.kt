package org.melvorix.uikit.components.bottombar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.button.MaterialButton

/** A bar under a list with the button that confirms what was chosen in it. */
class BottomBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val firstButton = MaterialButton(context).also {
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setFirstButtonText(text: CharSequence) {
        firstButton.text = text
    }

    fun setFirstButtonClickListener(listener: (View) -> Unit) {
        firstButton.setOnClickListener(listener)
    }
}
