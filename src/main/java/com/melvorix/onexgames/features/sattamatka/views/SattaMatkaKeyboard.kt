/*
 * A numeric keypad laid out as three columns by four rows with twelve child views added in code.
 * Positions 0 to 8 are keys 1 to 9, position 10 is key 0, and positions 9 and 11 are empty
 * placeholder views. onMeasure works out one cell size from the view's own measured size, and
 * onLayout then places the children row by row using those cells. A key click parses the key's
 * text back to an Int and passes it to the listener.
 */
package com.melvorix.onexgames.features.sattamatka.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import org.melvorix.ui_common.utils.AndroidUtilities
import org.melvorix.client.R.color as ColorResources
import res.DrawableResources

class SattaMatkaKeyboard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * This 6 dp gap goes between cells both across and down.
     */
    private val spacing = AndroidUtilities.dp(context, 6f)

    private val buttonCount = 12

    private var btnClickListener: (Int) -> Unit = {}

    init {
        setBackgroundResource(DrawableResources.satta_matka_board)
        addButtons()
    }

    private fun addButtons() {
        for (i in 0 until buttonCount) {
            // The placeholders put 0 in the middle of the bottom row, and onLayout needs all
            // twelve children because it lays them out by index.
            if (i == 9 || i == 11) {
                addView(View(context))
            } else {
                val keyView = AppCompatTextView(context).apply {
                    setBackgroundResource(DrawableResources.satta_matka_keyboard_btn)
                    setTextColor(resources.getColor(ColorResources.satta_matka_text))
                    TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
                    gravity = Gravity.CENTER
                    // i = 0..8 gives "1".."9", and i = 10 gives "0".
                    text = if (i < 9) (i + 1).toString() else 0.toString()
                    setOnClickListener {
                        // The listener field is read at click time, so a listener set after init
                        // is still used.
                        btnClickListener(this.text.toString().toInt())
                    }
                }
                addView(keyView)
            }
        }
    }

    /**
     * These are set in onMeasure and read in onLayout, so a layout pass without an earlier measure
     * places every child with zero size.
     */
    private var cellWidth = 0
    private var cellHeight = 0

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        var cellLeft = paddingStart
        var cellTop = paddingTop
        var additionalSpace = 0
        var space = 0
        for (i in 0 until buttonCount) {
            // After three cells the row wraps: x returns to the start, and y moves down one cell
            // height plus one more gap, so row r starts at paddingTop + r × (cellHeight +
            // spacing).
            if (space == 3) {
                cellLeft = paddingStart
                cellTop += cellHeight
                additionalSpace += spacing
                space = 0
            }
            getChildAt(i).layout(
                cellLeft,
                cellTop + additionalSpace,
                cellLeft + cellWidth,
                cellTop + cellHeight + additionalSpace
            )
            cellLeft += cellWidth + spacing
            space++
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Three columns need two gaps and four rows need three. For example, width 300 with 18 px
        // spacing and no padding gives 264 / 3 = 88. Pixels left over from the integer division
        // stay empty at the right and bottom.
        val width = measuredWidth - paddingStart - paddingEnd - spacing * 2
        cellWidth = width / 3
        val height = measuredHeight - paddingTop - paddingBottom - spacing * 3
        cellHeight = height / 4

        val childWidthMeasureSpec = makeMeasureSpec(cellWidth, EXACTLY)
        val childHeightMeasureSpec = makeMeasureSpec(cellHeight, EXACTLY)
        (0 until childCount).map { getChildAt(it) }.forEach {
            // The layout params are changed as well, so they match the exact measure specs passed
            // to each child.
            it.layoutParams.apply {
                this.width = cellWidth
                this.height = cellHeight
            }
            it.measure(childWidthMeasureSpec, childHeightMeasureSpec)
        }
    }

    fun setBtnClickListener(listener: (Int) -> Unit) {
        btnClickListener = listener
    }
}
