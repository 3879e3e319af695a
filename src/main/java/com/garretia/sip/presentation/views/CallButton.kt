/*
 * Wraps an inflated layout as a call button whose inner image, ivCall, switches between a primary
 * and a second drawable and background pair. init reads attributes into the resource-id fields and
 * shows the primary pair. The enable setter later picks a pair, and onMeasure sizes the image as a
 * square matching btnRules' height. Click handling and clickability go to btnRules rather than to
 * this FrameLayout.
 */
package com.garretia.sip.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.melvorix.ui_core.utils.attribute_utils.AttributeLoader
import androidx.core.content.ContextCompat
import ma.R
import na.CallButtonBinding
import org.melvorix.ui_common.utils.Timeout
import org.melvorix.ui_common.utils.setDebouncedClickListener

class CallButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    private val binding: CallButtonBinding
    /**
     * Read from cb_reverse; when true, the enable setter stores and applies the opposite of what
     * it is given.
     */
    private var reverse = false
    var enable: Boolean = true
        set(value) {
            // The stored value is the inverted one, so with reverse set, assigning true reads back
            // as false and shows the second pair. A zero resource id means the attribute was
            // absent, and that part of the image is left unchanged.
            field = if (reverse) !value else value
            if (field) {
                if (backgroundRes != 0) {
                    binding.ivCall.background =
                        ContextCompat.getDrawable(context, backgroundRes)
                }
                if (drawableRes != 0) {
                    binding.ivCall.setImageResource(drawableRes)
                }
            } else {
                if (backgroundSecondRes != 0) {
                    binding.ivCall.background =
                        ContextCompat.getDrawable(context, backgroundSecondRes)
                }
                if (drawableSecondRes != 0) {
                    binding.ivCall.setImageResource(drawableSecondRes)
                }
            }
        }

    /**
     * Kotlin runs initializers in declaration order, so these are 0 before the init block below
     * runs and overwrites them from attributes.
     */
    private var drawableRes = 0
    private var drawableSecondRes = 0
    private var backgroundRes = 0
    private var backgroundSecondRes = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Runs after super.onMeasure so btnRules already has a measured height; for example, a
        // height of 120 px makes ivCall 120×120.
        binding.ivCall.layoutParams = LayoutParams(
            binding.btnRules.measuredHeight,
            binding.btnRules.measuredHeight
        )
    }

    /**
     * withTimeout selects Timeout.TIMEOUT_500 instead of TIMEOUT_0 as the debounce window for the
     * listener.
     */
    fun setClick(action: () -> Unit, withTimeout: Boolean = false) {
        binding.btnRules.setDebouncedClickListener(
            if (withTimeout) Timeout.TIMEOUT_500 else Timeout.TIMEOUT_0
        ) { action() }
    }

    /**
     * Does not call super, so only the inner button's clickable flag changes.
     */
    override fun setClickable(clickable: Boolean) {
        binding.btnRules.isClickable = clickable
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // When disabled, btnRules is drawn at half opacity and stops taking clicks.
        binding.btnRules.alpha = if (enabled) 1f else 0.5f
        binding.btnRules.isClickable = enabled
    }

    init {
        // The layout is attached to this view here, before the attribute callbacks below use
        // binding.ivCall.
        binding = CallButtonBinding.inflate(LayoutInflater.from(context), this, true)
        attrs?.let {
            // The enable setter is not called during construction, so the primary drawable and
            // background are applied directly here; the second pair is only stored.
            AttributeLoader(context, it, R.styleable.CallButton).use { loader ->
                loader.getResourceId(R.styleable.CallButton_cb_drawable) { drawableRes ->
                    this@CallButton.drawableRes = drawableRes
                    binding.ivCall.setImageResource(drawableRes)
                }
                    .getResourceId(R.styleable.CallButton_cb_background) { backgroundRes ->
                        this@CallButton.backgroundRes = backgroundRes
                        binding.ivCall.background =
                            ContextCompat.getDrawable(context, backgroundRes)
                    }
                    .getResourceId(R.styleable.CallButton_cb_background_second) { backgroundSecondRes ->
                        this@CallButton.backgroundSecondRes = backgroundSecondRes
                    }
                    .getResourceId(R.styleable.CallButton_cb_drawable_second) { drawableSecondRes ->
                        this@CallButton.drawableSecondRes = drawableSecondRes
                    }
                    .getBoolean(R.styleable.CallButton_cb_reverse) { reverse ->
                        this@CallButton.reverse = reverse
                    }
            }
        }

    }

    companion object
}
