/*
 * Gives Moxy a new FeedsLineLiveView$$State on every call, to serve as the presenter's view state.
 */
package org.melvorix.feed.linelive.presentation.feedsscreen

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `FeedsLineLivePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `FeedsLineLiveView$$State`()
}
