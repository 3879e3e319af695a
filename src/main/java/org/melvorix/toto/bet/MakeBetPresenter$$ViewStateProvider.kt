/*
 * Gives Moxy a new MakeBetView$$State for the make-bet presenter's commands.
 */
package org.melvorix.toto.bet

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `MakeBetPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `MakeBetView$$State`()
}
