/*
 * Sits between the presenter and the nested bets screens. Each NestedBetsView call is wrapped in a
 * command, passed through the strategy of the command queue inherited from MvpViewState, and then
 * run on every attached view. When a view attaches later, the queued commands are replayed onto
 * it, so the strategy decides what survives a detach. Every method follows one order: build the
 * command, call beforeApply, return if no view is attached, call each view, then call afterApply.
 * Each inner class holds the call's arguments plus a tag and a strategy class, and its apply
 * repeats the call on one view.
 */
package org.melvorix.feature.betconstructor.presentation.view

import com.melvorix.zip.model.zip.bet.BetGroupZip
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import strategies.WaitDialogStrategy
import org.melvorix.domain.betting.betconstructor.models.PlayerModel

// Records each view call as a command and forwards it to the attached views.
class `NestedBetsView$$State` : MvpViewState<NestedBetsView>(), NestedBetsView {

    override fun setSwipeEnabled(enabled: Boolean) {
        val command = SetSwipeEnabledCommand(enabled)
        // beforeApply must run before the no-view check so the command is queued even with no
        // screen attached. Under AddToEndSingleStrategy it replaces any earlier
        // SetSwipeEnabledCommand, so true then false while detached leaves only false to replay.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.setSwipeEnabled(enabled)
        }
        // For AddToEndSingleStrategy, afterApply leaves the command queued, so the last swipe
        // setting is restored when a view attaches again.
        viewCommands.afterApply(command)
    }

    override fun showQuickBetNetworkError() {
        val command = ShowQuickBetNetworkErrorCommand()
        viewCommands.beforeApply(command)
        // Returning here skips afterApply, so a one-time command stays queued and reaches the next
        // view that attaches instead of being lost.
        if (hasNotView()) return
        for (view in views) {
            view.showQuickBetNetworkError()
        }
        // For one-time commands, afterApply removes the command once the views have run it, so the
        // error is not shown again on re-attach.
        viewCommands.afterApply(command)
    }

    override fun showBetDialog() {
        val command = ShowBetDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showBetDialog()
        }
        viewCommands.afterApply(command)
    }

    /**
     * The balance text is forwarded unchanged under the name message. As a one-time command it is
     * dropped from the queue once a view has shown it.
     */
    override fun onSuccessBet(message: String) {
        val command = OnSuccessBetCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.onSuccessBet(message)
        }
        viewCommands.afterApply(command)
    }

    /**
     * SkipStrategy stores nothing, so with no view attached this loading state is lost rather than
     * shown later.
     */
    override fun setNestedLoadingVisible(show: Boolean) {
        val command = SetNestedLoadingVisibleCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.setNestedLoadingVisible(show)
        }
        viewCommands.afterApply(command)
    }

    /**
     * WaitDialogStrategy decides how this command is kept in the queue. This method only wraps the
     * flag and forwards it.
     */
    override fun showWaitDialog(show: Boolean) {
        val command = ShowWaitDialogCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showWaitDialog(show)
        }
        viewCommands.afterApply(command)
    }

    override fun onPlayersExpanded(expand: Boolean) {
        val command = OnPlayersExpandedCommand(expand)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.onPlayersExpanded(expand)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Each one-time call is appended, so refreshing players A and B while detached queues both,
     * and both are replayed in that order on attach.
     */
    override fun refreshPlayer(playerModel: PlayerModel) {
        val command = RefreshPlayerCommand(playerModel)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.refreshPlayer(playerModel)
        }
        viewCommands.afterApply(command)
    }

    override fun onBalanceError(message: String) {
        val command = OnBalanceErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.onBalanceError(message)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Only the latest refresh state is kept: showRefreshing(true) then showRefreshing(false) while
     * detached replays just false.
     */
    override fun showRefreshing(refreshing: Boolean) {
        val command = ShowRefreshingCommand(refreshing)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showRefreshing(refreshing)
        }
        viewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleTagStrategy removes any queued command tagged "setBets" before adding this
     * one, so a re-attached view gets only the latest list together with its combine mode.
     */
    override fun setBets(bets: List<BetGroupZip>, isPlayerCombineMode: Boolean) {
        val command = SetBetsCommand(bets, isPlayerCombineMode)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.setBets(bets, isPlayerCombineMode)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The throwable stays referenced by the queued command until a view receives it, then
     * afterApply removes it.
     */
    override fun onError(throwable: Throwable) {
        val command = OnErrorCommand(throwable)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.onError(throwable)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Unlike setBets, this is one-time, so the player list is not restored when a view attaches
     * again after receiving it.
     */
    override fun setPlayers(players: List<PlayerModel>) {
        val command = SetPlayersCommand(players)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.setPlayers(players)
        }
        viewCommands.afterApply(command)
    }

    override fun showBadRequestError() {
        val command = ShowBadRequestErrorCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showBadRequestError()
        }
        viewCommands.afterApply(command)
    }

    override fun shakeTeams() {
        val command = ShakeTeamsCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.shakeTeams()
        }
        viewCommands.afterApply(command)
    }

    /**
     * handleSwipe comes from SwipeHandlerView and is queued here as a one-time command.
     */
    override fun handleSwipe() {
        val command = HandleSwipeCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.handleSwipe()
        }
        viewCommands.afterApply(command)
    }

    /**
     * The first constructor argument is the tag that tag-based strategies match on. The class
     * argument is the strategy the queue applies to this command.
     */
    inner class HandleSwipeCommand :
            ViewCommand<NestedBetsView>("handleSwipe", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NestedBetsView) {
            view.handleSwipe()
        }
    }

    /**
     * Stores the flag so a replay shows or hides the dialog exactly as requested.
     */
    inner class ShowWaitDialogCommand(val show: Boolean) :
            ViewCommand<NestedBetsView>("showWaitDialog", WaitDialogStrategy::class.java) {
        override fun apply(view: NestedBetsView) {
            view.showWaitDialog(show)
        }
    }

    inner class OnErrorCommand(val throwable: Throwable) :
            ViewCommand<NestedBetsView>("onError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NestedBetsView) {
            view.onError(throwable)
        }
    }

    inner class SetSwipeEnabledCommand(val enabled: Boolean) :
            ViewCommand<NestedBetsView>("setSwipeEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NestedBetsView) {
            view.setSwipeEnabled(enabled)
        }
    }

    inner class ShowRefreshingCommand(val refreshing: Boolean) :
            ViewCommand<NestedBetsView>("showRefreshing", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NestedBetsView) {
            view.showRefreshing(refreshing)
        }
    }

    inner class ShowQuickBetNetworkErrorCommand :
            ViewCommand<NestedBetsView>("showQuickBetNetworkError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NestedBetsView) {
            view.showQuickBetNetworkError()
        }
    }

    inner class ShakeTeamsCommand :
            ViewCommand<NestedBetsView>("shakeTeams", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NestedBetsView) {
            view.shakeTeams()
        }
    }

    /**
     * Because SkipStrategy never queues this command, a replay on attach never reaches this apply.
     */
    inner class SetNestedLoadingVisibleCommand(val show: Boolean) :
            ViewCommand<NestedBetsView>("setNestedLoadingVisible", SkipStrategy::class.java) {
        override fun apply(view: NestedBetsView) {
            view.setNestedLoadingVisible(show)
        }
    }

    inner class ShowBadRequestErrorCommand :
            ViewCommand<NestedBetsView>("showBadRequestError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NestedBetsView) {
            view.showBadRequestError()
        }
    }

    inner class SetPlayersCommand(val players: List<PlayerModel>) :
            ViewCommand<NestedBetsView>("setPlayers", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NestedBetsView) {
            view.setPlayers(players)
        }
    }

    inner class RefreshPlayerCommand(val playerModel: PlayerModel) :
            ViewCommand<NestedBetsView>("refreshPlayer", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NestedBetsView) {
            view.refreshPlayer(playerModel)
        }
    }

    /**
     * Both values are stored so a replay rebuilds the list in the same combine mode it was set
     * with.
     */
    inner class SetBetsCommand(val bets: List<BetGroupZip>, val isPlayerCombineMode: Boolean) :
            ViewCommand<NestedBetsView>("setBets", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: NestedBetsView) {
            view.setBets(bets, isPlayerCombineMode)
        }
    }

    inner class OnPlayersExpandedCommand(val expand: Boolean) :
            ViewCommand<NestedBetsView>("onPlayersExpanded", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NestedBetsView) {
            view.onPlayersExpanded(expand)
        }
    }

    inner class OnBalanceErrorCommand(val message: String) :
            ViewCommand<NestedBetsView>("onBalanceError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NestedBetsView) {
            view.onBalanceError(message)
        }
    }

    /**
     * Holds the balance text until the single delivery to a view.
     */
    inner class OnSuccessBetCommand(val message: String) :
            ViewCommand<NestedBetsView>("onSuccessBet", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NestedBetsView) {
            view.onSuccessBet(message)
        }
    }

    inner class ShowBetDialogCommand :
            ViewCommand<NestedBetsView>("showBetDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NestedBetsView) {
            view.showBetDialog()
        }
    }
}
