package com.melvorix.onexgames.features.slots.threerow.pandoraslots.waterfall

import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** The bonus level's falling coins: a list that scrolls down on its own, the slower the longer [setDuration]. */
class WaterfallView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {

    private var duration = 100_000L
    private var scrolling = false

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true)
    }

    /** [duration] is how long, in ms, a pass of the waterfall takes; a running one goes on at its new pace. */
    fun setDuration(duration: Long) {
        this.duration = duration
        if (scrolling) startScroll()
    }

    fun startScroll() {
        scrolling = true
        stopScroll()
        smoothScrollBy(0, -PASS_PX, LinearInterpolator(), duration.toInt())
    }

    private companion object {
        const val PASS_PX = 100_000
    }
}
