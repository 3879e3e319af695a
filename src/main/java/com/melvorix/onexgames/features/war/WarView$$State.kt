/*
 * Keeps a Moxy command queue for the War screen so the presenter can call WarView methods whether
 * or not a view is attached. Each override builds a ViewCommand holding its arguments and hands it
 * to viewCommands.beforeApply, which applies that command's strategy to the stored queue. If a
 * view is attached, the method then runs on every attached view and afterApply lets the strategy
 * finish its bookkeeping. A view that attaches later gets the queued commands replayed through
 * each command's apply. The strategy class named in each inner command decides how long that
 * command stays queued.
 */
package com.melvorix.onexgames.features.war

import cards.GameCard
import com.melvorix.onexgames.features.war.models.WarGameStatus
import com.melvorix.onexgames.utils.FinishCasinoDialogUtils.FinishState
import com.melvorix.onexgames.utils.moxy.OneExecutionStrategy
import com.melvorix.onexgames.utils.moxy.ResetStrategy
import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.melvorix.core.domain.GameBonus
import org.melvorix.ui_common.router.Router

// Forwards each call to the attached views and records it as a command for views attached later.
class `WarView$$State` : MvpViewState<WarView>(), WarView {
    /**
     * Every override below follows the same three steps as this one, and their order matters.
     * First beforeApply queues the command under its strategy. Then the method returns early if no
     * view is attached. Otherwise it calls the view method directly and finally calls afterApply.
     * Under AddToEndSingleStrategy this command replaces any earlier UpdatePlayAgainButtonCommand,
     * so a late view sees only the latest factor and text.
     */
    override fun updatePlayAgainButton(factor: Float, text: String) {
        val command = UpdatePlayAgainButtonCommand(factor, text)
        // Queue the command before checking for views, so the call is still recorded when nothing
        // is attached yet and can be replayed on attach.
        viewCommands.beforeApply(command)
        // With no view, afterApply is skipped. For OneExecutionStateStrategy commands this leaves
        // the command in the queue, so it is delivered when a view attaches.
        if (hasNotView()) return
        // Attached views are called directly here. The command's own apply method is only used
        // when the queue is replayed to a newly attached view.
        for (view in views) {
            view.updatePlayAgainButton(factor, text)
        }
        // Runs only after every attached view has handled the call. Under
        // OneExecutionStateStrategy this removes the command, so a view attached later does not
        // receive it again.
        viewCommands.afterApply(command)
    }

    /**
     * This is a one-shot warning. If no view is attached it waits in the queue; once any view has
     * shown it, afterApply drops it.
     */
    override fun showBonusWarning() {
        val command = ShowBonusWarningCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showBonusWarning()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Uses AddToEndSingleStrategy, so the message stays queued and is replayed to each view that
     * attaches afterwards, not just once.
     */
    override fun showMessageMoreThanOneExodus() {
        val command = ShowMessageMoreThanOneExodusCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showMessageMoreThanOneExodus()
        }
        viewCommands.afterApply(command)
    }

    /**
     * The enabled flag goes through OneExecutionStateStrategy and is dropped after delivery, so a
     * view attached later does not learn the last button state from this queue.
     */
    override fun showBonusButton(enabled: Boolean) {
        val command = ShowBonusButtonCommand(enabled)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showBonusButton(enabled)
        }
        viewCommands.afterApply(command)
    }

    override fun showErrorPaymentBonusBalanceDialog() {
        val command = ShowErrorPaymentBonusBalanceDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showErrorPaymentBonusBalanceDialog()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Only the newest bonus id survives in the queue. For example, calls with 5 and then 9 while
     * detached leave a single command, and the view receives only 9 on attach.
     */
    override fun onUpdateBonusId(bonusId: Long) {
        val command = OnUpdateBonusIdCommand(bonusId)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.onUpdateBonusId(bonusId)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The bonus is delivered once through OneExecutionStateStrategy and is not re-sent to views
     * attached after delivery.
     */
    override fun showBonus(bonus: GameBonus) {
        val command = ShowBonusCommand(bonus)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showBonus(bonus)
        }
        viewCommands.afterApply(command)
    }

    /**
     * This five-argument overload is queued under AddToEndSingleStrategy. The callback lambda is
     * held inside the command, so it stays referenced for as long as the command sits in the
     * queue.
     */
    override fun showFinishDialog(
        factor: Float,
        finishState: FinishState,
        balanceId: Long,
        primary: Boolean,
        callback: () -> Unit
    ) {
        // The command captures the caller's callback together with the balance id and primary
        // flag, so the replayed dialog calls the same callback.
        val command =
            ShowFinishDialogCommand(factor, finishState, balanceId, primary, callback)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showFinishDialog(factor, finishState, balanceId, primary, callback)
        }
        viewCommands.afterApply(command)
    }

    override fun showGameIsNotFinishedDialog() {
        val command = ShowGameIsNotFinishedDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showGameIsNotFinishedDialog()
        }
        viewCommands.afterApply(command)
    }

    /**
     * The card list, factor, status and amount are stored as given. A replay passes that same list
     * object to the new view, so later changes to the list would show up there.
     */
    override fun startWarState(
        cards: List<GameCard>,
        factor: Float,
        status: WarGameStatus,
        amount: Double
    ) {
        val command = StartWarStateCommand(cards, factor, status, amount)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.startWarState(cards, factor, status, amount)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Queued with the project's OneExecutionStrategy from utils.moxy rather than Moxy's
     * OneExecutionStateStrategy. How long it stays queued depends on that class.
     */
    override fun onGameStarted() {
        val command = OnGameStartedCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.onGameStarted()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Only the last enabled value is kept for replay, so a view attached after enableViews(false)
     * starts with its controls disabled.
     */
    override fun enableViews(enabled: Boolean) {
        val command = EnableViewsCommand(enabled)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.enableViews(enabled)
        }
        viewCommands.afterApply(command)
    }

    /**
     * This three-argument overload builds ShowFinishDialogSimpleCommand, a separate class that
     * shares the "showFinishDialog" tag. Because AddToEndSingleStrategy replaces by command class,
     * it does not remove a queued five-argument dialog command.
     */
    override fun showFinishDialog(
        factor: Float,
        finishState: FinishState,
        callback: () -> Unit
    ) {
        val command = ShowFinishDialogSimpleCommand(factor, finishState, callback)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showFinishDialog(factor, finishState, callback)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Show and hide are separate command classes, and each keeps only its own latest entry, which
     * moves to the end of the queue. Show, hide, show leaves hide then show, so replay ends with
     * the promotion shown.
     */
    override fun showNYPromotion() {
        val command = ShowNYPromotionCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showNYPromotion()
        }
        viewCommands.afterApply(command)
    }

    /**
     * The incoming bonus is a one-shot delivery through OneExecutionStateStrategy. Calls made
     * while detached wait in the queue, and each is dropped once a view has received it.
     */
    override fun updateIncomingBonus(bonus: GameBonus) {
        val command = UpdateIncomingBonusCommand(bonus)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.updateIncomingBonus(bonus)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Only the most recent Balance is retained for replay, so an attaching view gets the current
     * balance without intermediate values.
     */
    override fun updateCurrentBalance(balance: Balance) {
        val command = UpdateCurrentBalanceCommand(balance)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.updateCurrentBalance(balance)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Stays queued under AddToEndSingleStrategy, so each newly attached view also runs resetBonus
     * during replay.
     */
    override fun resetBonus() {
        val command = ResetBonusCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.resetBonus()
        }
        viewCommands.afterApply(command)
    }

    override fun showUnsufficientBonusAccountDialog() {
        val command = ShowUnsufficientBonusAccountDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showUnsufficientBonusAccountDialog()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Kept for replay, so bonus accounts are hidden again on every view that attaches after this
     * call.
     */
    override fun hideBonusAccounts() {
        val command = HideBonusAccountsCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.hideBonusAccounts()
        }
        viewCommands.afterApply(command)
    }

    /**
     * showProgress(true) followed by showProgress(false) while detached leaves only the false
     * command. An attaching view therefore starts with the progress indicator hidden.
     */
    override fun showProgress(show: Boolean) {
        val command = ShowProgressCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showProgress(show)
        }
        viewCommands.afterApply(command)
    }

    /**
     * StartWarStateCommand and StartEndGameStateCommand are different classes, so both can stay
     * queued. Replay runs them in queue order, and whichever was called last ends up applied last.
     */
    override fun startEndGameState(
        cards: List<GameCard>,
        factor: Float,
        status: WarGameStatus
    ) {
        val command = StartEndGameStateCommand(cards, factor, status)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.startEndGameState(cards, factor, status)
        }
        viewCommands.afterApply(command)
    }

    /**
     * This dialog request uses AddToEndSingleStrategy, so it is replayed to each view that
     * attaches until another call of the same command replaces it.
     */
    override fun showInsufficientFundsDialog(
        title: String,
        message: String,
        balanceId: Long,
        primary: Boolean
    ) {
        val command =
            ShowInsufficientFundsDialogCommand(title, message, balanceId, primary)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showInsufficientFundsDialog(title, message, balanceId, primary)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The latest mantissa value is kept for replay, so a late view formats numbers with the most
     * recent setting.
     */
    override fun setMantissa(mantissa: Int) {
        val command = SetMantissaCommand(mantissa)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.setMantissa(mantissa)
        }
        viewCommands.afterApply(command)
    }

    override fun setEnabledBalanceView(enabled: Boolean) {
        val command = SetEnabledBalanceViewCommand(enabled)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.setEnabledBalanceView(enabled)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Navigation to the bonuses screen is a one-shot command and is removed after a view has
     * performed it, so reattaching does not open the screen again.
     */
    override fun openBonusesScreen(openBonuses: Boolean, type: OneXGamesType) {
        val command = OpenBonusesScreenCommand(openBonuses, type)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.openBonusesScreen(openBonuses, type)
        }
        viewCommands.afterApply(command)
    }

    /**
     * gameOver keeps its latest factor and status in the queue, so a view recreated after the game
     * ends can redraw the result.
     */
    override fun gameOver(factor: Float, status: WarGameStatus) {
        val command = GameOverCommand(factor, status)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.gameOver(factor, status)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The throwable stays referenced in the queue until a view handles it. After that,
     * OneExecutionStateStrategy removes it.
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
     * Both factors, the text and the game type are stored together, and only the last call's
     * values are replayed.
     */
    override fun setFactors(
        factorFirst: Float,
        factorSecond: Float,
        text: String,
        type: OneXGamesType
    ) {
        val command =
            SetFactorsCommand(factorFirst, factorSecond, text, type)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.setFactors(factorFirst, factorSecond, text, type)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Like onGameStarted, this uses the project's OneExecutionStrategy, so its queue lifetime is
     * set by that class and not by Moxy's built-in strategies.
     */
    override fun onGameFinished() {
        val command = OnGameFinishedCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.onGameFinished()
        }
        viewCommands.afterApply(command)
    }

    override fun hideNYPromotion() {
        val command = HideNYPromotionCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.hideNYPromotion()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Queued under the project's ResetStrategy, whose effect on the other queued commands is
     * decided by that strategy class.
     */
    override fun reset() {
        val command = ResetCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.reset()
        }
        viewCommands.afterApply(command)
    }

    /**
     * The dialog request is delivered once, then dropped from the queue after an attached view has
     * shown it.
     */
    override fun showChangeAccountToPrimaryDialog(primary: Boolean) {
        val command = ShowChangeAccountToPrimaryDialogCommand(primary)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showChangeAccountToPrimaryDialog(primary)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Uses AddToEndSingleStrategy, so onAccountChanged is called again on each view that attaches
     * later, not only on the views attached at call time.
     */
    override fun onAccountChanged() {
        val command = OnAccountChangedCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.onAccountChanged()
        }
        viewCommands.afterApply(command)
    }

    /**
     * The command keeps a reference to the passed Router while it is queued, and it is removed
     * after the first delivery.
     */
    override fun openPaymentScreen(accountId: Long, router: Router) {
        val command = OpenPaymentScreenCommand(accountId, router)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.openPaymentScreen(accountId, router)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Replayed to each later view under AddToEndSingleStrategy, so a recreated view also runs
     * releaseBonusView.
     */
    override fun releaseBonusView() {
        val command = ReleaseBonusViewCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.releaseBonusView()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Unlike the showFinishDialog overloads, this dialog uses OneExecutionStateStrategy. Once
     * shown, it is not replayed to a recreated view.
     */
    override fun showSimpleFinishDialog(
        factor: Float,
        finishState: FinishState,
        callback: () -> Unit
    ) {
        val command = ShowSimpleFinishDialogCommand(factor, finishState, callback)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showSimpleFinishDialog(factor, finishState, callback)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Delivered once to an attached view, or held until one attaches, then removed.
     */
    override fun isNotPrimaryBalance() {
        val command = IsNotPrimaryBalanceCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.isNotPrimaryBalance()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Only the latest arrow color flag is kept, so an attaching view applies the most recent
     * value.
     */
    override fun setBackArrowColor(enabled: Boolean) {
        val command = SetBackArrowColorCommand(enabled)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.setBackArrowColor(enabled)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The loaded bonus is handed over once and then removed from the queue.
     */
    override fun onBonusLoaded(bonus: GameBonus) {
        val command = OnBonusLoadedCommand(bonus)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.onBonusLoaded(bonus)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Each inner command pairs a tag string with a strategy class, which decides how long the
     * command stays in viewCommands. Its apply method is what replay calls on a newly attached
     * view. The !! means a null view passed to apply throws a NullPointerException.
     */
    inner class OnErrorCommand(val throwable: Throwable) :
        ViewCommand<WarView?>("onError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WarView?) {
            view!!.onError(throwable)
        }
    }

    inner class SetEnabledBalanceViewCommand(val enabled: Boolean) :
        ViewCommand<WarView?>("setEnabledBalanceView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WarView?) {
            view!!.setEnabledBalanceView(enabled)
        }
    }

    inner class UpdatePlayAgainButtonCommand(val factor: Float, val text: String) :
        ViewCommand<WarView?>("updatePlayAgainButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WarView?) {
            view!!.updatePlayAgainButton(factor, text)
        }
    }

    inner class OpenBonusesScreenCommand(val openBonuses: Boolean, val type: OneXGamesType) :
        ViewCommand<WarView?>("openBonusesScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WarView?) {
            view!!.openBonusesScreen(openBonuses, type)
        }
    }

    inner class ShowGameIsNotFinishedDialogCommand : ViewCommand<WarView?>(
        "showGameIsNotFinishedDialog", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WarView?) {
            view!!.showGameIsNotFinishedDialog()
        }
    }

    inner class ShowErrorPaymentBonusBalanceDialogCommand : ViewCommand<WarView?>(
        "showErrorPaymentBonusBalanceDialog", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WarView?) {
            view!!.showErrorPaymentBonusBalanceDialog()
        }
    }

    inner class ShowUnsufficientBonusAccountDialogCommand : ViewCommand<WarView?>(
        "showUnsufficientBonusAccountDialog", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WarView?) {
            view!!.showUnsufficientBonusAccountDialog()
        }
    }

    inner class UpdateCurrentBalanceCommand(val balance: Balance) :
        ViewCommand<WarView?>("updateCurrentBalance", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WarView?) {
            view!!.updateCurrentBalance(balance)
        }
    }

    inner class IsNotPrimaryBalanceCommand : ViewCommand<WarView?>(
        "isNotPrimaryBalance", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WarView?) {
            view!!.isNotPrimaryBalance()
        }
    }

    /**
     * Holds the callback lambda only until this one-shot command has been delivered to a view.
     */
    inner class ShowSimpleFinishDialogCommand(
        val factor: Float,
        val finishState: FinishState,
        val callback: () -> Unit
    ) : ViewCommand<WarView?>(
        "showSimpleFinishDialog", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WarView?) {
            view!!.showSimpleFinishDialog(factor, finishState, callback)
        }
    }

    inner class SetBackArrowColorCommand(val enabled: Boolean) :
        ViewCommand<WarView?>("setBackArrowColor", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WarView?) {
            view!!.setBackArrowColor(enabled)
        }
    }

    inner class OpenPaymentScreenCommand(val accountId: Long, val router: Router) :
        ViewCommand<WarView?>("openPaymentScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WarView?) {
            view!!.openPaymentScreen(accountId, router)
        }
    }

    inner class ShowInsufficientFundsDialogCommand(
        val title: String,
        val message: String,
        val balanceId: Long,
        val primary: Boolean
    ) : ViewCommand<WarView?>(
        "showInsufficientFundsDialog", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: WarView?) {
            view!!.showInsufficientFundsDialog(title, message, balanceId, primary)
        }
    }

    /**
     * While queued, this command keeps the callback and balance arguments from the most recent
     * five-argument call.
     */
    inner class ShowFinishDialogCommand(
        val factor: Float,
        val finishState: FinishState,
        val balanceId: Long,
        val primary: Boolean,
        val callback: () -> Unit
    ) : ViewCommand<WarView?>("showFinishDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WarView?) {
            view!!.showFinishDialog(factor, finishState, balanceId, primary, callback)
        }
    }

    /**
     * It shares the "showFinishDialog" tag with ShowFinishDialogCommand but not its class, so the
     * two are replaced independently in the queue.
     */
    inner class ShowFinishDialogSimpleCommand(
        val factor: Float,
        val finishState: FinishState,
        val callback: () -> Unit
    ) : ViewCommand<WarView?>("showFinishDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WarView?) {
            view!!.showFinishDialog(factor, finishState, callback)
        }
    }

    inner class OnUpdateBonusIdCommand(val bonusId: Long) :
        ViewCommand<WarView?>("onUpdateBonusId", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WarView?) {
            view!!.onUpdateBonusId(bonusId)
        }
    }

    /**
     * Its strategy class comes from the project's utils.moxy package, not from Moxy's own strategy
     * set.
     */
    inner class OnGameFinishedCommand :
        ViewCommand<WarView?>("onGameFinished", OneExecutionStrategy::class.java) {
        override fun apply(view: WarView?) {
            view!!.onGameFinished()
        }
    }

    inner class OnGameStartedCommand :
        ViewCommand<WarView?>("onGameStarted", OneExecutionStrategy::class.java) {
        override fun apply(view: WarView?) {
            view!!.onGameStarted()
        }
    }

    inner class SetFactorsCommand(
        val factorFirst: Float,
        val factorSecond: Float,
        val text: String,
        val type: OneXGamesType
    ) : ViewCommand<WarView?>("setFactors", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WarView?) {
            view!!.setFactors(factorFirst, factorSecond, text, type)
        }
    }

    /**
     * ResetStrategy also comes from the project's utils.moxy package. It decides what happens to
     * the queue when reset is called.
     */
    inner class ResetCommand : ViewCommand<WarView?>("reset", ResetStrategy::class.java) {
        override fun apply(view: WarView?) {
            view!!.reset()
        }
    }

    inner class SetMantissaCommand(val mantissa: Int) :
        ViewCommand<WarView?>("setMantissa", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WarView?) {
            view!!.setMantissa(mantissa)
        }
    }

    inner class OnAccountChangedCommand :
        ViewCommand<WarView?>("onAccountChanged", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WarView?) {
            view!!.onAccountChanged()
        }
    }

    inner class EnableViewsCommand(val enabled: Boolean) :
        ViewCommand<WarView?>("enableViews", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WarView?) {
            view!!.enableViews(enabled)
        }
    }

    inner class HideNYPromotionCommand :
        ViewCommand<WarView?>("hideNYPromotion", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WarView?) {
            view!!.hideNYPromotion()
        }
    }

    inner class ShowNYPromotionCommand :
        ViewCommand<WarView?>("showNYPromotion", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WarView?) {
            view!!.showNYPromotion()
        }
    }

    inner class HideBonusAccountsCommand : ViewCommand<WarView?>(
        "hideBonusAccounts", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: WarView?) {
            view!!.hideBonusAccounts()
        }
    }

    inner class ResetBonusCommand : ViewCommand<WarView?>(
        "resetBonus", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: WarView?) {
            view!!.resetBonus()
        }
    }

    inner class ShowChangeAccountToPrimaryDialogCommand(val primary: Boolean) :
        ViewCommand<WarView?>(
            "showChangeAccountToPrimaryDialog", OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: WarView?) {
            view!!.showChangeAccountToPrimaryDialog(primary)
        }
    }

    inner class ShowBonusWarningCommand :
        ViewCommand<WarView?>("showBonusWarning", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WarView?) {
            view!!.showBonusWarning()
        }
    }

    inner class UpdateIncomingBonusCommand(val bonus: GameBonus) :
        ViewCommand<WarView?>("updateIncomingBonus", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WarView?) {
            view!!.updateIncomingBonus(bonus)
        }
    }

    inner class ShowBonusButtonCommand(val enabled: Boolean) :
        ViewCommand<WarView?>("showBonusButton", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WarView?) {
            view!!.showBonusButton(enabled)
        }
    }

    inner class ShowMessageMoreThanOneExodusCommand : ViewCommand<WarView?>(
        "showMessageMoreThanOneExodus", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: WarView?) {
            view!!.showMessageMoreThanOneExodus()
        }
    }

    inner class OnBonusLoadedCommand(val bonus: GameBonus) :
        ViewCommand<WarView?>("onBonusLoaded", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WarView?) {
            view!!.onBonusLoaded(bonus)
        }
    }

    inner class ReleaseBonusViewCommand : ViewCommand<WarView?>(
        "releaseBonusView", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: WarView?) {
            view!!.releaseBonusView()
        }
    }

    inner class ShowBonusCommand(val bonus: GameBonus) :
        ViewCommand<WarView?>("showBonus", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WarView?) {
            view!!.showBonus(bonus)
        }
    }

    inner class GameOverCommand(val factor: Float, val status: WarGameStatus) :
        ViewCommand<WarView?>("gameOver", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WarView?) {
            view!!.gameOver(factor, status)
        }
    }

    inner class ShowProgressCommand(val show: Boolean) :
        ViewCommand<WarView?>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WarView?) {
            view!!.showProgress(show)
        }
    }

    /**
     * The card list is stored by reference, so replay passes the same list instance that the
     * presenter supplied.
     */
    inner class StartWarStateCommand(
        val cards: List<GameCard>,
        val factor: Float,
        val status: WarGameStatus,
        val amount: Double
    ) : ViewCommand<WarView?>("startWarState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WarView?) {
            view!!.startWarState(cards, factor, status, amount)
        }
    }

    inner class StartEndGameStateCommand(
        val cards: List<GameCard>,
        val factor: Float,
        val status: WarGameStatus
    ) : ViewCommand<WarView?>("startEndGameState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WarView?) {
            view!!.startEndGameState(cards, factor, status)
        }
    }
}
