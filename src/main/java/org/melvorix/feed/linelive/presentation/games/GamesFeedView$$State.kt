/*
 * Stands between GamesFeedPresenter and its attached views as Moxy's view state. Each view method
 * wraps its arguments in a command, hands it to the command queue, applies it to every attached
 * view, then lets the queue settle. Whatever stays in the queue is replayed when a view attaches,
 * so the strategy each command names decides whether a re-attached view sees it again. Under
 * AddToEndSingleStrategy, commands with the same tag replace one another; this is how each show
 * and hide pair shares one slot.
 */
package org.melvorix.feed.linelive.presentation.games

import com.melvorix.zip.model.bet.BetInfo
import com.melvorix.zip.model.bet.SingleBetGame
import com.melvorix.zip.model.coupon.CouponType
import com.melvorix.zip.model.zip.BetZip
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.melvorix.domain.betting.feed.linelive.models.Game
import org.melvorix.domain.betting.models.GamesListAdapterMode
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel

class `GamesFeedView$$State` : MvpViewState<GamesFeedView>(), GamesFeedView {

    override fun showCouponAdded(count: Long, matchName: String, betName: String, coefViewName: String, coefCouponString: String) {
        val command = ShowCouponAddedCommand(count, matchName, betName, coefViewName, coefCouponString)
        // beforeApply lets the command's strategy queue it. Under OneExecutionStateStrategy the
        // command then waits until a view can take it.
        viewCommands.beforeApply(command)
        // With no view attached nothing is applied now; whatever the strategy kept is replayed on
        // the next attach.
        if (hasNotView()) return
        // Every attached view gets the call, because Moxy lets a presenter have more than one
        // view.
        for (view in views) view.showCouponAdded(count, matchName, betName, coefViewName, coefCouponString)
        // Under OneExecutionStateStrategy, afterApply drops the command once views have had it, so
        // the message shows only once.
        viewCommands.afterApply(command)
    }

    /**
     * The arguments are kept on the command, so a queued message can be replayed later with the
     * same values.
     */
    inner class ShowCouponAddedCommand(val count: Long, val matchName: String, val betName: String, val coefViewName: String, val coefCouponString: String) : ViewCommand<GamesFeedView>("showCouponAdded", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: GamesFeedView) = mvpView.showCouponAdded(count, matchName, betName, coefViewName, coefCouponString)
    }

    override fun showCouponChanged(matchName: String, betName: String, coefViewName: String, coefCouponString: String) {
        val command = ShowCouponChangedCommand(matchName, betName, coefViewName, coefCouponString)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showCouponChanged(matchName, betName, coefViewName, coefCouponString)
        viewCommands.afterApply(command)
    }

    inner class ShowCouponChangedCommand(val matchName: String, val betName: String, val coefViewName: String, val coefCouponString: String) : ViewCommand<GamesFeedView>("showCouponChanged", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: GamesFeedView) = mvpView.showCouponChanged(matchName, betName, coefViewName, coefCouponString)
    }

    override fun showCouponLimitAchieved() {
        val command = ShowCouponLimitAchievedCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showCouponLimitAchieved()
        viewCommands.afterApply(command)
    }

    inner class ShowCouponLimitAchievedCommand() : ViewCommand<GamesFeedView>("showCouponLimitAchieved", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: GamesFeedView) = mvpView.showCouponLimitAchieved()
    }

    /**
     * The delete dialog gets the coupon's game and the BetZip of the long-tapped bet, which
     * onCouponDeleteConfirmed later removes.
     */
    override fun showCouponDeleteDialog(game: SingleBetGame, betZip: BetZip) {
        val command = ShowCouponDeleteDialogCommand(game, betZip)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showCouponDeleteDialog(game, betZip)
        viewCommands.afterApply(command)
    }

    inner class ShowCouponDeleteDialogCommand(val game: SingleBetGame, val betZip: BetZip) : ViewCommand<GamesFeedView>("showCouponDeleteDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: GamesFeedView) = mvpView.showCouponDeleteDialog(game, betZip)
    }

    /**
     * The presenter sends this only right after showCouponAdded, when adding changed the coupon's
     * type, so the two one-shot commands reach the view in that order.
     */
    override fun showCouponType(couponType: CouponType) {
        val command = ShowCouponTypeCommand(couponType)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showCouponType(couponType)
        viewCommands.afterApply(command)
    }

    inner class ShowCouponTypeCommand(val couponType: CouponType) : ViewCommand<GamesFeedView>("showCouponType", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: GamesFeedView) = mvpView.showCouponType(couponType)
    }

    override fun showCouponReplaceDialog(betGame: SingleBetGame, betInfo: BetInfo) {
        val command = ShowCouponReplaceDialogCommand(betGame, betInfo)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showCouponReplaceDialog(betGame, betInfo)
        viewCommands.afterApply(command)
    }

    /**
     * The replace dialog carries the bet's game and info, so a dialog queued while no view was
     * attached still shows the tapped bet.
     */
    inner class ShowCouponReplaceDialogCommand(val betGame: SingleBetGame, val betInfo: BetInfo) : ViewCommand<GamesFeedView>("showCouponReplaceDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: GamesFeedView) = mvpView.showCouponReplaceDialog(betGame, betInfo)
    }

    override fun showBetInfoDialog(betGame: SingleBetGame, betInfo: BetInfo) {
        val command = ShowBetInfoDialogCommand(betGame, betInfo)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showBetInfoDialog(betGame, betInfo)
        viewCommands.afterApply(command)
    }

    /**
     * Like the replace dialog, it reaches the next view once if no view is attached when it is
     * sent.
     */
    inner class ShowBetInfoDialogCommand(val betGame: SingleBetGame, val betInfo: BetInfo) : ViewCommand<GamesFeedView>("showBetInfoDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: GamesFeedView) = mvpView.showBetInfoDialog(betGame, betInfo)
    }

    override fun showExceededGamesInFavor() {
        val command = ShowExceededGamesInFavorCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showExceededGamesInFavor()
        viewCommands.afterApply(command)
    }

    inner class ShowExceededGamesInFavorCommand() : ViewCommand<GamesFeedView>("showExceededGamesInFavor", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: GamesFeedView) = mvpView.showExceededGamesInFavor()
    }

    override fun showRefreshing() {
        val command = ShowRefreshingCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showRefreshing()
        // AddToEndSingleStrategy leaves the command queued after it is applied; this is what lets
        // a re-attached view get it.
        viewCommands.afterApply(command)
    }

    /**
     * ShowRefreshingCommand and HideRefreshingCommand share the tag "refreshing", so each replaces
     * the other in the queue. A view that attaches later gets only the last of the two.
     */
    inner class ShowRefreshingCommand() : ViewCommand<GamesFeedView>("refreshing", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: GamesFeedView) = mvpView.showRefreshing()
    }

    override fun hideRefreshing() {
        val command = HideRefreshingCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.hideRefreshing()
        viewCommands.afterApply(command)
    }

    inner class HideRefreshingCommand() : ViewCommand<GamesFeedView>("refreshing", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: GamesFeedView) = mvpView.hideRefreshing()
    }

    override fun setGameMode(gameMode: GamesListAdapterMode) {
        val command = SetGameModeCommand(gameMode)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setGameMode(gameMode)
        viewCommands.afterApply(command)
    }

    /**
     * The tag is the method name, so only the latest game mode is kept for replay.
     */
    inner class SetGameModeCommand(val gameMode: GamesListAdapterMode) : ViewCommand<GamesFeedView>("setGameMode", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: GamesFeedView) = mvpView.setGameMode(gameMode)
    }

    override fun showLottieEmptyView(lottieConfig: EmptyViewModel) {
        val command = ShowLottieEmptyViewCommand(lottieConfig)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showLottieEmptyView(lottieConfig)
        viewCommands.afterApply(command)
    }

    /**
     * It shares the "empty" tag with HideLottieEmptyViewCommand, so the queue holds at most one of
     * the pair, the latest.
     */
    inner class ShowLottieEmptyViewCommand(val lottieConfig: EmptyViewModel) : ViewCommand<GamesFeedView>("empty", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: GamesFeedView) = mvpView.showLottieEmptyView(lottieConfig)
    }

    override fun hideLottieEmptyView() {
        val command = HideLottieEmptyViewCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.hideLottieEmptyView()
        viewCommands.afterApply(command)
    }

    inner class HideLottieEmptyViewCommand() : ViewCommand<GamesFeedView>("empty", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: GamesFeedView) = mvpView.hideLottieEmptyView()
    }

    override fun updateItems(items: List<Game>, forceUpdate: Boolean) {
        val command = UpdateItemsCommand(items, forceUpdate)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.updateItems(items, forceUpdate)
        viewCommands.afterApply(command)
    }

    /**
     * Only the newest list is kept. A view that attaches gets that one list with its forceUpdate
     * flag, not every list shown before.
     */
    inner class UpdateItemsCommand(val items: List<Game>, val forceUpdate: Boolean) : ViewCommand<GamesFeedView>("updateItems", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: GamesFeedView) = mvpView.updateItems(items, forceUpdate)
    }

    override fun updateCounter(position: Int, count: Long) {
        val command = UpdateCounterCommand(position, count)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.updateCounter(position, count)
        viewCommands.afterApply(command)
    }

    /**
     * This command is one-shot, so a re-attached view does not get the counter update again.
     */
    inner class UpdateCounterCommand(val position: Int, val count: Long) : ViewCommand<GamesFeedView>("updateCounter", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: GamesFeedView) = mvpView.updateCounter(position, count)
    }

    override fun onError(throwable: Throwable) {
        val command = OnErrorCommand(throwable)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.onError(throwable)
        viewCommands.afterApply(command)
    }

    /**
     * Errors are one-shot too: an error raised while no view is attached goes once to the next
     * view, then it is dropped.
     */
    inner class OnErrorCommand(val throwable: Throwable) : ViewCommand<GamesFeedView>("onError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: GamesFeedView) = mvpView.onError(throwable)
    }
}
