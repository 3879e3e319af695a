package org.melvorix.ui_common.utils

import android.content.Context
import android.view.Window
import androidx.annotation.AttrRes

/**
 * Colours the status bar from the screen's theme. The app's own attribute comes first; themes that
 * do not set it fall back to the platform attribute.
 */
fun Window.applyStatusBarColor(context: Context, @AttrRes colorAttr: Int, @AttrRes fallbackAttr: Int) {
    val color = context.resolveColorAttr(colorAttr) ?: context.resolveColorAttr(fallbackAttr) ?: return
    statusBarColor = color
}

/**
 * Dims what is behind a dialog as much as [activityWindow]'s theme dims behind its own dialogs,
 * whatever theme the dialog was built with.
 */
fun Window.setDimAmount(activityWindow: Window) {
    val attributes = activityWindow.context.obtainStyledAttributes(intArrayOf(android.R.attr.backgroundDimAmount))
    setDimAmount(attributes.getFloat(0, PLATFORM_DIM_AMOUNT))
    attributes.recycle()
}

private const val PLATFORM_DIM_AMOUNT = 0.6f
