/*
 * Keeps its text in currentText and shows it only when its size changes, appending a dot on the
 * first layout on older Android versions. It carries that text through instance state save and
 * restore. setCustomCutUiText resolves a UiText into currentText without calling setText.
 */
package org.melvorix.sportgame.impl.presentation.views

import android.content.Context
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import org.melvorix.ui_common.resources.UiText

class CustomCutTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * The paint copies the text size and typeface present at construction, and the width check
     * below measures with those values.
     */
    val measurePaint = Paint().apply {
        textSize = this@CustomCutTextView.textSize
        typeface = this@CustomCutTextView.typeface
    }

    var currentText = ""

    override fun onRestoreInstanceState(parcelable: Parcelable?) {
        if (parcelable is Bundle) {
            super.onRestoreInstanceState(parcelable.getParcelable(BUNDLE_KEY_SUPER))
            // Only a Bundle, as written by onSaveInstanceState, is unpacked; the restored text is
            // shown on the next onSizeChanged.
            currentText = parcelable.getString(BUNDLE_KEY_TEXT) as String
        }
    }

    override fun onSaveInstanceState(): Parcelable = Bundle().apply {
        putString(BUNDLE_KEY_TEXT, currentText)
        putParcelable(BUNDLE_KEY_SUPER, super.onSaveInstanceState())
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // On API 23 and lower a dot is appended when the text is wider than 2.68 view widths
        if (oldw == 0 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            val textPixelW = measurePaint.measureText(currentText)
            // Example: w = 100 px and a text measuring 300 px give 3.0, which is above 2.68, so
            // "Name." is shown; a 250 px text gives 2.5 and is shown unchanged.
            setText(
                if (textPixelW / w > 2.68) {
                    "$currentText."
                } else {
                    currentText
                }
            )
        } else {
            setText(currentText)
        }
    }

    fun setCustomCutUiText(text: UiText) {
        currentText = text.getText(context).toString()
    }

    companion object {

        private const val BUNDLE_KEY_SUPER = "BUNDLE_KEY_SUPER"
        private const val BUNDLE_KEY_TEXT = "BUNDLE_KEY_TEXT"
    }
}
