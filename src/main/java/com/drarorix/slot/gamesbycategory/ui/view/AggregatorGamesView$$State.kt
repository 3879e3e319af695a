/*
 * Records every call made to the games list and replays it to views. Each method builds its own
 * command, queues it with beforeApply, stops there while no view is attached, and otherwise calls
 * the method on each view directly before afterApply. Each command is its own inner class, and
 * AddToEndSingleStrategy replaces a queued command of the same class. So a view that attaches
 * later gets the latest state of each method, and openGame and onError, being one-shot, run once
 * and are then dropped.
 */
package com.drarorix.slot.gamesbycategory.ui.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `AggregatorGamesView$$State` : MvpViewState<AggregatorGamesView>(), AggregatorGamesView {

    /**
     * When detached, the return leaves the command queued, and it replays to the view that
     * attaches next.
     */
    override fun showBalance(balance: com.melvorix.onexuser.domain.balance.model.Balance) {
        val command = ShowBalanceCommand(balance)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showBalance(balance)
        viewCommands.afterApply(command)
    }

    /**
     * The strategy keeps one command for the whole method, not one per game. updateFavorite(1,
     * true) then updateFavorite(2, false) while detached replays only game 2's change.
     */
    override fun updateFavorite(gameId: Long, favorite: Boolean) {
        val command = UpdateFavoriteCommand(gameId, favorite)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.updateFavorite(gameId, favorite)
        viewCommands.afterApply(command)
    }

    override fun showErrorView(show: Boolean) {
        val command = ShowErrorViewCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showErrorView(show)
        viewCommands.afterApply(command)
    }

    override fun updateAdapterMode(isAuth: Boolean) {
        val command = UpdateAdapterModeCommand(isAuth)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.updateAdapterMode(isAuth)
        viewCommands.afterApply(command)
    }

    /**
     * showProgress(true) then showProgress(false) while detached leaves only the false call to
     * replay.
     */
    override fun showProgress(showProgress: Boolean) {
        val command = ShowProgressCommand(showProgress)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showProgress(showProgress)
        viewCommands.afterApply(command)
    }

    override fun showGames(games: List<com.melvorix.onexslots.features.gamesbycategory.models.AggregatorGameWrapper>) {
        val command = ShowGamesCommand(games)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showGames(games)
        viewCommands.afterApply(command)
    }

    /**
     * One-shot, so a view attaching after the game has opened does not open it again.
     */
    override fun openGame(game: com.melvorix.onexuser.domain.entity.onexslots.AggregatorGame, accountId: Long) {
        val command = OpenGameCommand(game, accountId)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openGame(game, accountId)
        viewCommands.afterApply(command)
    }

    override fun onError(throwable: Throwable) {
        val command = OnErrorCommand(throwable)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.onError(throwable)
        viewCommands.afterApply(command)
    }

    /**
     * Each command class carries the method's arguments, so a replay repeats the same call. Its
     * tag names the method it replays.
     */
    inner class ShowBalanceCommand(val balance: com.melvorix.onexuser.domain.balance.model.Balance) :
        ViewCommand<AggregatorGamesView>("showBalance", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AggregatorGamesView) = mvpView.showBalance(balance)
    }

    inner class UpdateFavoriteCommand(val gameId: Long, val favorite: Boolean) :
        ViewCommand<AggregatorGamesView>("updateFavorite", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AggregatorGamesView) = mvpView.updateFavorite(gameId, favorite)
    }

    inner class ShowErrorViewCommand(val show: Boolean) :
        ViewCommand<AggregatorGamesView>("showErrorView", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AggregatorGamesView) = mvpView.showErrorView(show)
    }

    inner class UpdateAdapterModeCommand(val isAuth: Boolean) :
        ViewCommand<AggregatorGamesView>("updateAdapterMode", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AggregatorGamesView) = mvpView.updateAdapterMode(isAuth)
    }

    inner class ShowProgressCommand(val showProgress: Boolean) :
        ViewCommand<AggregatorGamesView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AggregatorGamesView) = mvpView.showProgress(showProgress)
    }

    inner class ShowGamesCommand(val games: List<com.melvorix.onexslots.features.gamesbycategory.models.AggregatorGameWrapper>) :
        ViewCommand<AggregatorGamesView>("showGames", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AggregatorGamesView) = mvpView.showGames(games)
    }

    /**
     * Its strategy removes this command once it has run on the attached views.
     */
    inner class OpenGameCommand(val game: com.melvorix.onexuser.domain.entity.onexslots.AggregatorGame, val accountId: Long) :
        ViewCommand<AggregatorGamesView>("openGame", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AggregatorGamesView) = mvpView.openGame(game, accountId)
    }

    /**
     * An error is shown once and not replayed to later views.
     */
    inner class OnErrorCommand(val throwable: Throwable) :
        ViewCommand<AggregatorGamesView>("onError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AggregatorGamesView) = mvpView.onError(throwable)
    }
}
