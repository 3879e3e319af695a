package org.melvorix.ui_common.utils

import android.app.Activity

/** The size of the activity's window, which a game lays its field out by. */
class ScreenInfoProvider(private val activity: Activity) {

    fun screenInfo(): ScreenInfo {
        val metrics = activity.resources.displayMetrics
        return ScreenInfo(metrics.widthPixels, metrics.heightPixels, metrics.density)
    }
}

data class ScreenInfo(val widthPx: Int, val heightPx: Int, val density: Float)
