package org.melvorix.ui_common.viewcomponents.lottie_empty_view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

/**
 * The empty or error state of a list. The animation library is not part of the build, so only
 * the text of the [EmptyViewModel] is shown.
 */
class LottieEmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val textView = TextView(context).apply { gravity = Gravity.CENTER }

    /**
     * Its action button, made only for a screen that sizes it; no [EmptyViewModel] of this program
     * carries an action, so it stays hidden.
     */
    private val button by lazy {
        Button(context).apply { visibility = GONE }.also {
            addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM))
        }
    }

    init {
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setButtonSizeLayoutParams(width: Int, height: Int) {
        button.layoutParams = LayoutParams(width, height, Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM)
    }

    fun setButtonPaddingHorizontal(padding: Int) {
        button.setPadding(padding, button.paddingTop, padding, button.paddingBottom)
    }

    fun setLottieConfig(model: EmptyViewModel) {
        textView.setText(model.textRes)
    }
}
