/*
 * Supplies SportSeaBattlePresenter's view state: every getViewState call returns a new
 * GameSeaBattleView$$State that queues the presenter's commands.
 */
package org.melvorix.client1.new_arch.presentation.ui.game.presenters

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import org.melvorix.client1.new_arch.presentation.ui.game.view.`GameSeaBattleView$$State`

class `SportSeaBattlePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `GameSeaBattleView$$State`()
}
