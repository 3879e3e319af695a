/*
 * Gives Moxy a new view state for the last actions presenter, which queues its chip commands.
 */
package com.melvorix.favorites.presenters

import com.melvorix.favorites.ui.fragment.views.`LastActionsMainView$$State`
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `LastActionsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `LastActionsMainView$$State`()
}
