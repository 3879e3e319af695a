package org.melvorix.ui_common.viewcomponents.lottie_empty_view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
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

    init {
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setLottieConfig(model: EmptyViewModel) {
        textView.setText(model.textRes)
    }
}
