/*
 * Gives the view a rounded-rectangle outline that reaches radius pixels past its bottom, so
 * clipping rounds only the top corners.
 */
package org.melvorix.sportgame.impl.betting.presentation.bottomsheet

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import kotlin.math.abs

internal class CornerOutlineProvider(private val radius: Int) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(
            0,
            0,
            view.width,
            view.height + radius,
            abs(radius.toFloat())
        )
    }
}
