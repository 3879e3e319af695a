/*
 * Wraps a container whose children are all scratch cells and keeps them in child order, so a
 * cell's index matches the position field in server data. Reveals take a field's position and
 * multiplier and draw the matching multiplier image. Taps on live cells are published as indexes
 * through actionClicks. The active flag is stored so setupActionClicks can reapply it, and
 * resetAll clears reveal state before disabling so each cell shows its inactive back again.
 */
package com.melvorix.onexgames.features.scratchlottery.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import io.reactivex.subjects.PublishSubject
import managers.ImageLoader
import org.melvorix.client.R.drawable as DrawableResources
import org.melvorix.ui_common.utils.Timeout
import org.melvorix.ui_common.utils.setOnClickListenerWithTimeout
import scratchlottery.ScratchLotteryBetResponse

class ScratchGameWidgetHelper(
        private val context: Context,
        private val scratchGameWidget: ViewGroup,
        private val imageManager: ImageLoader
) {

    private val widgets: MutableList<ScratchLotteryWidget> = ArrayList()
    private val actionClicks: PublishSubject<Int> = PublishSubject.create()
    private var active = false

    init {
        val backPaintInact: Drawable? = AppCompatResources.getDrawable(context, DrawableResources.scratch_back_disabled_)
        val backPaintAct: Drawable? = AppCompatResources.getDrawable(context, DrawableResources.scratch_back_enabled_)
        // The cast fails on any child that is not a ScratchLotteryWidget, so the layout must hold
        // only such cells.
        for (i in 0 until scratchGameWidget.childCount) {
            val widget: ScratchLotteryWidget = scratchGameWidget.getChildAt(i) as ScratchLotteryWidget
            // Backgrounds are assigned only when both drawables resolve.
            if (backPaintInact != null && backPaintAct != null) {
                widget.setBackgrounds(backPaintInact, backPaintAct)
            }
            widgets.add(widget)
        }
    }

    /**
     * Values 1 to 9 each map to their own image; any other value, such as 0 or 12, falls through
     * to scratch_x0.
     */
    fun getMultiplierDrawable(field: Int): Drawable? = AppCompatResources.getDrawable(
            context,
            when (field) {
                1 -> DrawableResources.scratch_x1
                2 -> DrawableResources.scratch_x2
                3 -> DrawableResources.scratch_x3
                4 -> DrawableResources.scratch_x4
                5 -> DrawableResources.scratch_x5
                6 -> DrawableResources.scratch_x6
                7 -> DrawableResources.scratch_x7
                8 -> DrawableResources.scratch_x8
                9 -> DrawableResources.scratch_x9
                else -> DrawableResources.scratch_x0
            }
    )

    fun getWidgetLayoutParams(): ViewGroup.LayoutParams = scratchGameWidget.layoutParams

    fun getActionClicks() = actionClicks

    fun getWidgets(): List<ScratchLotteryWidget> = widgets

    /**
     * Position indexes widgets directly, so it must be within the child count.
     */
    fun showCell(position: Int,
                 field: ScratchLotteryBetResponse.Field
    ) = widgets[position].showImage(getMultiplierDrawable(field.getMultiplier()), imageManager)

    fun resetAll() {
        widgets.forEach(ScratchLotteryWidget::reset)
        // Must follow reset: with revealed cleared, setActive(false) replaces the old reward image
        // with the inactive back on every cell.
        setActive(false)
    }

    fun setActive(isActive: Boolean) {
        active = isActive
        widgets.forEach { it.setActive(isActive) }
    }

    /**
     * Each field is drawn at its own position; a null field list draws nothing.
     */
    fun showGame(game: ScratchLotteryBetResponse.Game) =
            game.getFields()?.forEach {
                widgets[it.getPosition()].showImage(getMultiplierDrawable(it.getMultiplier()), imageManager)
            }

    fun setupActionClicks() {

        widgets.forEachIndexed { i, widget ->
            widget.setOnClickListenerWithTimeout(Timeout.TIMEOUT_1000) {
                // Disabled or already revealed cells emit nothing, so a cell cannot be picked
                // twice.
                if (widget.isEnabled && !widget.isRevealed()) {
                    actionClicks.onNext(i)
                }
            }
            // Applies the stored flag so each cell is in step with the helper's state once its
            // listener is set.
            widget.setActive(active)
        }
    }

}
