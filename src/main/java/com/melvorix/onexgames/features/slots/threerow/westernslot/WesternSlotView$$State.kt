/*
 * Records every WesternSlotView call the presenter makes and passes it on to the attached views.
 * Each override wraps its arguments in an inner ViewCommand and gives it to
 * viewCommands.beforeApply, where the command's strategy stores, replaces or drops it. The
 * override then calls the same method on every attached view and finishes with afterApply. With no
 * view attached, the override returns right after beforeApply. Whatever the strategy kept is
 * replayed later through each command's apply when a view attaches. AddToEndSingleStrategy keeps
 * only the newest command per tag, OneExecutionStateStrategy keeps a command until it has been
 * delivered, and SkipStrategy keeps nothing.
 */
package com.melvorix.onexgames.features.slots.threerow.westernslot

import com.melvorix.onexgames.utils.FinishCasinoDialogUtils
import com.melvorix.onexgames.utils.moxy.OneExecutionStrategy
import com.melvorix.onexgames.utils.moxy.ResetStrategy
import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import org.melvorix.core.domain.GameBonus
import org.melvorix.ui_common.router.Router

/**
 * Moxy view state: records each call as a command and forwards it to the attached views.
 */
class `WesternSlotView$$State` :
    MvpViewState<WesternSlotView>(), WesternSlotView {

    /**
     * Every override below follows this shape. beforeApply runs before the view check, so the
     * strategy records the command even while no view is attached. If hasNotView is true the call
     * stops there and afterApply is skipped. Otherwise each attached view gets the method call
     * directly, not through the command's apply, and afterApply then lets the strategy act on a
     * command that has been delivered.
     */
    override fun enableBtnForward(enabled: Boolean) {
        val command = EnableBtnForwardCommand(enabled)
        // This must stay ahead of the hasNotView return. Calls made while no view is attached
        // would otherwise leave nothing to replay, and the next view would open with stale button
        // state.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        // onEach hands the same argument to every attached view in turn. afterApply below runs
        // once for the whole set, not once per view.
        views.onEach { it.enableBtnForward(enabled) }
        viewCommands.afterApply(command)
    }

    /**
     * The tag is what AddToEndSingleStrategy matches on. For example, enableBtnForward(false)
     * followed by enableBtnForward(true) while detached leaves only the true command stored, so a
     * new view replays just that one.
     */
    inner class EnableBtnForwardCommand(val enabled: Boolean) :
        ViewCommand<WesternSlotView>(
            "enableBtnForward",
            AddToEndSingleStrategy::class.java
        ) {
        /**
         * apply is used only when stored commands are replayed to a view that attaches later. Live
         * calls above bypass it, so both paths must call the view with the same arguments.
         */
        override fun apply(view: WesternSlotView) {
            view.enableBtnForward(enabled)
        }
    }

    /**
     * The interface names this parameter textResId, but it is a String here and reaches the views
     * unchanged.
     */
    override fun showGameFinishDialog(message: String) {
        val command = ShowGameFinishDialogCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach { it.showGameFinishDialog(message) }
        viewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy keeps this command after delivery. The latest message is therefore
     * handed again to each view that attaches later, not only the first one.
     */
    inner class ShowGameFinishDialogCommand(val message: String) :
        ViewCommand<WesternSlotView>(
            "showGameFinishDialog",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: WesternSlotView) {
            view.showGameFinishDialog(message)
        }
    }

    /**
     * The bonus object is held by reference in the command until the strategy drops it.
     */
    override fun onBonusLoaded(bonus: GameBonus) {
        val command = OnBonusLoadedCommand(bonus)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach { it.onBonusLoaded(bonus) }
        viewCommands.afterApply(command)
    }

    /**
     * With OneExecutionStateStrategy the command waits in the state while no view is attached.
     * After a view has received it, afterApply removes it, so a view attaching afterwards does not
     * get onBonusLoaded again.
     */
    inner class OnBonusLoadedCommand(val bonus: GameBonus) :
        ViewCommand<WesternSlotView>(
            "onBonusLoaded",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: WesternSlotView) {
            view.onBonusLoaded(bonus)
        }
    }

    override fun updateCurrentBalance(balance: Balance) {
        val command = UpdateCurrentBalanceCommand(balance)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach { it.updateCurrentBalance(balance) }
        viewCommands.afterApply(command)
    }

    inner class UpdateCurrentBalanceCommand(val balance: Balance) :
        ViewCommand<WesternSlotView>(
            "updateCurrentBalance",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: WesternSlotView) {
            view.updateCurrentBalance(balance)
        }
    }

    /**
     * The method has no arguments, so each call builds a fresh command with nothing to compare but
     * its strategy rules.
     */
    override fun isNotPrimaryBalance() {
        val command = IsNotPrimaryBalanceCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach { it.isNotPrimaryBalance() }
        viewCommands.afterApply(command)
    }

    /**
     * Delivered at most once per queued call. If no view is attached it waits, then is dropped
     * once the first attaching view has run it.
     */
    inner class IsNotPrimaryBalanceCommand :
        ViewCommand<WesternSlotView>(
            "isNotPrimaryBalance",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: WesternSlotView) {
            view.isNotPrimaryBalance()
        }
    }

    /**
     * The command captures the onClose lambda along with amount and finishState. A replayed dialog
     * therefore calls back into whatever that lambda closed over when it was created.
     */
    override fun showSimpleFinishDialog(
        amount: Float,
        finishState: FinishCasinoDialogUtils.FinishState,
        onClose: () -> Unit
    ) {
        val command = ShowSimpleFinishDialogCommand(amount, finishState, onClose)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        // Every attached view receives the same onClose instance. If more than one view is
        // attached, the lambda may be invoked more than once.
        views.onEach { it.showSimpleFinishDialog(amount, finishState, onClose) }
        viewCommands.afterApply(command)
    }

    /**
     * OneExecutionStateStrategy means this dialog is shown once per queued call. Until delivered,
     * the stored lambda and everything it captures stay reachable from the view state.
     */
    inner class ShowSimpleFinishDialogCommand(
        val amount: Float,
        val finishState: FinishCasinoDialogUtils.FinishState,
        val onClose: () -> Unit
    ) :
        ViewCommand<WesternSlotView>(
            "showSimpleFinishDialog",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: WesternSlotView) {
            view.showSimpleFinishDialog(amount, finishState, onClose)
        }
    }

    /**
     * Worked case with no view attached: showProgress(true) then showProgress(false) leaves a
     * single ShowProgressCommand(false). The attaching view starts with the indicator hidden.
     */
    override fun showProgress(show: Boolean) {
        val command = ShowProgressCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach { it.showProgress(show) }
        viewCommands.afterApply(command)
    }

    /**
     * Replaces any earlier showProgress command because of the shared tag. After delivery it stays
     * stored and is replayed to each later view.
     */
    inner class ShowProgressCommand(val show: Boolean) :
        ViewCommand<WesternSlotView>(
            "showProgress",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: WesternSlotView) {
            view.showProgress(show)
        }
    }

    /**
     * Same record-then-forward order as the other overrides. Only the strategy class of the
     * command below differs.
     */
    override fun onGameFinished() {
        val command = OnGameFinishedCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach { it.onGameFinished() }
        viewCommands.afterApply(command)
    }

    /**
     * Uses OneExecutionStrategy from the project's moxy utilities, not Moxy's
     * OneExecutionStateStrategy. Whether a detached call is kept or replayed is decided by that
     * class's beforeApply and afterApply.
     */
    inner class OnGameFinishedCommand :
        ViewCommand<WesternSlotView>(
            "onGameFinished",
            OneExecutionStrategy::class.java
        ) {
        override fun apply(view: WesternSlotView) {
            view.onGameFinished()
        }
    }

    /**
     * A null line is stored and forwarded like any other value. showWinLines(null) still replaces
     * a stored showWinLines(3).
     */
    override fun showWinLines(line: Int?) {
        val command = ShowWinLinesCommand(line)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach { it.showWinLines(line) }
        viewCommands.afterApply(command)
    }

    /**
     * One stored command per tag, so only the most recent line argument is replayed.
     */
    inner class ShowWinLinesCommand(val line: Int?) :
        ViewCommand<WesternSlotView>(
            "showWinLines",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: WesternSlotView) {
            view.showWinLines(line)
        }
    }

    /**
     * Carries no data. Storing it matters only for whether a later view is told to release its
     * bonus view.
     */
    override fun releaseBonusView() {
        val command = ReleaseBonusViewCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach { it.releaseBonusView() }
        viewCommands.afterApply(command)
    }

    /**
     * Its tag differs from showBonus and resetBonus, so those commands are not removed when this
     * one is stored.
     */
    inner class ReleaseBonusViewCommand
        : ViewCommand<WesternSlotView>("releaseBonusView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WesternSlotView) {
            view.releaseBonusView()
        }
    }

    /**
     * The bonus reference is captured in the command and passed as is to each view.
     */
    override fun showBonus(bonus: GameBonus) {
        val command = ShowBonusCommand(bonus)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach { it.showBonus(bonus) }
        viewCommands.afterApply(command)
    }

    /**
     * Delivered once per call. A view that attaches after delivery is not shown this bonus again
     * by the state.
     */
    inner class ShowBonusCommand(val bonus: GameBonus) :
        ViewCommand<WesternSlotView>(
            "showBonus",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: WesternSlotView) {
            view.showBonus(bonus)
        }
    }

    /**
     * The command keeps the caller's list reference. Changes made to that list before replay would
     * be visible to the view that receives it.
     */
    override fun highlightWinLines(lines: List<Int>) {
        val command = HighlightWinLinesCommand(lines)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach { it.highlightWinLines(lines) }
        viewCommands.afterApply(command)
    }

    /**
     * Only the last highlight list survives in the state, because the tag is shared by all
     * highlightWinLines calls.
     */
    inner class HighlightWinLinesCommand(val lines: List<Int>) :
        ViewCommand<WesternSlotView>(
            "highlightWinLines",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: WesternSlotView) {
            view.highlightWinLines(lines)
        }
    }

    /**
     * Mirrors onGameFinished. Both commands use the project's OneExecutionStrategy rather than a
     * Moxy built-in.
     */
    override fun onGameStarted() {
        val command = OnGameStartedCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach { it.onGameStarted() }
        viewCommands.afterApply(command)
    }

    /**
     * Its tag differs from onGameFinished, so each strategy call sees its own command.
     */
    inner class OnGameStartedCommand :
        ViewCommand<WesternSlotView>(
            "onGameStarted",
            OneExecutionStrategy::class.java
        ) {
        override fun apply(view: WesternSlotView) {
            view.onGameStarted()
        }
    }

    /**
     * startSpin and stopSpin have separate tags, so both can sit in the state at once. Worked
     * order: startSpin, stopSpin(m), startSpin stores [stopSpin(m), startSpin], because
     * AddToEndSingleStrategy moves the newest startSpin to the end. A new view therefore replays
     * the spin start last.
     */
    override fun startSpin() {
        val command = StartSpinCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach { it.startSpin() }
        viewCommands.afterApply(command)
    }

    /**
     * Stays stored after delivery. A view attaching later is told to start spinning again unless
     * the order above puts stopSpin after it.
     */
    inner class StartSpinCommand :
        ViewCommand<WesternSlotView>(
            "startSpin",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: WesternSlotView) {
            view.startSpin()
        }
    }

    /**
     * The argument named blocked here is stored in the command field named enabled and reaches the
     * view unchanged. No inversion happens in this class.
     */
    override fun enableButtons(blocked: Boolean) {
        val command = EnableButtonsCommand(blocked)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach { it.enableButtons(blocked) }
        viewCommands.afterApply(command)
    }

    /**
     * The latest call wins on replay. enableButtons(true) then enableButtons(false) replays only
     * false.
     */
    inner class EnableButtonsCommand(val enabled: Boolean) :
        ViewCommand<WesternSlotView>(
            "enableButtons",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: WesternSlotView) {
            view.enableButtons(enabled)
        }
    }

    /**
     * The matrix is kept by reference, not copied. Later writes to its rows before replay change
     * what a newly attached view receives.
     */
    override fun stopSpin(matrix: Array<IntArray>) {
        val command = StopSpinCommand(matrix)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach { it.stopSpin(matrix) }
        viewCommands.afterApply(command)
    }

    /**
     * Its tag is separate from startSpin, so storing a stop result never removes the stored start
     * command.
     */
    inner class StopSpinCommand(val grid: Array<IntArray>) :
        ViewCommand<WesternSlotView>(
            "stopSpin",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: WesternSlotView) {
            view.stopSpin(grid)
        }
    }

    /**
     * The Throwable is held in the command until delivered.
     */
    override fun onError(e: Throwable) {
        val command = OnErrorCommand(e)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach { it.onError(e) }
        viewCommands.afterApply(command)
    }

    /**
     * An error raised while detached waits for the next view and is shown once. After delivery it
     * is removed, so reattaching does not repeat it.
     */
    inner class OnErrorCommand(val error: Throwable) :
        ViewCommand<WesternSlotView>(
            "onError",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: WesternSlotView) {
            view.onError(error)
        }
    }

    /**
     * No argument. The stored command only records that the bet sum was cleared most recently.
     */
    override fun clearBetSum() {
        val command = ClearBetSumCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach { it.clearBetSum() }
        viewCommands.afterApply(command)
    }

    inner class ClearBetSumCommand :
        ViewCommand<WesternSlotView>(
            "clearBetSum",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: WesternSlotView) {
            view.clearBetSum()
        }
    }

    /**
     * The blocked flag is forwarded unchanged. Only the last value is replayed.
     */
    override fun blockAccountSpinner(blocked: Boolean) {
        val command = BlockAccountSpinnerCommand(blocked)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach { it.blockAccountSpinner(blocked) }
        viewCommands.afterApply(command)
    }

    inner class BlockAccountSpinnerCommand(val blocked: Boolean) :
        ViewCommand<WesternSlotView>(
            "blockAccountSpinner",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: WesternSlotView) {
            view.blockAccountSpinner(blocked)
        }
    }

    /**
     * Its tag is separate from alphaCircles. Both this and setCirclesAlpha can be replayed, in the
     * order they were last called.
     */
    override fun setDefaultColorCircles() {
        val command = SetDefaultColorCirclesCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach { it.setDefaultColorCircles() }
        viewCommands.afterApply(command)
    }

    inner class SetDefaultColorCirclesCommand :
        ViewCommand<WesternSlotView>(
            "setDefaultColorCircles",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: WesternSlotView) {
            view.setDefaultColorCircles()
        }
    }

    /**
     * isEnabled is stored as the command's enabled field and replayed as is.
     */
    override fun enableCasinoBetView(isEnabled: Boolean) {
        val command = EnableCasinoBetViewCommand(isEnabled)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach { it.enableCasinoBetView(isEnabled) }
        viewCommands.afterApply(command)
    }

    inner class EnableCasinoBetViewCommand(val enabled: Boolean) :
        ViewCommand<WesternSlotView>(
            "enableCasinoBetView",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: WesternSlotView) {
            view.enableCasinoBetView(enabled)
        }
    }

    /**
     * setLinesAmount and setAmountOfLinesText are stored independently. Replay sends the latest of
     * each, so the number and the text can reflect different calls if only one was updated.
     */
    override fun setLinesAmount(lines: Int) {
        val command = SetLinesAmountCommand(lines)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach { it.setLinesAmount(lines) }
        viewCommands.afterApply(command)
    }

    inner class SetLinesAmountCommand(val amount: Int) :
        ViewCommand<WesternSlotView>(
            "setLinesAmount",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: WesternSlotView) {
            view.setLinesAmount(amount)
        }
    }

    /**
     * Visibility flag forwarded unchanged. The last value is kept for replay.
     */
    override fun showChooseLinesLayout(isShow: Boolean) {
        val command = ShowChooseLinesLayoutCommand(isShow)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach { it.showChooseLinesLayout(isShow) }
        viewCommands.afterApply(command)
    }

    inner class ShowChooseLinesLayoutCommand(val visible: Boolean) :
        ViewCommand<WesternSlotView>(
            "showChooseLinesLayout",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: WesternSlotView) {
            view.showChooseLinesLayout(visible)
        }
    }

    /**
     * The text is passed through untouched. An empty string is stored and replayed like any other
     * value.
     */
    override fun setAmountOfLinesText(text: String) {
        val command = SetAmountOfLinesTextCommand(text)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach { it.setAmountOfLinesText(text) }
        viewCommands.afterApply(command)
    }

    inner class SetAmountOfLinesTextCommand(val text: String) :
        ViewCommand<WesternSlotView>(
            "setAmountOfLinesText",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: WesternSlotView) {
            view.setAmountOfLinesText(text)
        }
    }

    /**
     * The command class and its tag, alphaStartState, differ from the method name. Only the tag
     * matters to the strategy.
     */
    override fun startAlphaState(isEnabled: Boolean) {
        val command = AlphaStartStateCommand(isEnabled)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach { it.startAlphaState(isEnabled) }
        viewCommands.afterApply(command)
    }

    /**
     * The tag must stay unique. If it matched another command's tag, AddToEndSingleStrategy would
     * remove that command when this one is stored.
     */
    inner class AlphaStartStateCommand(val visible: Boolean) :
        ViewCommand<WesternSlotView>(
            "alphaStartState",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: WesternSlotView) {
            view.startAlphaState(visible)
        }
    }

    /**
     * With SkipStrategy nothing is stored. When hasNotView is true this call is lost, and a view
     * attaching later never receives it. Calling startState() uses the interface default of true.
     */
    override fun startState(isEnabled: Boolean) {
        val command = StartStateCommand(isEnabled)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach { it.startState(isEnabled) }
        viewCommands.afterApply(command)
    }

    /**
     * SkipStrategy matches the method-level annotation on the interface, so live delivery is the
     * only path this command takes.
     */
    inner class StartStateCommand(val enabled: Boolean) :
        ViewCommand<WesternSlotView>(
            "startState",
            SkipStrategy::class.java
        ) {
        override fun apply(view: WesternSlotView) {
            view.startState(enabled)
        }
    }

    /**
     * Warnings raised while detached wait for the next view and are shown once.
     */
    override fun showBonusWarning() {
        val command = ShowBonusWarningCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach { it.showBonusWarning() }
        viewCommands.afterApply(command)
    }

    /**
     * Removed after delivery by OneExecutionStateStrategy, so the warning is not repeated on
     * reattach.
     */
    inner class ShowBonusWarningCommand :
        ViewCommand<WesternSlotView>(
            "showBonusWarning",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: WesternSlotView) {
            view.showBonusWarning()
        }
    }

    /**
     * This overload and the three-argument showFinishDialog below both use the tag
     * showFinishDialog.
     */
    override fun showFinishDialog(
        sum: Float,
        finishState: FinishCasinoDialogUtils.FinishState,
        balanceId: Long,
        primary: Boolean,
        onClose: () -> Unit
    ) {
        // The two finish-dialog commands replace each other in the state. For example,
        // showFinishDialog(10f, s, 5L, true, c) followed by showFinishDialog(20f, s, c) leaves
        // only the 20f command to replay.
        val command = ShowFinishDialogWithOptionsCommand(sum, finishState, balanceId, primary, onClose)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach { it.showFinishDialog(sum, finishState, balanceId, primary, onClose) }
        viewCommands.afterApply(command)
    }

    /**
     * Holds balanceId, primary and onClose until replaced. Because AddToEndSingleStrategy keeps it
     * after delivery, each newly attached view is asked to show the dialog again.
     */
    inner class ShowFinishDialogWithOptionsCommand(
        val sum: Float,
        val finishState: FinishCasinoDialogUtils.FinishState,
        val balanceId: Long,
        val primary: Boolean,
        val onClose: () -> Unit
    ) :
        ViewCommand<WesternSlotView>(
            "showFinishDialog",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: WesternSlotView) {
            view.showFinishDialog(sum, finishState, balanceId, primary, onClose)
        }
    }

    /**
     * Only the most recent bonusId is kept. onUpdateBonusId(7) then onUpdateBonusId(9) replays 9.
     */
    override fun onUpdateBonusId(bonusId: Long) {
        val command = OnUpdateBonusIdCommand(bonusId)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach { it.onUpdateBonusId(bonusId) }
        viewCommands.afterApply(command)
    }

    inner class OnUpdateBonusIdCommand(val bonusId: Long) :
        ViewCommand<WesternSlotView>(
            "onUpdateBonusId",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: WesternSlotView) {
            view.onUpdateBonusId(bonusId)
        }
    }

    /**
     * The incoming bonus reference is passed straight to each attached view.
     */
    override fun updateIncomingBonus(bonus: GameBonus) {
        val command = UpdateIncomingBonusCommand(bonus)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach { it.updateIncomingBonus(bonus) }
        viewCommands.afterApply(command)
    }

    /**
     * Delivered once. A bonus update made while detached reaches only the next attaching view.
     */
    inner class UpdateIncomingBonusCommand(val bonus: GameBonus) :
        ViewCommand<WesternSlotView>(
            "updateIncomingBonus",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: WesternSlotView) {
            view.updateIncomingBonus(bonus)
        }
    }

    /**
     * Tag resetBonus is distinct, so storing this leaves other bonus commands such as
     * onUpdateBonusId in the state.
     */
    override fun resetBonus() {
        val command = ResetBonusCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach { it.resetBonus() }
        viewCommands.afterApply(command)
    }

    inner class ResetBonusCommand :
        ViewCommand<WesternSlotView>(
            "resetBonus",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: WesternSlotView) {
            view.resetBonus()
        }
    }

    /**
     * Worked case: showBonusButton(true) with a view attached is applied and then removed. A view
     * attaching later gets no visibility call for the button from the state.
     */
    override fun showBonusButton(visible: Boolean) {
        val command = ShowBonusButtonCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach { it.showBonusButton(visible) }
        viewCommands.afterApply(command)
    }

    /**
     * Unlike most layout commands here, this flag is not kept after delivery.
     */
    inner class ShowBonusButtonCommand(val visible: Boolean) :
        ViewCommand<WesternSlotView>(
            "showBonusButton",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: WesternSlotView) {
            view.showBonusButton(visible)
        }
    }

    /**
     * A dialog requested while detached is shown once on the next attach.
     */
    override fun showErrorPaymentBonusBalanceDialog() {
        val command = ShowErrorPaymentBonusBalanceDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach { it.showErrorPaymentBonusBalanceDialog() }
        viewCommands.afterApply(command)
    }

    inner class ShowErrorPaymentBonusBalanceDialogCommand :
        ViewCommand<WesternSlotView>(
            "showErrorPaymentBonusBalanceDialog",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: WesternSlotView) {
            view.showErrorPaymentBonusBalanceDialog()
        }
    }

    /**
     * Stored after delivery, so each view that attaches later shows this message again until a
     * newer call with the same tag replaces it.
     */
    override fun showMessageMoreThanOneExodus() {
        val command = ShowMessageMoreThanOneExodusCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach { it.showMessageMoreThanOneExodus() }
        viewCommands.afterApply(command)
    }

    inner class ShowMessageMoreThanOneExodusCommand :
        ViewCommand<WesternSlotView>(
            "showMessageMoreThanOneExodus",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: WesternSlotView) {
            view.showMessageMoreThanOneExodus()
        }
    }

    /**
     * The alpha value is forwarded exactly as given. Nothing here clamps it.
     */
    override fun setCirclesAlpha(alpha: Float) {
        val command = AlphaCirclesCommand(alpha)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        // Multi-line form of the same onEach used elsewhere. Every attached view receives the
        // alpha.
        views.onEach {
            it.setCirclesAlpha(alpha)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The tag alphaCircles is independent of setDefaultColorCircles, so both may be replayed.
     */
    inner class AlphaCirclesCommand(val alpha: Float) :
        ViewCommand<WesternSlotView>(
            "alphaCircles",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: WesternSlotView) {
            view.setCirclesAlpha(alpha)
        }
    }

    /**
     * Paired with enableBtnForward, but it uses its own tag. Each button's last state is replayed
     * separately.
     */
    override fun enableBtnBack(enabled: Boolean) {
        val command = EnableBtnBackCommand(enabled)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach { it.enableBtnBack(enabled) }
        viewCommands.afterApply(command)
    }

    inner class EnableBtnBackCommand(val enabled: Boolean) :
        ViewCommand<WesternSlotView>("enableBtnBack", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WesternSlotView) {
            view.enableBtnBack(enabled)
        }
    }

    /**
     * The mantissa integer is stored as given and only the latest value is replayed.
     */
    override fun setMantissa(mantissa: Int) {
        val command = SetMantissaCommand(mantissa)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach { it.setMantissa(mantissa) }
        viewCommands.afterApply(command)
    }

    inner class SetMantissaCommand(val mantissa: Int) :
        ViewCommand<WesternSlotView>("setMantissa", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WesternSlotView) {
            view.setMantissa(mantissa)
        }
    }

    /**
     * Separate tag from enableButtons and enableBtnBack. Replaying one never cancels another.
     */
    override fun enableViews(enabled: Boolean) {
        val command = EnableViewsCommand(enabled)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach { it.enableViews(enabled) }
        viewCommands.afterApply(command)
    }

    inner class EnableViewsCommand(val enabled: Boolean) :
        ViewCommand<WesternSlotView>("enableViews", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WesternSlotView) {
            view.enableViews(enabled)
        }
    }

    /**
     * Forwarded like the rest. Any change to already stored commands comes from ResetStrategy, not
     * from this method.
     */
    override fun reset() {
        val command = ResetCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach { it.reset() }
        viewCommands.afterApply(command)
    }

    /**
     * Uses ResetStrategy from the project's moxy utilities. Its beforeApply and afterApply decide
     * what the state holds afterwards.
     */
    inner class ResetCommand : ViewCommand<WesternSlotView>("reset", ResetStrategy::class.java) {
        override fun apply(view: WesternSlotView) {
            view.reset()
        }
    }

    /**
     * No argument. The stored command only marks that an account change happened most recently.
     */
    override fun onAccountChanged() {
        val command = OnAccountChangedCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach { it.onAccountChanged() }
        viewCommands.afterApply(command)
    }

    inner class OnAccountChangedCommand :
        ViewCommand<WesternSlotView>(
            "onAccountChanged",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: WesternSlotView) {
            view.onAccountChanged()
        }
    }

    /**
     * The bonusAccount flag is captured in the command and forwarded unchanged.
     */
    override fun showChangeAccountToPrimaryDialog(bonusAccount: Boolean) {
        val command = ShowChangeAccountToPrimaryDialogCommand(bonusAccount)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach { it.showChangeAccountToPrimaryDialog(bonusAccount) }
        viewCommands.afterApply(command)
    }

    /**
     * Shown once per call and then dropped from the state.
     */
    inner class ShowChangeAccountToPrimaryDialogCommand(val bonusAccount: Boolean) :
        ViewCommand<WesternSlotView>(
            "showChangeAccountToPrimaryDialog",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: WesternSlotView) {
            view.showChangeAccountToPrimaryDialog(bonusAccount)
        }
    }

    /**
     * The isOldGame argument becomes the command's dark field. The value passes through unchanged.
     */
    override fun setBackArrowColor(isOldGame: Boolean) {
        val command = SetBackArrowColorCommand(isOldGame)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach { it.setBackArrowColor(isOldGame) }
        viewCommands.afterApply(command)
    }

    inner class SetBackArrowColorCommand(val dark: Boolean) :
        ViewCommand<WesternSlotView>(
            "setBackArrowColor",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: WesternSlotView) {
            view.setBackArrowColor(dark)
        }
    }

    /**
     * Opening another screen as a replayable command would repeat the navigation.
     * OneExecutionStateStrategy removes it after the first delivery.
     */
    override fun openBonusesScreen(withBonus: Boolean, gamesType: OneXGamesType) {
        val command = OpenBonusesScreenCommand(withBonus, gamesType)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach { it.openBonusesScreen(withBonus, gamesType) }
        viewCommands.afterApply(command)
    }

    /**
     * Keeps withBonus and gamesType only until a view has received them.
     */
    inner class OpenBonusesScreenCommand(val withBonus: Boolean, val gamesType: OneXGamesType) :
        ViewCommand<WesternSlotView>("openBonusesScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WesternSlotView) {
            view.openBonusesScreen(withBonus, gamesType)
        }
    }

    /**
     * Dialog request is queued for the next view and delivered once.
     */
    override fun showUnsufficientBonusAccountDialog() {
        val command = ShowUnsufficientBonusAccountDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach { it.showUnsufficientBonusAccountDialog() }
        viewCommands.afterApply(command)
    }

    inner class ShowUnsufficientBonusAccountDialogCommand :
        ViewCommand<WesternSlotView>("showUnsufficientBonusAccountDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WesternSlotView) {
            view.showUnsufficientBonusAccountDialog()
        }
    }

    /**
     * Same once-only delivery as the other dialog commands that use OneExecutionStateStrategy.
     */
    override fun showGameIsNotFinishedDialog() {
        val command = ShowGameIsNotFinishedDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach { it.showGameIsNotFinishedDialog() }
        viewCommands.afterApply(command)
    }

    inner class ShowGameIsNotFinishedDialogCommand :
        ViewCommand<WesternSlotView>("showGameIsNotFinishedDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WesternSlotView) {
            view.showGameIsNotFinishedDialog()
        }
    }

    /**
     * The Router instance travels inside the command. While no view is attached, the state keeps a
     * reference to it.
     */
    override fun openPaymentScreen(accountId: Long, router: Router) {
        val command = OpenPaymentScreenCommand(accountId, router)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach { it.openPaymentScreen(accountId, router) }
        viewCommands.afterApply(command)
    }

    /**
     * Removed after delivery, so the payment screen is opened at most once per call.
     */
    inner class OpenPaymentScreenCommand(val accountId: Long, val router: Router) :
        ViewCommand<WesternSlotView>("openPaymentScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WesternSlotView) {
            view.openPaymentScreen(accountId, router)
        }
    }

    /**
     * The enabled flag is forwarded as is. The latest value is replayed.
     */
    override fun setEnabledBalanceView(enabled: Boolean) {
        val command = SetEnabledBalanceViewCommand(enabled)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach { it.setEnabledBalanceView(enabled) }
        viewCommands.afterApply(command)
    }

    inner class SetEnabledBalanceViewCommand(val enabled: Boolean) :
        ViewCommand<WesternSlotView>("setEnabledBalanceView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WesternSlotView) {
            view.setEnabledBalanceView(enabled)
        }
    }

    /**
     * All four arguments are stored together. A later setFactors call replaces the whole set, not
     * single fields.
     */
    override fun setFactors(
        depositFactor: Float,
        withDrawFactor: Float,
        currencySymbol: String,
        gamesType: OneXGamesType
    ) {
        val command = SetFactorsCommand(depositFactor, withDrawFactor, currencySymbol, gamesType)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach { it.setFactors(depositFactor, withDrawFactor, currencySymbol, gamesType) }
        viewCommands.afterApply(command)
    }

    /**
     * Replay sends depositFactor, withDrawFactor, currencySymbol and gamesType exactly as
     * captured.
     */
    inner class SetFactorsCommand(
        val depositFactor: Float,
        val withDrawFactor: Float,
        val currencySymbol: String,
        val gamesType: OneXGamesType
    ) :
        ViewCommand<WesternSlotView>(
            "setFactors",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: WesternSlotView) {
            view.setFactors(depositFactor, withDrawFactor, currencySymbol, gamesType)
        }
    }

    /**
     * Show and hide use separate tags, so both can be stored. Worked order: show, hide, show gives
     * [hide, show], so the final replay leaves the promotion visible.
     */
    override fun showNYPromotion() {
        val command = ShowNYPromotionCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach { it.showNYPromotion() }
        viewCommands.afterApply(command)
    }

    inner class ShowNYPromotionCommand :
        ViewCommand<WesternSlotView>(
            "showNYPromotion",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: WesternSlotView) {
            view.showNYPromotion()
        }
    }

    /**
     * The counterpart to showNYPromotion. Its command does not remove the stored show command, so
     * replay order is what decides the result.
     */
    override fun hideNYPromotion() {
        val command = HideNYPromotionCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach { it.hideNYPromotion() }
        viewCommands.afterApply(command)
    }

    inner class HideNYPromotionCommand :
        ViewCommand<WesternSlotView>(
            "hideNYPromotion",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: WesternSlotView) {
            view.hideNYPromotion()
        }
    }

    /**
     * The value and currency string are stored together, and the newest pair is replayed.
     */
    override fun updatePlayAgainButton(value: Float, currency: String) {
        val command = UpdatePlayAgainButtonCommand(value, currency)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach { it.updatePlayAgainButton(value, currency) }
        viewCommands.afterApply(command)
    }

    inner class UpdatePlayAgainButtonCommand(val value: Float, val currency: String) :
        ViewCommand<WesternSlotView>("updatePlayAgainButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WesternSlotView) {
            view.updatePlayAgainButton(value, currency)
        }
    }

    /**
     * Shares the showFinishDialog tag with the five-argument overload above. Whichever was called
     * last is the only one kept.
     */
    override fun showFinishDialog(
        sum: Float,
        finishState: FinishCasinoDialogUtils.FinishState,
        onClose: () -> Unit
    ) {
        val command = ShowFinishDialogCommand(sum, finishState, onClose)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach { it.showFinishDialog(sum, finishState, onClose) }
        viewCommands.afterApply(command)
    }

    /**
     * Captures onClose. Because the command is kept after delivery, the same lambda can be handed
     * again to later views.
     */
    inner class ShowFinishDialogCommand(
        val sum: Float,
        val finishState: FinishCasinoDialogUtils.FinishState,
        val onClose: () -> Unit
    ) :
        ViewCommand<WesternSlotView>(
            "showFinishDialog",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: WesternSlotView) {
            view.showFinishDialog(sum, finishState, onClose)
        }
    }

    /**
     * All four dialog fields are captured before the view check.
     */
    override fun showInsufficientFundsDialog(
        message: String,
        description: String,
        actionBonusId: Long,
        bonusAccount: Boolean
    ) {
        val command =
            ShowInsufficientFundsDialogCommand(message, description, actionBonusId, bonusAccount)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        // Each view receives the message, description, actionBonusId and bonusAccount values
        // exactly as passed in.
        views.onEach {
            it.showInsufficientFundsDialog(
                message,
                description,
                actionBonusId,
                bonusAccount
            )
        }
        viewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy keeps this command after it is shown. Each newly attached view is
     * asked to show the same insufficient-funds dialog until another call with this tag replaces
     * it.
     */
    inner class ShowInsufficientFundsDialogCommand(
        val message: String,
        val description: String,
        val actionBonusId: Long,
        val bonusAccount: Boolean
    ) : ViewCommand<WesternSlotView>(
        "showInsufficientFundsDialog",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: WesternSlotView) {
            view.showInsufficientFundsDialog(message, description, actionBonusId, bonusAccount)
        }
    }

    /**
     * No argument. Stored so that a later view is also told to hide bonus accounts.
     */
    override fun hideBonusAccounts() {
        val command = HideBonusAccountsCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach { it.hideBonusAccounts() }
        viewCommands.afterApply(command)
    }

    inner class HideBonusAccountsCommand :
        ViewCommand<WesternSlotView>(
            "hideBonusAccounts",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: WesternSlotView) {
            view.hideBonusAccounts()
        }
    }

    /**
     * Both arrays and both lists are kept by reference inside the command. The view receiving a
     * replay sees their contents as they are at replay time.
     */
    override fun finishGame(
        winSum: Array<Int>, bonusLines: List<Pair<Int, Int>>, rowId: Int,
        itemPerRow: Int, winLines: List<Int>, fullBonusLines: Array<IntArray>
    ) {
        // All six values are captured together. A newer finishGame call replaces the whole set.
        val command = FinishGameCommand(winSum, bonusLines, rowId, itemPerRow, winLines, fullBonusLines)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.onEach {
            it.finishGame(winSum, bonusLines, rowId, itemPerRow, winLines, fullBonusLines)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Kept after delivery, so a view attaching after the round ends receives the last finishGame
     * data again.
     */
    inner class FinishGameCommand(
        val winSum: Array<Int>, val bonusLines: List<Pair<Int, Int>>, val rowId: Int,
        val itemPerRow: Int, val winLines: List<Int>, val fullBonusLines: Array<IntArray>
    ) :
        ViewCommand<WesternSlotView>(
            "finishGame",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: WesternSlotView) {
            view.finishGame(winSum, bonusLines, rowId, itemPerRow, winLines, fullBonusLines)
        }
    }
}
