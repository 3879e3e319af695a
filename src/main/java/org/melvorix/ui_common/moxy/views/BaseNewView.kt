package org.melvorix.ui_common.moxy.views

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/** What every screen of the app can be told by its presenter. */
interface BaseNewView : MvpView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onError(throwable: Throwable)
}
