package com.melvorix.onexgames.features.common.views.flipCard

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The empty place of a card on the table, in a playing card's proportions. */
class CardPlaceHolder @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    /** A preview place is drawn fainter than one a card is dealt to. */
    fun setPreview(preview: Boolean) {
        alpha = if (preview) 0.5f else 1f
    }

    fun calculateHeight(width: Int): Int = width * 3 / 2
}
