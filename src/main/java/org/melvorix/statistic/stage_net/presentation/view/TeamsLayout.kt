package org.melvorix.statistic.stage_net.presentation.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import model.NetCellUiModel
import org.melvorix.statistic.R
import rs1.NetCallback

/**
 * One round of the bracket: its cells in a column, joined by the net's lines to the rounds before
 * and after it. A round after the one the pager shows spaces its cells 2, 4, ... cells high,
 * so each cell stands level between the two cells of the round before it that fed it.
 */
class TeamsLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** Which of the round's lines to draw: the first round has no round before it, the last none after. */
    enum class DrawNet { DRAW_START, DRAW_END, DRAW_FULL }

    private var callback: NetCallback? = null
    private var position = 0
    private var currentPosition = 0
    private var drawNet = DrawNet.DRAW_FULL
    private val cellHeight = resources.getDimensionPixelSize(R.dimen.net_cell_height)
    private val paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.stage_net_line)
        strokeWidth = resources.getDimension(R.dimen.net_line_width)
    }

    init {
        orientation = VERTICAL
        setWillNotDraw(false)
    }

    /** The cells load the teams' logos with the callback's loader, so it is set before [setTeams]. */
    fun setCallback(callback: NetCallback) {
        this.callback = callback
    }

    fun setTeams(
        data: List<NetCellUiModel>,
        position: Int,
        showBottomSheet: (NetCellUiModel) -> Unit,
        drawNet: DrawNet,
    ) {
        this.position = position
        this.drawNet = drawNet
        removeAllViews()
        val imageUtilitiesProvider = callback?.imageUtilitiesProvider ?: return
        val inflater = LayoutInflater.from(context)
        data.forEach { cell ->
            val view = inflater.inflate(R.layout.net_cell_multi_game, this, false)
            NetCellMultiGameHolder(showBottomSheet, imageUtilitiesProvider, view).bind(cell)
            addView(view)
        }
        applySpacing()
    }

    fun setCurrentPosition(currentPosition: Int) {
        this.currentPosition = currentPosition
        applySpacing()
    }

    private fun applySpacing() {
        val span = 1 shl (position - currentPosition).coerceIn(0, MAX_SPAN_POWER)
        val margin = (span - 1) * cellHeight / 2
        for (index in 0 until childCount) {
            val params = getChildAt(index).layoutParams as LayoutParams
            params.topMargin = margin
            params.bottomMargin = margin
        }
        requestLayout()
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val right = width - paint.strokeWidth / 2
        for (index in 0 until childCount) {
            val cell = getChildAt(index)
            val middle = (cell.top + cell.bottom) / 2f
            if (drawNet != DrawNet.DRAW_END) canvas.drawLine(0f, middle, cell.left.toFloat(), middle, paint)
            if (drawNet == DrawNet.DRAW_START) continue
            canvas.drawLine(cell.right.toFloat(), middle, right, middle, paint)
            // The two cells of a pair meet on the right edge, where the next round's line starts.
            if (index % 2 == 1) {
                val above = getChildAt(index - 1)
                canvas.drawLine(right, (above.top + above.bottom) / 2f, right, middle, paint)
            }
        }
    }

    private companion object {
        /** Beyond this many rounds ahead the cells would stand off the screen anyway. */
        const val MAX_SPAN_POWER = 6
    }
}
