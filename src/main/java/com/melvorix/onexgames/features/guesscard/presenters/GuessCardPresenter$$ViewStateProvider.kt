/*
 * Hands Moxy a new GuessCardView state on every call, the object the guess the card presenter's
 * commands go through.
 */
package com.melvorix.onexgames.features.guesscard.presenters

import com.melvorix.onexgames.features.guesscard.`GuessCardView$$State`
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `GuessCardPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `GuessCardView$$State`()
}
