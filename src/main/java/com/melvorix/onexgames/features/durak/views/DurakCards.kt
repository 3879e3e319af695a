package com.melvorix.onexgames.features.durak.views

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView
import cards.GameCard
import cards.faceText

/** A card on the Durak table: its face, or its back (no card) for the bot's hand. */
internal fun cardView(context: Context, card: GameCard?): TextView = TextView(context).apply {
    tag = card
    gravity = Gravity.CENTER
    minWidth = (32 * resources.displayMetrics.density).toInt()
    setPadding(8, 16, 8, 16)
    if (card != null) {
        text = card.faceText()
        setBackgroundColor(Color.WHITE)
        setTextColor(if (card.suit > 2) Color.RED else Color.BLACK)
    } else {
        setBackgroundColor(Color.DKGRAY)
    }
}
