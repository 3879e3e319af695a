package com.melvorix.ui_core.utils.animation

import android.view.View

object AnimationUtils {

    /** One control takes the other's place: [from] fades out and [to] fades in where it stood. */
    fun switchViews(from: View, to: View) {
        from.animate().cancel()
        to.animate().cancel()
        from.animate().alpha(0f).withEndAction { from.visibility = View.GONE }
        to.alpha = 0f
        to.visibility = View.VISIBLE
        to.animate().alpha(1f)
    }
}
