/*
 * Gives Moxy a new RockPaperScissorsView$$State on each call, the object through which the
 * presenter's viewState commands reach the screen.
 */
package com.melvorix.onexgames.features.rockpaperscissors.presenters

import com.melvorix.onexgames.features.rockpaperscissors.`RockPaperScissorsView$$State`
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `RockPaperScissorsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `RockPaperScissorsView$$State`()
}
