/*
 * Gives Moxy a new GamesFeedView$$State on every call, to serve as the presenter's view state.
 */
package org.melvorix.feed.linelive.presentation.games

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `GamesFeedPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `GamesFeedView$$State`()
}
