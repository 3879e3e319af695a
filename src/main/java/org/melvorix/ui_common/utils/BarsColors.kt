package org.melvorix.ui_common.utils

import android.content.Context
import android.view.Window
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat

/** Colours the status and navigation bars; [lightIcons] keeps their icons light on a dark colour. */
fun Window.setBarsColors(
    context: Context,
    @ColorRes statusBarColor: Int,
    @ColorRes navigationBarColor: Int,
    lightIcons: Boolean,
) {
    this.statusBarColor = ContextCompat.getColor(context, statusBarColor)
    this.navigationBarColor = ContextCompat.getColor(context, navigationBarColor)
    WindowCompat.getInsetsController(this, decorView).apply {
        isAppearanceLightStatusBars = !lightIcons
        isAppearanceLightNavigationBars = !lightIcons
    }
}
