package com.melvorix.onexgames.features.promo.common

import org.melvorix.ui_common.moxy.views.BaseNewView

/** A promo game's screen, where the user picks what to play before the game opens in its own activity. */
interface PromoOneXGamesView : BaseNewView {
    fun showProgress(show: Boolean)

    /** The choice is closed while a game it opened is running. */
    fun setPickerEnabled(enabled: Boolean)
}
