package org.melvorix.ui_common.utils

import android.view.View

fun View.onClick(action: () -> Unit) {
    setOnClickListener { action() }
}

/**
 * Rounds the corners of the view's shape background, in dp, clockwise from the top left; a row
 * inside a card or a list of its own takes other corners than one standing alone.
 */
fun View.setCornerRadius(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
    val shape = background?.mutate() as? android.graphics.drawable.GradientDrawable ?: return
    val density = resources.displayMetrics.density
    shape.cornerRadii = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
        .map { it * density }.toFloatArray()
}
