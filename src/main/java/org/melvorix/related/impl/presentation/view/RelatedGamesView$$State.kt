/*
 * Implements RelatedGamesView as a Moxy view state that sits between the presenter and the
 * attached views. Each method wraps its arguments in a command, hands it to
 * viewCommands.beforeApply so the queue stores it by its strategy, forwards the call to every
 * attached view, then calls afterApply. When no view is attached the method stops after
 * beforeApply, so the command waits in the queue and is replayed when a view attaches. Progress
 * and list updates use AddToEndSingleStrategy and keep only the latest of each; the others use
 * OneExecutionStateStrategy and run once.
 */
package org.melvorix.related.impl.presentation.view

import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.game.GameZip
import lineitems.RelatedGameItem
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `RelatedGamesView$$State` : MvpViewState<RelatedGamesView>(), RelatedGamesView {

    override fun openBetDialog(gameZip: GameZip, betZip: BetZip) {
        val command = OpenBetDialogCommand(gameZip, betZip)
        // Recording happens before the view check, so the command is queued even when no view is
        // attached.
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.openBetDialog(gameZip, betZip)
        }

        // afterApply lets the one-execution strategy drop the command now that it has run.
        viewCommands.afterApply(command)
    }

    override fun addToCoupon(gameZip: GameZip, betZip: BetZip) {
        val command = AddToCouponCommand(gameZip, betZip)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.addToCoupon(gameZip, betZip)
        }

        viewCommands.afterApply(command)
    }

    override fun showProgress(show: Boolean) {
        // A new progress command replaces any earlier one in the queue, so a reattached view gets
        // only the last show value.
        val command = ShowProgressCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showProgress(show)
        }

        viewCommands.afterApply(command)
    }

    override fun updateRelatedGames(
        relatedGames: List<GameZip>,
        useHorizontalPlaceholder: Boolean
    ) {
        // Earlier list updates are dropped from the queue, so a reattached view gets only this
        // list and placeholder flag.
        val command = UpdateRelatedGamesCommand(relatedGames, useHorizontalPlaceholder)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.updateRelatedGames(relatedGames, useHorizontalPlaceholder)
        }

        viewCommands.afterApply(command)
    }

    override fun onError(throwable: Throwable) {
        // onError is inherited from BaseNewView; as a one-execution command it is delivered once,
        // to the next attached view if none is present now.
        val command = OnErrorCommand(throwable)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.onError(throwable)
        }

        viewCommands.afterApply(command)
    }

    override fun showError() {
        // Carries no data; in the presenter it is called only when no games are cached to show.
        val command = ShowErrorCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showError()
        }

        viewCommands.afterApply(command)
    }

    override fun showAddFavoriteError() {
        val command = ShowAddFavoriteErrorCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showAddFavoriteError()
        }

        viewCommands.afterApply(command)
    }

    override fun updateRelatedGameFavorite(old: RelatedGameItem, new: RelatedGameItem) {
        // The old and new items let the view find the current item and swap it; a view attached
        // later does not get this swap replayed.
        val command = UpdateRelatedGameFavoriteCommand(old, new)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.updateRelatedGameFavorite(old, new)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Each command stores its arguments so apply can repeat the call on a view that attaches
     * later; the string tag is the method name, and the strategy class decides how long the
     * command stays queued.
     */
    inner class OpenBetDialogCommand(gameZip: GameZip, betZip: BetZip) :
        ViewCommand<RelatedGamesView>("openBetDialog", OneExecutionStateStrategy::class.java) {

        private val gameZip: GameZip = gameZip
        private val betZip: BetZip = betZip

        override fun apply(view: RelatedGamesView) {
            view.openBetDialog(gameZip, betZip)
        }
    }


    inner class AddToCouponCommand(gameZip: GameZip, betZip: BetZip) :
        ViewCommand<RelatedGamesView>("addToCoupon", OneExecutionStateStrategy::class.java) {

        private val gameZip: GameZip = gameZip
        private val betZip: BetZip = betZip

        override fun apply(view: RelatedGamesView) {
            view.addToCoupon(gameZip, betZip)
        }
    }


    /**
     * Adding this removes any earlier queued showProgress command, so only the last state is
     * replayed.
     */
    inner class ShowProgressCommand(show: Boolean) :
        ViewCommand<RelatedGamesView>("showProgress", AddToEndSingleStrategy::class.java) {

        private val show: Boolean = show

        override fun apply(view: RelatedGamesView) {
            view.showProgress(show)
        }
    }


    /**
     * Like ShowProgressCommand, only the latest list update stays queued for replay.
     */
    inner class UpdateRelatedGamesCommand(relatedGames: List<GameZip>, useHorizontalPlaceholder: Boolean) :
        ViewCommand<RelatedGamesView>("updateRelatedGames", AddToEndSingleStrategy::class.java) {

        private val relatedGames: List<GameZip> = relatedGames
        private val useHorizontalPlaceholder: Boolean = useHorizontalPlaceholder

        override fun apply(view: RelatedGamesView) {
            view.updateRelatedGames(relatedGames, useHorizontalPlaceholder)
        }
    }


    /**
     * Has no fields, so replaying it needs nothing saved.
     */
    inner class ShowErrorCommand() :
        ViewCommand<RelatedGamesView>("showError", OneExecutionStateStrategy::class.java) {

        override fun apply(view: RelatedGamesView) {
            view.showError()
        }
    }


    /**
     * Like showError, this is removed from the queue after execution and is not applied again on
     * reattach.
     */
    inner class ShowAddFavoriteErrorCommand() :
        ViewCommand<RelatedGamesView>("showAddFavoriteError", OneExecutionStateStrategy::class.java) {

        override fun apply(view: RelatedGamesView) {
            view.showAddFavoriteError()
        }
    }


    /**
     * Keeps both items until the command runs once.
     */
    inner class UpdateRelatedGameFavoriteCommand(old: RelatedGameItem, new: RelatedGameItem) :
        ViewCommand<RelatedGamesView>("updateRelatedGameFavorite", OneExecutionStateStrategy::class.java) {

        private val old: RelatedGameItem = old
        private val new: RelatedGameItem = new

        override fun apply(view: RelatedGamesView) {
            view.updateRelatedGameFavorite(old, new)
        }
    }


    /**
     * Keeps the throwable itself until the command runs once.
     */
    inner class OnErrorCommand(throwable: Throwable) :
        ViewCommand<RelatedGamesView>("onError", OneExecutionStateStrategy::class.java) {

        private val throwable: Throwable = throwable

        override fun apply(view: RelatedGamesView) {
            view.onError(throwable)
        }
    }

}
