/*
 * A spin view that controls item alpha on the visible reel. Results and wins restore full opacity
 * after the base handling runs. Callers can dim every item to half opacity or reset it.
 */
package com.melvorix.onexgames.features.bookofra.presentation.views

import android.content.Context
import android.graphics.drawable.Drawable
import com.melvorix.onexgames.features.slots.threerow.common.views.SlotsWithWinLinesReelView
import com.melvorix.onexgames.features.slots.threerow.common.views.SlotsWithWinLinesSpinView

class BookOfRaSlotsWithWinLinesSpinView(
    context: Context
) : SlotsWithWinLinesSpinView(context) {
    init {
        setReversibility()
    }

    override fun setResult(ids: IntArray, drawables: Array<Drawable>) {
        super.setResult(ids, drawables)
        // This undoes any dimming left from setAlphaToEachElement.
        visible.setItemsAlpha(1f)
    }

    override fun setWinResult(itemsIds: Array<Int>, results: List<Pair<Int, Int>>, drawables: Array<Drawable>, winLineNumber: Int, drawLineNumber: Int) {
        super.setWinResult(itemsIds, results, drawables, winLineNumber, drawLineNumber)
        (visible as SlotsWithWinLinesReelView).setWinAlpha(1f, results, drawLineNumber)
    }

    fun resetAlpha() {
        visible.setItemsAlpha(1f)
    }

    fun setAlphaToEachElement() {
        visible.setItemsAlpha(0.5f)
    }
}
