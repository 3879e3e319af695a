/*
 * Gives Moxy a new ScratchLotteryView$$State on each getViewState call, as the scratch lottery
 * presenter's view state.
 */
package com.melvorix.onexgames.features.scratchlottery.presenters

import com.melvorix.onexgames.features.scratchlottery.`ScratchLotteryView$$State`
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ScratchLotteryPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `ScratchLotteryView$$State`()
}
