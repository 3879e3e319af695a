/*
 * Gives Moxy the view state that queues view commands for ChampGamesLineLivePresenter.
 */
package org.melvorix.feed.linelive.presentation.champgamesscreen

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ChampGamesLineLivePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `ChampGamesLineLiveView$$State`()
}
