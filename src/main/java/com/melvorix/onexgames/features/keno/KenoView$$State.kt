/*
 * Sits between a Keno presenter and its views. Each KenoView method wraps its arguments in a
 * command, lets that command's strategy place it in viewCommands, and calls the same method on
 * every attached view. The strategy finishes its step only after the views have the call. Moxy
 * replays the queued commands through their apply methods when a view attaches.
 * AddToEndSingleStrategy keeps only the newest command of a given class, and
 * OneExecutionStateStrategy keeps a command until it has reached a view once. OneExecutionStrategy
 * and ResetStrategy are the app's own and decide for themselves what stays.
 */
package com.melvorix.onexgames.features.keno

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

/** Forwards each call to the attached views and keeps it for views attached later. */
class `KenoView$$State` : MvpViewState<KenoView>(), KenoView {
    /**
     * beforeApply runs before the view check, so the command is queued even when no view is
     * attached. Under AddToEndSingleStrategy a second call drops the first
     * UpdatePlayAgainButtonCommand, so a later view sees only the newest factor and text.
     */
    override fun updatePlayAgainButton(factor: Float, text: String) {
        val command = UpdatePlayAgainButtonCommand(factor, text)
        viewCommands.beforeApply(command)
        // Returning here skips afterApply. That skipped step is what leaves a one-shot command
        // queued until a view appears.
        if (hasNotView()) return
        for (view in views) {
            view.updatePlayAgainButton(factor, text)
        }
        // Runs only after every attached view has the call. For OneExecutionStateStrategy this
        // step removes the command from the queue.
        viewCommands.afterApply(command)
    }

    /**
     * One-shot: with no view the warning waits in the queue and shows on the next attach, and once
     * shown it is removed.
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
     * Kept under AddToEndSingleStrategy, so each view attached later gets this message again
     * rather than only once.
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
     * One-shot, and OneExecutionStateStrategy only appends. So true followed by false with no view
     * queues both, and a view attaching later receives true and then false, in that order.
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

    /**
     * One-shot: the dialog reaches a view once, either immediately or on the next attach.
     */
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
     * Only the latest id survives. Calls with 5 and then 7 leave just OnUpdateBonusIdCommand(7)
     * for a view attached later.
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
     * One-shot: the bonus waits until a view receives it, then leaves the queue.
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
     * The callback lambda is stored inside the command, so a replay to a later view passes that
     * same lambda.
     */
    override fun showFinishDialog(
        factor: Float,
        finishState: FinishState,
        balanceId: Long,
        primary: Boolean,
        callback: () -> Unit
    ) {
        val command =
            ShowFinishDialogCommand(factor, finishState, balanceId, primary, callback)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showFinishDialog(factor, finishState, balanceId, primary, callback)
        }
        viewCommands.afterApply(command)
    }

    /**
     * One-shot: the dialog is shown once, now or on the next attach, and never replayed after
     * that.
     */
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
     * Queued under the app's OneExecutionStrategy; what stays in the queue after delivery is
     * decided by that class.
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
     * Only the newest enabled flag is kept for views attached later.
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
     * This overload shares the tag "showFinishDialog" with the five-argument one but uses a
     * different command class. AddToEndSingleStrategy compares classes, so the queue can hold the
     * latest of each, and a later view gets both.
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
     * The show command and the hide command are separate classes, so neither replaces the other;
     * see hideNYPromotion for how their order settles.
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
     * One-shot: each incoming bonus reaches a view once, and several calls made without a view are
     * all delivered in order.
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
     * Keeps the newest Balance only, so a view attached later shows the most recent balance.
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
     * Kept under AddToEndSingleStrategy, so the reset is applied again to every view attached
     * later.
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

    /**
     * One-shot: the dialog is queued until a view shows it once.
     */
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
     * Stays queued under AddToEndSingleStrategy, so accounts are also hidden on every later
     * attach.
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
     * Only the newest flag is kept. true then false leaves only false, so a view attached later
     * does not show progress.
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
     * Kept under AddToEndSingleStrategy, so a view attached later shows the most recent of these
     * dialogs again, with its title, message, balance id and primary flag.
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
     * The newest mantissa replaces any earlier one in the queue.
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

    /**
     * The newest flag replaces any earlier one in the queue.
     */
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
     * One-shot, so the bonuses screen is opened once and not again when a view reattaches.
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
     * One-shot: the throwable is held until a view receives it, then dropped.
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
     * Both factors, the text and the game type travel in one command, and only the newest such
     * command is kept.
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
     * Queued under the app's OneExecutionStrategy, as onGameStarted is.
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

    /**
     * The show and hide commands are reordered by each call. Show then hide gives [Show, Hide],
     * and a later show removes the old Show and appends it, giving [Hide, Show]. The command at
     * the end wins on replay.
     */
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
     * Queued under ResetStrategy from the app's moxy utilities; its effect on the other queued
     * commands is defined there.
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
     * One-shot: the dialog reaches a view once.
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
     * Kept under AddToEndSingleStrategy, so each view attached later also receives it.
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
     * One-shot: the command holds the Router reference until a view opens the payment screen, then
     * leaves the queue.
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
     * Stays queued under AddToEndSingleStrategy and is applied again to every view attached later.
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
     * Has its own tag and class and is one-shot, unlike the two showFinishDialog overloads, which
     * stay queued.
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
     * One-shot: the view is told once.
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
     * Only the newest flag is kept for later views.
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
     * One-shot: each loaded bonus reaches a view once.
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
     * The list passed in is the one stored in the command, and only the newest one is kept.
     */
    override fun setCoefficients(coefficients: List<List<Double>>) {
        val command = SetCoefficientsCommand(coefficients)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.setCoefficients(coefficients)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Kept under AddToEndSingleStrategy, so every view attached later also starts with its
     * selection cleared.
     */
    override fun clearSelectedNumbers() {
        val command = ClearSelectedNumbersCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.clearSelectedNumbers()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Only the newest ShowNextNumberCommand is kept. If three numbers are drawn with no view, a
     * view attached later receives only the third.
     */
    override fun showNextNumber(number: Int, firstHalf: Boolean, drawn: Boolean) {
        val command = ShowNextNumberCommand(number, firstHalf, drawn)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showNextNumber(number, firstHalf, drawn)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The arguments are selectedCount then matchedCount, the opposite order from showMatchesInfo,
     * and each command stores its own order.
     */
    override fun onRollingFinished(selectedCount: Int, matchedCount: Int) {
        val command = OnRollingFinishedCommand(selectedCount, matchedCount)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.onRollingFinished(selectedCount, matchedCount)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Kept for later views, so they also start with the controls hidden.
     */
    override fun hideControls() {
        val command = HideControlsCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.hideControls()
        }
        viewCommands.afterApply(command)
    }

    /**
     * The newest call stays queued and is applied on every attach.
     */
    override fun prepareField() {
        val command = PrepareFieldCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.prepareField()
        }
        viewCommands.afterApply(command)
    }

    /**
     * The newest call stays queued and is applied on every attach.
     */
    override fun resetGame() {
        val command = ResetGameCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.resetGame()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Only the newest multiplier is kept.
     */
    override fun showMultiplier(multiplier: Int) {
        val command = ShowMultiplierCommand(multiplier)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showMultiplier(multiplier)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The set passed in is stored as given, and only the newest such command is kept.
     */
    override fun selectRandomNumbers(numbers: Set<Int>) {
        val command = SelectRandomNumbersCommand(numbers)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.selectRandomNumbers(numbers)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Only the newest flag is kept.
     */
    override fun showAutoPick(show: Boolean) {
        val command = ShowAutoPickCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showAutoPick(show)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Only the newest bet sum and coefficient pair is kept for later views.
     */
    override fun showResult(betSum: Float, coefficient: Double) {
        val command = ShowResultCommand(betSum, coefficient)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showResult(betSum, coefficient)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The arguments are matchedCount then selectedCount; compare onRollingFinished.
     */
    override fun showMatchesInfo(matchedCount: Int, selectedCount: Int) {
        val command = ShowMatchesInfoCommand(matchedCount, selectedCount)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showMatchesInfo(matchedCount, selectedCount)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Stays queued under AddToEndSingleStrategy and is applied again on each attach.
     */
    override fun onBalanceSelected() {
        val command = OnBalanceSelectedCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.onBalanceSelected()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Each command stores its call's arguments so that apply can replay the call on a view that
     * attaches later. The `!!` throws if Moxy ever passes a null view. The tag only names the
     * method; the strategy class decides what the queue keeps.
     */
    inner class OnErrorCommand(val throwable: Throwable) :
        ViewCommand<KenoView?>("onError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: KenoView?) {
            view!!.onError(throwable)
        }
    }

    inner class SetEnabledBalanceViewCommand(val enabled: Boolean) :
        ViewCommand<KenoView?>("setEnabledBalanceView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: KenoView?) {
            view!!.setEnabledBalanceView(enabled)
        }
    }

    inner class UpdatePlayAgainButtonCommand(val factor: Float, val text: String) :
        ViewCommand<KenoView?>("updatePlayAgainButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: KenoView?) {
            view!!.updatePlayAgainButton(factor, text)
        }
    }

    inner class OpenBonusesScreenCommand(val openBonuses: Boolean, val type: OneXGamesType) :
        ViewCommand<KenoView?>("openBonusesScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: KenoView?) {
            view!!.openBonusesScreen(openBonuses, type)
        }
    }

    inner class ShowGameIsNotFinishedDialogCommand : ViewCommand<KenoView?>(
        "showGameIsNotFinishedDialog", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: KenoView?) {
            view!!.showGameIsNotFinishedDialog()
        }
    }

    inner class ShowErrorPaymentBonusBalanceDialogCommand : ViewCommand<KenoView?>(
        "showErrorPaymentBonusBalanceDialog", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: KenoView?) {
            view!!.showErrorPaymentBonusBalanceDialog()
        }
    }

    inner class ShowUnsufficientBonusAccountDialogCommand : ViewCommand<KenoView?>(
        "showUnsufficientBonusAccountDialog", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: KenoView?) {
            view!!.showUnsufficientBonusAccountDialog()
        }
    }

    inner class UpdateCurrentBalanceCommand(val balance: Balance) :
        ViewCommand<KenoView?>("updateCurrentBalance", AddToEndSingleStrategy::class.java) {
        override fun apply(view: KenoView?) {
            view!!.updateCurrentBalance(balance)
        }
    }

    inner class IsNotPrimaryBalanceCommand : ViewCommand<KenoView?>(
        "isNotPrimaryBalance", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: KenoView?) {
            view!!.isNotPrimaryBalance()
        }
    }

    inner class ShowSimpleFinishDialogCommand(
        val factor: Float,
        val finishState: FinishState,
        val callback: () -> Unit
    ) : ViewCommand<KenoView?>(
        "showSimpleFinishDialog", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: KenoView?) {
            view!!.showSimpleFinishDialog(factor, finishState, callback)
        }
    }

    inner class SetBackArrowColorCommand(val enabled: Boolean) :
        ViewCommand<KenoView?>("setBackArrowColor", AddToEndSingleStrategy::class.java) {
        override fun apply(view: KenoView?) {
            view!!.setBackArrowColor(enabled)
        }
    }

    inner class OpenPaymentScreenCommand(val accountId: Long, val router: Router) :
        ViewCommand<KenoView?>("openPaymentScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: KenoView?) {
            view!!.openPaymentScreen(accountId, router)
        }
    }

    /**
     * Under AddToEndSingleStrategy this dialog command stays queued after delivery, unlike the
     * other dialog commands here, which are one-shot.
     */
    inner class ShowInsufficientFundsDialogCommand(
        val title: String,
        val message: String,
        val balanceId: Long,
        val primary: Boolean
    ) : ViewCommand<KenoView?>(
        "showInsufficientFundsDialog", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: KenoView?) {
            view!!.showInsufficientFundsDialog(title, message, balanceId, primary)
        }
    }

    /**
     * AddToEndSingleStrategy removes an earlier ShowFinishDialogCommand but not a
     * ShowFinishDialogSimpleCommand, despite the shared tag.
     */
    inner class ShowFinishDialogCommand(
        val factor: Float,
        val finishState: FinishState,
        val balanceId: Long,
        val primary: Boolean,
        val callback: () -> Unit
    ) : ViewCommand<KenoView?>("showFinishDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: KenoView?) {
            view!!.showFinishDialog(factor, finishState, balanceId, primary, callback)
        }
    }

    /**
     * Same tag as ShowFinishDialogCommand but a separate class, so each class keeps its own latest
     * entry in the queue.
     */
    inner class ShowFinishDialogSimpleCommand(
        val factor: Float,
        val finishState: FinishState,
        val callback: () -> Unit
    ) : ViewCommand<KenoView?>("showFinishDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: KenoView?) {
            view!!.showFinishDialog(factor, finishState, callback)
        }
    }

    inner class OnUpdateBonusIdCommand(val bonusId: Long) :
        ViewCommand<KenoView?>("onUpdateBonusId", AddToEndSingleStrategy::class.java) {
        override fun apply(view: KenoView?) {
            view!!.onUpdateBonusId(bonusId)
        }
    }

    /**
     * Uses the app's OneExecutionStrategy rather than Moxy's OneExecutionStateStrategy.
     */
    inner class OnGameFinishedCommand :
        ViewCommand<KenoView?>("onGameFinished", OneExecutionStrategy::class.java) {
        override fun apply(view: KenoView?) {
            view!!.onGameFinished()
        }
    }

    inner class OnGameStartedCommand :
        ViewCommand<KenoView?>("onGameStarted", OneExecutionStrategy::class.java) {
        override fun apply(view: KenoView?) {
            view!!.onGameStarted()
        }
    }

    inner class SetFactorsCommand(
        val factorFirst: Float,
        val factorSecond: Float,
        val text: String,
        val type: OneXGamesType
    ) : ViewCommand<KenoView?>("setFactors", AddToEndSingleStrategy::class.java) {
        override fun apply(view: KenoView?) {
            view!!.setFactors(factorFirst, factorSecond, text, type)
        }
    }

    /**
     * ResetStrategy is the app's own, and what it does to the queue is defined there.
     */
    inner class ResetCommand : ViewCommand<KenoView?>("reset", ResetStrategy::class.java) {
        override fun apply(view: KenoView?) {
            view!!.reset()
        }
    }

    inner class SetMantissaCommand(val mantissa: Int) :
        ViewCommand<KenoView?>("setMantissa", AddToEndSingleStrategy::class.java) {
        override fun apply(view: KenoView?) {
            view!!.setMantissa(mantissa)
        }
    }

    inner class OnAccountChangedCommand :
        ViewCommand<KenoView?>("onAccountChanged", AddToEndSingleStrategy::class.java) {
        override fun apply(view: KenoView?) {
            view!!.onAccountChanged()
        }
    }

    inner class EnableViewsCommand(val enabled: Boolean) :
        ViewCommand<KenoView?>("enableViews", AddToEndSingleStrategy::class.java) {
        override fun apply(view: KenoView?) {
            view!!.enableViews(enabled)
        }
    }

    inner class HideNYPromotionCommand :
        ViewCommand<KenoView?>("hideNYPromotion", AddToEndSingleStrategy::class.java) {
        override fun apply(view: KenoView?) {
            view!!.hideNYPromotion()
        }
    }

    inner class ShowNYPromotionCommand :
        ViewCommand<KenoView?>("showNYPromotion", AddToEndSingleStrategy::class.java) {
        override fun apply(view: KenoView?) {
            view!!.showNYPromotion()
        }
    }

    inner class HideBonusAccountsCommand : ViewCommand<KenoView?>(
        "hideBonusAccounts", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: KenoView?) {
            view!!.hideBonusAccounts()
        }
    }

    inner class ResetBonusCommand : ViewCommand<KenoView?>(
        "resetBonus", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: KenoView?) {
            view!!.resetBonus()
        }
    }

    inner class ShowChangeAccountToPrimaryDialogCommand(val primary: Boolean) :
        ViewCommand<KenoView?>(
            "showChangeAccountToPrimaryDialog", OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: KenoView?) {
            view!!.showChangeAccountToPrimaryDialog(primary)
        }
    }

    inner class ShowBonusWarningCommand :
        ViewCommand<KenoView?>("showBonusWarning", OneExecutionStateStrategy::class.java) {
        override fun apply(view: KenoView?) {
            view!!.showBonusWarning()
        }
    }

    /**
     * Unlike most bonus updates here, this one is one-shot, so incoming bonuses are not replayed
     * after delivery.
     */
    inner class UpdateIncomingBonusCommand(val bonus: GameBonus) :
        ViewCommand<KenoView?>("updateIncomingBonus", OneExecutionStateStrategy::class.java) {
        override fun apply(view: KenoView?) {
            view!!.updateIncomingBonus(bonus)
        }
    }

    inner class ShowBonusButtonCommand(val enabled: Boolean) :
        ViewCommand<KenoView?>("showBonusButton", OneExecutionStateStrategy::class.java) {
        override fun apply(view: KenoView?) {
            view!!.showBonusButton(enabled)
        }
    }

    inner class ShowMessageMoreThanOneExodusCommand : ViewCommand<KenoView?>(
        "showMessageMoreThanOneExodus", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: KenoView?) {
            view!!.showMessageMoreThanOneExodus()
        }
    }

    inner class OnBonusLoadedCommand(val bonus: GameBonus) :
        ViewCommand<KenoView?>("onBonusLoaded", OneExecutionStateStrategy::class.java) {
        override fun apply(view: KenoView?) {
            view!!.onBonusLoaded(bonus)
        }
    }

    inner class ReleaseBonusViewCommand : ViewCommand<KenoView?>(
        "releaseBonusView", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: KenoView?) {
            view!!.releaseBonusView()
        }
    }

    inner class ShowBonusCommand(val bonus: GameBonus) :
        ViewCommand<KenoView?>("showBonus", OneExecutionStateStrategy::class.java) {
        override fun apply(view: KenoView?) {
            view!!.showBonus(bonus)
        }
    }

    inner class ShowProgressCommand(val show: Boolean) :
        ViewCommand<KenoView?>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: KenoView?) {
            view!!.showProgress(show)
        }
    }


    /**
     * Holds the caller's nested list itself, so a replay shows whatever that list holds at replay
     * time.
     */
    inner class SetCoefficientsCommand(
        val coefficients: List<List<Double>>,
    ) : ViewCommand<KenoView?>("setCoefficients", AddToEndSingleStrategy::class.java) {
        override fun apply(view: KenoView?) {
            view!!.setCoefficients(coefficients)
        }
    }

    inner class ClearSelectedNumbersCommand() : ViewCommand<KenoView?>("clearSelectedNumbers", AddToEndSingleStrategy::class.java) {
        override fun apply(view: KenoView?) {
            view!!.clearSelectedNumbers()
        }
    }

    /**
     * All three values of a drawn number travel together, so a replay shows one consistent number.
     */
    inner class ShowNextNumberCommand(
        val number: Int,
        val firstHalf: Boolean,
        val drawn: Boolean,
    ) : ViewCommand<KenoView?>("showNextNumber", AddToEndSingleStrategy::class.java) {
        override fun apply(view: KenoView?) {
            view!!.showNextNumber(number, firstHalf, drawn)
        }
    }

    inner class OnRollingFinishedCommand(
        val selectedCount: Int,
        val matchedCount: Int,
    ) : ViewCommand<KenoView?>("onRollingFinished", AddToEndSingleStrategy::class.java) {
        override fun apply(view: KenoView?) {
            view!!.onRollingFinished(selectedCount, matchedCount)
        }
    }

    inner class HideControlsCommand() : ViewCommand<KenoView?>("hideControls", AddToEndSingleStrategy::class.java) {
        override fun apply(view: KenoView?) {
            view!!.hideControls()
        }
    }

    inner class PrepareFieldCommand() : ViewCommand<KenoView?>("prepareField", AddToEndSingleStrategy::class.java) {
        override fun apply(view: KenoView?) {
            view!!.prepareField()
        }
    }

    inner class ResetGameCommand() : ViewCommand<KenoView?>("resetGame", AddToEndSingleStrategy::class.java) {
        override fun apply(view: KenoView?) {
            view!!.resetGame()
        }
    }

    inner class ShowMultiplierCommand(
        val multiplier: Int,
    ) : ViewCommand<KenoView?>("showMultiplier", AddToEndSingleStrategy::class.java) {
        override fun apply(view: KenoView?) {
            view!!.showMultiplier(multiplier)
        }
    }

    inner class SelectRandomNumbersCommand(
        val numbers: Set<Int>,
    ) : ViewCommand<KenoView?>("selectRandomNumbers", AddToEndSingleStrategy::class.java) {
        override fun apply(view: KenoView?) {
            view!!.selectRandomNumbers(numbers)
        }
    }

    inner class ShowAutoPickCommand(
        val show: Boolean,
    ) : ViewCommand<KenoView?>("showAutoPick", AddToEndSingleStrategy::class.java) {
        override fun apply(view: KenoView?) {
            view!!.showAutoPick(show)
        }
    }

    inner class ShowResultCommand(
        val betSum: Float,
        val coefficient: Double,
    ) : ViewCommand<KenoView?>("showResult", AddToEndSingleStrategy::class.java) {
        override fun apply(view: KenoView?) {
            view!!.showResult(betSum, coefficient)
        }
    }

    inner class ShowMatchesInfoCommand(
        val matchedCount: Int,
        val selectedCount: Int,
    ) : ViewCommand<KenoView?>("showMatchesInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: KenoView?) {
            view!!.showMatchesInfo(matchedCount, selectedCount)
        }
    }

    /**
     * Kept under AddToEndSingleStrategy like the other Keno field commands, so the newest call is
     * applied to each view on attach.
     */
    inner class OnBalanceSelectedCommand() : ViewCommand<KenoView?>("onBalanceSelected", AddToEndSingleStrategy::class.java) {
        override fun apply(view: KenoView?) {
            view!!.onBalanceSelected()
        }
    }
}
