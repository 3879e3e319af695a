/*
 * Records the host screen's calls and passes them on to attached views. Each override wraps its
 * call in a command. apply queues that command in viewCommands, returns early while no view is
 * attached (so the command waits for one), and otherwise runs it on every view before afterApply.
 * Commands under OneExecutionStateStrategy run once, while setPromoAndCashbackVisible keeps only
 * its latest call.
 */
package com.drarorix.gamesui.features.games.views

import android.view.MenuItem
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

class `OneXGamesView$$State` : MvpViewState<OneXGamesView>(), OneXGamesView {

    private fun apply(command: ViewCommand<OneXGamesView>) {
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { command.apply(it) }
        viewCommands.afterApply(command)
    }

    /**
     * Every command is built by this one object expression, so all of them share a class and only
     * their tag and strategy tell them apart.
     */
    private fun command(
        tag: String,
        strategy: Class<out StateStrategy>,
        call: (OneXGamesView) -> Unit,
    ) = object : ViewCommand<OneXGamesView>(tag, strategy) {
        override fun apply(view: OneXGamesView) = call(view)
    }

    override fun onError(throwable: Throwable) =
        apply(command("onError", OneExecutionStateStrategy::class.java) { it.onError(throwable) })

    override fun initBottomNavigation(show: Boolean, screenToOpen: Int) =
        apply(command("initBottomNavigation", OneExecutionStateStrategy::class.java) { it.initBottomNavigation(show, screenToOpen) })

    /**
     * The tag strategy matches on the tag rather than the shared class. Two calls while detached,
     * (true, false) then (false, true), leave only the second to replay.
     */
    override fun setPromoAndCashbackVisible(showPromo: Boolean, showCashback: Boolean) =
        apply(command("setPromoAndCashbackVisible", AddToEndSingleTagStrategy::class.java) {
            it.setPromoAndCashbackVisible(showPromo, showCashback)
        })

    override fun openTab(item: MenuItem, show: Boolean) =
        apply(command("openTab", OneExecutionStateStrategy::class.java) { it.openTab(item, show) })
}
