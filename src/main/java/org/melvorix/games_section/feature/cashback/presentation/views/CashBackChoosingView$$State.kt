/*
 * Passes each view call of the presenter to its CashBackChoosingView objects through Moxy: the
 * call becomes a tagged command, queued by its strategy and run on every attached view, so a view
 * that attaches later is replayed the queue.
 */
package org.melvorix.games_section.feature.cashback.presentation.views

import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesTypeCommon
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel

class `CashBackChoosingView$$State` : MvpViewState<CashBackChoosingView>(), CashBackChoosingView {

    /**
     * beforeApply comes first so the command is queued even when no view is attached; afterApply
     * lets the strategy drop it once run, as OneExecutionStateStrategy does for onError and
     * gamesSaved.
     */
    private fun apply(tag: String, strategy: Class<out StateStrategy>, call: (CashBackChoosingView) -> Unit) {
        val command = object : ViewCommand<CashBackChoosingView>(tag, strategy) {
            override fun apply(view: CashBackChoosingView) = call(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { command.apply(it) }
        viewCommands.afterApply(command)
    }

    override fun onError(throwable: Throwable) =
        apply("onError", OneExecutionStateStrategy::class.java) { it.onError(throwable) }

    /**
     * A newer showGames replaces the queued one with that tag, so a later view gets only the
     * latest list.
     */
    override fun showGames(games: List<OneXGamesTypeCommon>, selectedGames: List<OneXGamesTypeCommon>) =
        apply("showGames", AddToEndSingleTagStrategy::class.java) { it.showGames(games, selectedGames) }

    override fun showEmptyView(lottieConfig: EmptyViewModel) =
        apply("showEmptyView", AddToEndSingleTagStrategy::class.java) { it.showEmptyView(lottieConfig) }

    override fun hideEmptyView() =
        apply("hideEmptyView", AddToEndSingleTagStrategy::class.java) { it.hideEmptyView() }

    override fun showProgress(show: Boolean) =
        apply("showProgress", AddToEndSingleTagStrategy::class.java) { it.showProgress(show) }

    override fun gamesSaved() =
        apply("gamesSaved", OneExecutionStateStrategy::class.java) { it.gamesSaved() }
}
