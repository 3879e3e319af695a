package org.melvorix.ui_common.viewcomponents.layouts.frame

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.LayoutRes

/**
 * A view made of the layout [layoutView]. The layout is inflated once the view is attached: the
 * subclass's value is not yet set while this class is constructed.
 */
abstract class BaseFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    @get:LayoutRes
    protected abstract val layoutView: Int

    private var inflated = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!inflated) {
            inflated = true
            LayoutInflater.from(context).inflate(layoutView, this, true)
        }
    }
}
