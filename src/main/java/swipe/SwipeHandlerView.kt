package swipe

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/** A screen told to act on the user's swipe, once per swipe. */
interface SwipeHandlerView : MvpView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun handleSwipe()
}
