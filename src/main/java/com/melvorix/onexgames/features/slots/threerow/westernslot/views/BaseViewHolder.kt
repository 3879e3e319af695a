package com.melvorix.onexgames.features.slots.threerow.westernslot.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/**
 * The reels' symbols by their server numbers. The symbols' pictures are not in this checkout, so
 * each symbol is a tile of its own colour, and a symbol on a win line is the same tile framed.
 */
class BaseViewHolder(private val context: Context) {

    private var slotDrawables: Array<Drawable> = emptyArray()
    private var winDrawables: Array<Drawable> = emptyArray()

    fun initResources() {
        slotDrawables = SYMBOL_COLORS.map { tile(it, framed = false) }.toTypedArray()
        winDrawables = SYMBOL_COLORS.map { tile(it, framed = true) }.toTypedArray()
    }

    fun getSlotDrawables(): Array<Drawable> = slotDrawables

    fun getWinDrawables(): Array<Drawable> = winDrawables

    /** The symbols of each reel, top to bottom, for reels given as their symbol numbers. */
    fun getCombinationDrawables(combination: Array<IntArray>): Array<Array<Drawable>> =
        combination.map { reel -> reel.map { slotDrawables[it] }.toTypedArray() }.toTypedArray()

    private fun tile(color: Int, framed: Boolean) = GradientDrawable().apply {
        setColor(color)
        cornerRadius = 8 * context.resources.displayMetrics.density
        if (framed) setStroke((3 * context.resources.displayMetrics.density).toInt(), Color.YELLOW)
    }

    private companion object {
        val SYMBOL_COLORS = listOf(
            0xFF8D6E63, 0xFFD84315, 0xFF2E7D32, 0xFF1565C0, 0xFF6A1B9A,
            0xFFF9A825, 0xFF00838F, 0xFFC62828, 0xFF4E342E, 0xFF37474F,
        ).map { it.toInt() }
    }
}
