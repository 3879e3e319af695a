package com.melvorix.onexgames.features.luckycard.models

/** What the user bets the next card is: a colour, or a suit (which pays more), by the server's [code]. */
enum class LuckyCardChoice(val code: Int) {
    RED(1),
    BLACK(2),
    SPADES(3),
    CLUBS(4),
    DIAMONDS(5),
    HEARTS(6),
}
