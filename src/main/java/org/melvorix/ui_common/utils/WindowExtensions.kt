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
