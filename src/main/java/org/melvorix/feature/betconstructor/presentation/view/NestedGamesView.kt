/*
 * Declares the nested games screen contract used through its Moxy view state. By default each call
 * replaces its stored earlier call and is replayed on attach. showProgress is delivered once, and
 * showTeamSelector is never stored, so it reaches only views attached at call time.
 */
package org.melvorix.feature.betconstructor.presentation.view

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.domain.betting.betconstructor.models.PlayerModel
import org.melvorix.ui_common.moxy.views.BaseNewView
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel
import sports.SportItem
import swipe.SwipeHandlerView

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface NestedGamesView : BaseNewView, SwipeHandlerView {

    fun showEmptyView(emptyViewModel: EmptyViewModel)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showProgress(progress: Boolean)

    @StateStrategyType(value = SkipStrategy::class)
    fun showTeamSelector(playerModel: PlayerModel, teams: IntArray)

    fun setSports(sports: List<SportItem>)

    fun updateItem(playerModel: PlayerModel)

}
