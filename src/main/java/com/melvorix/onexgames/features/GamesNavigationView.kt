/*
 * Contract for the game navigation screen; navigate is one-shot, so Moxy does not replay it when a
 * view attaches again.
 */
package com.melvorix.onexgames.features

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

import org.melvorix.ui_common.moxy.views.BaseNewView

@StateStrategyType(AddToEndSingleStrategy::class)
interface GamesNavigationView : BaseNewView {
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun navigate()
}
