package org.melvorix.toto.bet

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import org.melvorix.domain.betting.models.BetMode
import org.melvorix.toto.R

/**
 * A page of the make-bet sheet. The pages' own screens are not part of this program, so each page
 * is an empty frame under its tab.
 */
sealed class BetPage(@StringRes val titleRes: Int, val betMode: BetMode) {

    fun createFragment(): Fragment = Fragment()

    class SimpleBetPage : BetPage(R.string.toto_bet_simple, BetMode.SIMPLE)

    class ExpressBetPage : BetPage(R.string.toto_bet_express, BetMode.EXPRESS)
}
