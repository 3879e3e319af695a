/*
 * Makes an EditText whose text and hint colors can be partly transparent from XML, reading two
 * floats from the AppCompatEditTextCustom styleable and scaling each color's alpha channel by
 * them.
 */
package org.melvorix.client1.new_arch.presentation.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.melvorix.ui_core.utils.attribute_utils.AttributeLoader
import kotlin.math.roundToInt
import resources.R

class AppCompatEditTextCustom @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatEditText(context, attrs, defStyleAttr) {

    init {
        if (attrs != null) {
            AttributeLoader(context, attrs, R.styleable.AppCompatEditTextCustom).use {
                // Index 0 scales the current text color's alpha and index 1 the hint color's, each
                // with a default of 1f, which keeps the alpha as it is.
                it.getFloat(0, 1f) { alpha ->
                    setTextColor(applyAlpha(currentTextColor, alpha))
                }
                it.getFloat(1, 1f) { alpha ->
                    setHintTextColor(applyAlpha(currentHintTextColor, alpha))
                }
            }
        }
    }

    /**
     * Only the alpha channel is multiplied and rounded, so an opaque alpha of 255 with factor 0.5
     * gives 127.5, which rounds to 128.
     */
    private fun applyAlpha(color: Int, alpha: Float): Int =
        Color.argb((Color.alpha(color) * alpha).roundToInt(), Color.red(color), Color.green(color), Color.blue(color))

}
