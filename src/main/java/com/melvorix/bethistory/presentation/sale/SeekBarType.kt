package com.melvorix.bethistory.presentation.sale

/** The sale screen's three sliders: the stake left in play, the auto-sale sum and the payment. */
enum class SeekBarType {
    NEW_BET,
    AUTOSALE,
    PAYMENT,
}
