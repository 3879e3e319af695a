/*
 * An ImageView cell that shows a back image until a reward is revealed; setActive switches between
 * the enabled and dimmed back only while the cell is unrevealed.
 */
package com.melvorix.onexgames.features.scratchlottery.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewOutlineProvider
import android.widget.ImageView
import managers.ImageLoader

class ScratchLotteryWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        ImageView(context, attrs, defStyleAttr) {

    /**
     * Assigned only in setBackgrounds, which must run before setActive reads them, or the lateinit
     * access throws.
     */
    private lateinit var backInactive: Drawable
    private lateinit var backActive: Drawable

    private var currentDrawable: Drawable? = null

    private var revealed = false
    private var progress = 0f

    /**
     * Clears state but not the shown image; the back image returns on the next setActive call.
     */
    fun reset() {
        revealed = false
        progress = 0f
        currentDrawable = null
    }

    fun setBackgrounds(
            disabledView: Drawable,
            enabledView: Drawable
    ) {
        outlineProvider = ViewOutlineProvider.BOUNDS
        backInactive = disabledView
        // Alpha is on a 0 to 255 scale, so the inactive back is drawn partly transparent.
        backInactive.alpha = 178
        backActive = enabledView
        scaleType = ScaleType.FIT_XY
    }

    fun showImage(rewardDrawable: Drawable?, imageManager: ImageLoader) {
        currentDrawable = rewardDrawable
        imageManager.load(this, rewardDrawable)
        revealed = true
    }

    fun isRevealed() = revealed

    fun setActive(active: Boolean) {
        isEnabled = active
        if (!revealed)
            setImageDrawable(if (active) backActive else backInactive)
    }

}
