/*
 * Records each PandoraSlotsView call as a command object and forwards it to every screen currently
 * attached, so a screen that attaches later can be brought to the same state by replaying the
 * saved commands. Each override follows the same order: build the command, let viewCommands apply
 * that command's strategy in beforeApply, return if no screen is attached, call the method on each
 * attached screen, then call afterApply. Most commands use AddToEndSingleStrategy and keep only
 * their latest instance. Those using OneExecutionStateStrategy stay queued only until they have
 * reached a screen once. ResetStrategy and OneExecutionStrategy are the app's own strategy
 * classes, and their storage rules are whatever those classes define.
 */
package com.melvorix.onexgames.features.slots.threerow.pandoraslots

import com.melvorix.onexgames.utils.FinishCasinoDialogUtils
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

/**
 * views and viewCommands are inherited from MvpViewState; every override below reads the first and
 * updates the second.
 */
class `PandoraSlotsView$$State` : MvpViewState<PandoraSlotsView>(), PandoraSlotsView {

    /**
     * Example: with no screen attached, beforeApply still stores AlphaCirclesCommand(0.5f) and the
     * method returns, and the next screen to attach gets alpha 0.5f. If a call with 1f comes
     * first, it removes the 0.5f entry, so only 1f is replayed.
     */
    override fun alphaCircles(alpha: Float) {
        val command = AlphaCirclesCommand(alpha)
        viewCommands.beforeApply(command)
        // Returning here also skips afterApply. For strategies whose afterApply removes the
        // command, this is what keeps the command pending until a screen attaches.
        if (hasNotView()) return
        // More than one screen may be attached at once; each receives the same arguments in turn.
        for (view in views) {
            view.alphaCircles(alpha)
        }
        viewCommands.afterApply(command)
    }

    /**
     * apply() replays the saved call onto a newly attached screen. AddToEndSingleStrategy compares
     * the command class, not the tag string, when it drops an older entry.
     */
    inner class AlphaCirclesCommand(val alpha: Float) : ViewCommand<PandoraSlotsView>("alphaCircles", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.alphaCircles(alpha)
        }
    }

    /**
     * This command holds only the alpha; enableBtnForward has its own command. Replay therefore
     * restores the forward button's look and its enabled flag separately, each from its own latest
     * call.
     */
    override fun setAlphaButtonForward(alpha: Float) {
        val command = SetAlphaButtonForwardCommand(alpha)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.setAlphaButtonForward(alpha)
        }
        viewCommands.afterApply(command)
    }

    inner class SetAlphaButtonForwardCommand(val alpha: Float) : ViewCommand<PandoraSlotsView>("setAlphaButtonForward", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.setAlphaButtonForward(alpha)
        }
    }

    /**
     * Alpha and text are stored together, and a new call replaces the pair as a whole, so a replay
     * never pairs an old text with a new alpha.
     */
    override fun updatePlayAgainButton(alpha: Float, text: String) {
        val command = UpdatePlayAgainButtonCommand(alpha, text)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.updatePlayAgainButton(alpha, text)
        }
        viewCommands.afterApply(command)
    }

    inner class UpdatePlayAgainButtonCommand(val alpha: Float, val text: String) : ViewCommand<PandoraSlotsView>("updatePlayAgainButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.updatePlayAgainButton(alpha, text)
        }
    }

    /**
     * OneExecutionStateStrategy adds the command in beforeApply and removes it in afterApply. With
     * a screen attached the warning is shown once and not replayed; with none attached it waits
     * and is shown on the next attach.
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

    inner class ShowBonusWarningCommand : ViewCommand<PandoraSlotsView>("showBonusWarning", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.showBonusWarning()
        }
    }

    /**
     * Only the most recent flag survives in the saved state, so after a re-attach the bet input
     * matches the last call, true or false.
     */
    override fun enableCasinoBetView(enable: Boolean) {
        val command = EnableCasinoBetViewCommand(enable)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.enableCasinoBetView(enable)
        }
        viewCommands.afterApply(command)
    }

    inner class EnableCasinoBetViewCommand(val enable: Boolean) : ViewCommand<PandoraSlotsView>("enableCasinoBetView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.enableCasinoBetView(enable)
        }
    }

    /**
     * This message uses AddToEndSingleStrategy, so it stays in the saved state after it is shown
     * and a re-attached screen receives it again.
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

    inner class ShowMessageMoreThanOneExodusCommand : ViewCommand<PandoraSlotsView>("showMessageMoreThanOneExodus", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.showMessageMoreThanOneExodus()
        }
    }

    /**
     * All seven arguments are captured in one command. The next animateBonusLevel call replaces it
     * entirely, so a replay runs only the last animation step, with its own index and Lottie
     * names.
     */
    override fun animateBonusLevel(
        whichBonus: Int,
        cells: List<Pair<Int, Int>>,
        interimResultCoins: Pair<List<Pair<Int, Int>>, List<String>>,
        listCoinsCellPosition: List<Int>,
        currentIndexInList: Float,
        nameCoinLottie: String,
        backgroundCoinLottie: String
    ) {
        val command = AnimateBonusLevelCommand(whichBonus, cells, interimResultCoins, listCoinsCellPosition, currentIndexInList, nameCoinLottie, backgroundCoinLottie)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.animateBonusLevel(whichBonus, cells, interimResultCoins, listCoinsCellPosition, currentIndexInList, nameCoinLottie, backgroundCoinLottie)
        }
        viewCommands.afterApply(command)
    }

    /**
     * interimResultCoins pairs a list of grid positions with a list of strings. The command keeps
     * both list references as received, with no copy made here.
     */
    inner class AnimateBonusLevelCommand(
        val whichBonus: Int,
        val cells: List<Pair<Int, Int>>,
        val interimResultCoins: Pair<List<Pair<Int, Int>>, List<String>>,
        val listCoinsCellPosition: List<Int>,
        val currentIndexInList: Float,
        val nameCoinLottie: String,
        val backgroundCoinLottie: String
    ) : ViewCommand<PandoraSlotsView>("animateBonusLevel", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.animateBonusLevel(whichBonus, cells, interimResultCoins, listCoinsCellPosition, currentIndexInList, nameCoinLottie, backgroundCoinLottie)
        }
    }

    /**
     * An empty list is stored and replayed like any other, and it replaces a previous highlight
     * command.
     */
    override fun highlightWinLines(lines: List<Int>) {
        val command = HighlightWinLinesCommand(lines)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.highlightWinLines(lines)
        }
        viewCommands.afterApply(command)
    }

    inner class HighlightWinLinesCommand(val lines: List<Int>) : ViewCommand<PandoraSlotsView>("highlightWinLines", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.highlightWinLines(lines)
        }
    }

    /**
     * Although this carries a visibility flag, OneExecutionStateStrategy drops the command after
     * it reaches a screen. A screen that attaches afterwards does not get the flag from the saved
     * state.
     */
    override fun showBonusButton(show: Boolean) {
        val command = ShowBonusButtonCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showBonusButton(show)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowBonusButtonCommand(val show: Boolean) : ViewCommand<PandoraSlotsView>("showBonusButton", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.showBonusButton(show)
        }
    }

    /**
     * Queued until delivered, then removed, so a screen recreated after the dialog was shown does
     * not open it a second time.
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

    inner class ShowErrorPaymentBonusBalanceDialogCommand : ViewCommand<PandoraSlotsView>("showErrorPaymentBonusBalanceDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.showErrorPaymentBonusBalanceDialog()
        }
    }

    /**
     * The latest flag is kept and replayed at its position among the other saved commands.
     */
    override fun alphaStartState(enable: Boolean) {
        val command = AlphaStartStateCommand(enable)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.alphaStartState(enable)
        }
        viewCommands.afterApply(command)
    }

    inner class AlphaStartStateCommand(val enable: Boolean) : ViewCommand<PandoraSlotsView>("alphaStartState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.alphaStartState(enable)
        }
    }

    /**
     * Independent of enableBtnBack: the alpha and the enabled state of the back button are
     * restored from separate saved entries.
     */
    override fun setAlphaButtonBack(alpha: Float) {
        val command = SetAlphaButtonBackCommand(alpha)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.setAlphaButtonBack(alpha)
        }
        viewCommands.afterApply(command)
    }

    inner class SetAlphaButtonBackCommand(val alpha: Float) : ViewCommand<PandoraSlotsView>("setAlphaButtonBack", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.setAlphaButtonBack(alpha)
        }
    }

    /**
     * The GameBonus object is handed over as is and held only until its first delivery, because
     * afterApply then removes the command.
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

    inner class ShowBonusCommand(val bonus: GameBonus) : ViewCommand<PandoraSlotsView>("showBonus", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.showBonus(bonus)
        }
    }

    /**
     * Both showFinishDialog overloads use the tag "showFinishDialog" but different command
     * classes. Since AddToEndSingleStrategy matches by class, this overload's
     * ShowTimedFinishDialogCommand and the other overload's ShowFinishDialogCommand each replace
     * only their own kind, and both can be saved at once.
     */
    override fun showFinishDialog(
        alpha: Float,
        state: FinishCasinoDialogUtils.FinishState,
        time: Long,
        needShowGameResult: Boolean,
        playSomeMoreAction: () -> Unit
    ) {
        val command = ShowTimedFinishDialogCommand(alpha, state, time, needShowGameResult, playSomeMoreAction)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showFinishDialog(alpha, state, time, needShowGameResult, playSomeMoreAction)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The command holds the playSomeMoreAction lambda, so a replay after re-attach shows the
     * dialog with the same callback object and whatever it captured.
     */
    inner class ShowTimedFinishDialogCommand(
        val alpha: Float,
        val state: FinishCasinoDialogUtils.FinishState,
        val time: Long,
        val needShowGameResult: Boolean,
        val playSomeMoreAction: () -> Unit
    ) : ViewCommand<PandoraSlotsView>("showFinishDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.showFinishDialog(alpha, state, time, needShowGameResult, playSomeMoreAction)
        }
    }

    /**
     * Only the last enable value is saved; toggling true, false, true leaves a single entry with
     * true.
     */
    override fun enableBtnForward(enable: Boolean) {
        val command = EnableBtnForwardCommand(enable)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.enableBtnForward(enable)
        }
        viewCommands.afterApply(command)
    }

    inner class EnableBtnForwardCommand(val enable: Boolean) : ViewCommand<PandoraSlotsView>("enableBtnForward", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.enableBtnForward(enable)
        }
    }

    /**
     * One-shot: a screen that attaches after delivery does not see this dialog again.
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

    inner class ShowGameIsNotFinishedDialogCommand : ViewCommand<PandoraSlotsView>("showGameIsNotFinishedDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.showGameIsNotFinishedDialog()
        }
    }

    /**
     * Replayed from its own entry, separate from the back button's alpha set by
     * setAlphaButtonBack.
     */
    override fun enableBtnBack(enable: Boolean) {
        val command = EnableBtnBackCommand(enable)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.enableBtnBack(enable)
        }
        viewCommands.afterApply(command)
    }

    inner class EnableBtnBackCommand(val enable: Boolean) : ViewCommand<PandoraSlotsView>("enableBtnBack", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.enableBtnBack(enable)
        }
    }

    /**
     * Uses the app's OneExecutionStrategy, a different class from Moxy's
     * OneExecutionStateStrategy. Whether the command is kept for a later attach depends on that
     * class.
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

    inner class OnGameStartedCommand : ViewCommand<PandoraSlotsView>("onGameStarted", OneExecutionStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.onGameStarted()
        }
    }

    /**
     * Keeps one EnableViewsCommand. Other enable commands such as enableButtons or
     * enablePlayButtons have separate entries and replay in the order they were last recorded.
     */
    override fun enableViews(enable: Boolean) {
        val command = EnableViewsCommand(enable)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.enableViews(enable)
        }
        viewCommands.afterApply(command)
    }

    inner class EnableViewsCommand(val enable: Boolean) : ViewCommand<PandoraSlotsView>("enableViews", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.enableViews(enable)
        }
    }

    /**
     * No default is written here, yet callers through this class still get the interface's default
     * of true.
     */
    override fun setStartState(startState: Boolean) {
        val command = SetStartStateCommand(startState)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.setStartState(startState)
        }
        viewCommands.afterApply(command)
    }

    inner class SetStartStateCommand(val startState: Boolean) : ViewCommand<PandoraSlotsView>("setStartState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.setStartState(startState)
        }
    }

    /**
     * A new call of this shorter overload replaces only an earlier call of the same overload, not
     * one recorded by the timed overload.
     */
    override fun showFinishDialog(alpha: Float, state: FinishCasinoDialogUtils.FinishState, playSomeMoreAction: () -> Unit) {
        val command = ShowFinishDialogCommand(alpha, state, playSomeMoreAction)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showFinishDialog(alpha, state, playSomeMoreAction)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowFinishDialogCommand(val alpha: Float, val state: FinishCasinoDialogUtils.FinishState, val playSomeMoreAction: () -> Unit) : ViewCommand<PandoraSlotsView>("showFinishDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.showFinishDialog(alpha, state, playSomeMoreAction)
        }
    }

    /**
     * Only one VisibilityCoinsInContainersCommand is kept, whichever container it names. Example:
     * after calls for container 1 with 0f and then container 2 with 1f, replay restores only
     * container 2.
     */
    override fun visibilityCoinsInContainers(container: Int, alpha: Float) {
        val command = VisibilityCoinsInContainersCommand(container, alpha)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.visibilityCoinsInContainers(container, alpha)
        }
        viewCommands.afterApply(command)
    }

    inner class VisibilityCoinsInContainersCommand(val container: Int, val alpha: Float) : ViewCommand<PandoraSlotsView>("visibilityCoinsInContainers", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.visibilityCoinsInContainers(container, alpha)
        }
    }

    /**
     * Saved separately from unblockBtnPlay, so both play-button commands may replay, the one
     * called last running last.
     */
    override fun enablePlayButtons(enable: Boolean) {
        val command = EnablePlayButtonsCommand(enable)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.enablePlayButtons(enable)
        }
        viewCommands.afterApply(command)
    }

    inner class EnablePlayButtonsCommand(val enable: Boolean) : ViewCommand<PandoraSlotsView>("enablePlayButtons", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.enablePlayButtons(enable)
        }
    }

    /**
     * showNYPromotion and hideNYPromotion are different command classes, so each keeps its own
     * latest entry. Each new call is appended at the end, so on replay the one called last runs
     * last and decides what the screen ends up showing.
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

    inner class ShowNYPromotionCommand : ViewCommand<PandoraSlotsView>("showNYPromotion", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.showNYPromotion()
        }
    }

    /**
     * Delivered once; once a screen has received it, the GameBonus is no longer held in the saved
     * state.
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

    inner class UpdateIncomingBonusCommand(val bonus: GameBonus) : ViewCommand<PandoraSlotsView>("updateIncomingBonus", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.updateIncomingBonus(bonus)
        }
    }

    /**
     * Replaced as a whole by the next showBonusLevel call. animateBonusLevel has its own command
     * class, so the latest of each is kept and both are replayed in the order they were last
     * called.
     */
    override fun showBonusLevel(whichBonus: Int, cells: List<String>, indexes: List<Pair<Int, Int>>, currentCellPosition: String) {
        val command = ShowBonusLevelCommand(whichBonus, cells, indexes, currentCellPosition)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showBonusLevel(whichBonus, cells, indexes, currentCellPosition)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowBonusLevelCommand(
        val whichBonus: Int,
        val cells: List<String>,
        val indexes: List<Pair<Int, Int>>,
        val currentCellPosition: String
    ) : ViewCommand<PandoraSlotsView>("showBonusLevel", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.showBonusLevel(whichBonus, cells, indexes, currentCellPosition)
        }
    }

    /**
     * Only the last Balance is kept; earlier balances passed here are dropped from the saved
     * state.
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

    inner class UpdateCurrentBalanceCommand(val balance: Balance) : ViewCommand<PandoraSlotsView>("updateCurrentBalance", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.updateCurrentBalance(balance)
        }
    }

    /**
     * Saved under AddToEndSingleStrategy, so a re-attached screen runs resetBonus again at its
     * saved position: after commands recorded before it, and before those recorded later.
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

    inner class ResetBonusCommand : ViewCommand<PandoraSlotsView>("resetBonus", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.resetBonus()
        }
    }

    /**
     * Only the last position and count survive. After animating at (0, 1) and then at (2, 2), a
     * replay animates only (2, 2).
     */
    override fun animateCoins(position: Pair<Int, Int>, count: Int) {
        val command = AnimateCoinsCommand(position, count)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.animateCoins(position, count)
        }
        viewCommands.afterApply(command)
    }

    inner class AnimateCoinsCommand(val position: Pair<Int, Int>, val count: Int) : ViewCommand<PandoraSlotsView>("animateCoins", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.animateCoins(position, count)
        }
    }

    /**
     * Held until one screen has shown it, then removed from the saved state.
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

    inner class ShowUnsufficientBonusAccountDialogCommand : ViewCommand<PandoraSlotsView>("showUnsufficientBonusAccountDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.showUnsufficientBonusAccountDialog()
        }
    }

    /**
     * Unlike showSimpleFinishDialog, this command is kept after display, so the same message is
     * shown again on re-attach.
     */
    override fun showGameFinishDialog(message: String) {
        val command = ShowGameFinishDialogCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showGameFinishDialog(message)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowGameFinishDialogCommand(val message: String) : ViewCommand<PandoraSlotsView>("showGameFinishDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.showGameFinishDialog(message)
        }
    }

    /**
     * A saved no-argument command: it is replayed on each attach until another hideBonusAccounts
     * call replaces it.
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

    inner class HideBonusAccountsCommand : ViewCommand<PandoraSlotsView>("hideBonusAccounts", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.hideBonusAccounts()
        }
    }

    /**
     * A null count is stored and replayed as null, and it replaces an earlier non-null count.
     */
    override fun showWinLines(count: Int?) {
        val command = ShowWinLinesCommand(count)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showWinLines(count)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowWinLinesCommand(val count: Int?) : ViewCommand<PandoraSlotsView>("showWinLines", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.showWinLines(count)
        }
    }

    /**
     * If the last call was showProgress(true), a re-attached screen shows progress again until a
     * showProgress(false) call replaces that entry.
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

    inner class ShowProgressCommand(val show: Boolean) : ViewCommand<PandoraSlotsView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.showProgress(show)
        }
    }

    /**
     * Although this opens a dialog, the command uses AddToEndSingleStrategy. It therefore stays
     * saved with its title, content, account id and bonus flag.
     */
    override fun showInsufficientFundsDialog(titleId: String, contentId: String, accountId: Long, isBonusAccount: Boolean) {
        val command = ShowInsufficientFundsDialogCommand(titleId, contentId, accountId, isBonusAccount)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showInsufficientFundsDialog(titleId, contentId, accountId, isBonusAccount)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowInsufficientFundsDialogCommand(val titleId: String, val contentId: String, val accountId: Long, val isBonusAccount: Boolean) : ViewCommand<PandoraSlotsView>("showInsufficientFundsDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.showInsufficientFundsDialog(titleId, contentId, accountId, isBonusAccount)
        }
    }

    /**
     * The last mantissa is kept, so a replay formats amounts with that value.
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

    inner class SetMantissaCommand(val mantissa: Int) : ViewCommand<PandoraSlotsView>("setMantissa", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.setMantissa(mantissa)
        }
    }

    /**
     * Carries the whole round result in one command, which the next finishGame call replaces.
     */
    override fun finishGame(
        cells: Array<Int>,
        listFor3Coins: List<Pair<Int, Int>>,
        winSum: Int,
        numberX: Int,
        listOfLuckyNumbers: List<Int>,
        fullMatrix: Array<IntArray>
    ) {
        val command = FinishGameCommand(cells, listFor3Coins, winSum, numberX, listOfLuckyNumbers, fullMatrix)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.finishGame(cells, listFor3Coins, winSum, numberX, listOfLuckyNumbers, fullMatrix)
        }
        viewCommands.afterApply(command)
    }

    /**
     * cells, listFor3Coins, listOfLuckyNumbers and fullMatrix are stored as the same instances the
     * caller passed, so a replay hands those same arrays and lists to the screen again.
     */
    inner class FinishGameCommand(
        val cells: Array<Int>,
        val listFor3Coins: List<Pair<Int, Int>>,
        val winSum: Int,
        val numberX: Int,
        val listOfLuckyNumbers: List<Int>,
        val fullMatrix: Array<IntArray>
    ) : ViewCommand<PandoraSlotsView>("finishGame", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.finishGame(cells, listFor3Coins, winSum, numberX, listOfLuckyNumbers, fullMatrix)
        }
    }

    /**
     * The disableBalanceView command does not replace this one, since the two are different
     * classes; both may replay, in the order they were last recorded.
     */
    override fun setEnabledBalanceView(enable: Boolean) {
        val command = SetEnabledBalanceViewCommand(enable)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.setEnabledBalanceView(enable)
        }
        viewCommands.afterApply(command)
    }

    inner class SetEnabledBalanceViewCommand(val enable: Boolean) : ViewCommand<PandoraSlotsView>("setEnabledBalanceView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.setEnabledBalanceView(enable)
        }
    }

    /**
     * Takes no argument and keeps its own saved entry, apart from setEnabledBalanceView.
     */
    override fun disableBalanceView() {
        val command = DisableBalanceViewCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.disableBalanceView()
        }
        viewCommands.afterApply(command)
    }

    inner class DisableBalanceViewCommand : ViewCommand<PandoraSlotsView>("disableBalanceView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.disableBalanceView()
        }
    }

    /**
     * Navigation is one-shot: once delivered, the command is removed, so a re-attached screen does
     * not open the bonuses screen again.
     */
    override fun openBonusesScreen(enable: Boolean, type: OneXGamesType) {
        val command = OpenBonusesScreenCommand(enable, type)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.openBonusesScreen(enable, type)
        }
        viewCommands.afterApply(command)
    }

    inner class OpenBonusesScreenCommand(val enable: Boolean, val type: OneXGamesType) : ViewCommand<PandoraSlotsView>("openBonusesScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.openBonusesScreen(enable, type)
        }
    }

    /**
     * The latest visibility of the line chooser is restored on re-attach.
     */
    override fun showChooseLinesLayout(show: Boolean) {
        val command = ShowChooseLinesLayoutCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showChooseLinesLayout(show)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowChooseLinesLayoutCommand(val show: Boolean) : ViewCommand<PandoraSlotsView>("showChooseLinesLayout", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.showChooseLinesLayout(show)
        }
    }

    /**
     * startSpin and stopSpin are different command classes, so both stay saved. Because each call
     * is appended at the end, after startSpin and then stopSpin(m), a replay starts the reels and
     * then stops them on m.
     */
    override fun startSpin() {
        val command = StartSpinCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.startSpin()
        }
        viewCommands.afterApply(command)
    }

    inner class StartSpinCommand : ViewCommand<PandoraSlotsView>("startSpin", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.startSpin()
        }
    }

    /**
     * Keeps only the last value, independent of the other enable commands.
     */
    override fun enableButtons(enable: Boolean) {
        val command = EnableButtonsCommand(enable)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.enableButtons(enable)
        }
        viewCommands.afterApply(command)
    }

    inner class EnableButtonsCommand(val enable: Boolean) : ViewCommand<PandoraSlotsView>("enableButtons", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.enableButtons(enable)
        }
    }

    /**
     * The Throwable reaches the screens once. With none attached it is kept until one attaches,
     * then dropped.
     */
    override fun onError(e: Throwable) {
        val command = OnErrorCommand(e)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.onError(e)
        }
        viewCommands.afterApply(command)
    }

    inner class OnErrorCommand(val e: Throwable) : ViewCommand<PandoraSlotsView>("onError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.onError(e)
        }
    }

    /**
     * All four values are saved together, and a new call replaces them as a group.
     */
    override fun setFactors(minFactor: Float, maxFactor: Float, sumForFreespins: String, typeGame: OneXGamesType) {
        val command = SetFactorsCommand(minFactor, maxFactor, sumForFreespins, typeGame)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.setFactors(minFactor, maxFactor, sumForFreespins, typeGame)
        }
        viewCommands.afterApply(command)
    }

    inner class SetFactorsCommand(
        val minFactor: Float,
        val maxFactor: Float,
        val sumForFreespins: String,
        val typeGame: OneXGamesType
    ) : ViewCommand<PandoraSlotsView>("setFactors", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.setFactors(minFactor, maxFactor, sumForFreespins, typeGame)
        }
    }

    /**
     * Uses the app's OneExecutionStrategy, like onGameStarted; its replay behaviour comes from
     * that class.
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

    inner class OnGameFinishedCommand : ViewCommand<PandoraSlotsView>("onGameFinished", OneExecutionStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.onGameFinished()
        }
    }

    /**
     * The matrix is forwarded as received; each attached screen gets the same Array<IntArray>
     * instance.
     */
    override fun stopSpin(matrix: Array<IntArray>) {
        val command = StopSpinCommand(matrix)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.stopSpin(matrix)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Holds the caller's matrix instance rather than a copy, so a replay uses whatever that array
     * contains at replay time.
     */
    inner class StopSpinCommand(val matrix: Array<IntArray>) : ViewCommand<PandoraSlotsView>("stopSpin", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.stopSpin(matrix)
        }
    }

    /**
     * See showNYPromotion: this is a separate entry, and whichever of the two was called last
     * replays last.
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

    inner class HideNYPromotionCommand : ViewCommand<PandoraSlotsView>("hideNYPromotion", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.hideNYPromotion()
        }
    }

    /**
     * ResetStrategy acts on the saved list in beforeApply, before any attached screen's reset()
     * runs.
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

    inner class ResetCommand : ViewCommand<PandoraSlotsView>("reset", ResetStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.reset()
        }
    }

    /**
     * One-shot: the bonus id is delivered once and then removed.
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

    inner class OnUpdateBonusIdCommand(val bonusId: Long) : ViewCommand<PandoraSlotsView>("onUpdateBonusId", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.onUpdateBonusId(bonusId)
        }
    }

    /**
     * Saved and replayed, so a re-attached screen clears the bet sum again at this point in the
     * command order.
     */
    override fun clearBetSum() {
        val command = ClearBetSumCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.clearBetSum()
        }
        viewCommands.afterApply(command)
    }

    inner class ClearBetSumCommand : ViewCommand<PandoraSlotsView>("clearBetSum", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.clearBetSum()
        }
    }

    /**
     * The changeActive flag travels with the one-shot command and is discarded after delivery.
     */
    override fun showChangeAccountToPrimaryDialog(changeActive: Boolean) {
        val command = ShowChangeAccountToPrimaryDialogCommand(changeActive)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showChangeAccountToPrimaryDialog(changeActive)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowChangeAccountToPrimaryDialogCommand(val changeActive: Boolean) : ViewCommand<PandoraSlotsView>("showChangeAccountToPrimaryDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.showChangeAccountToPrimaryDialog(changeActive)
        }
    }

    /**
     * Kept under AddToEndSingleStrategy, so it replays on re-attach, unlike the one-shot account
     * dialogs around it.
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

    inner class OnAccountChangedCommand : ViewCommand<PandoraSlotsView>("onAccountChanged", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.onAccountChanged()
        }
    }

    /**
     * The Router is passed through to the screen, not used here. The command holds it only until
     * it is delivered.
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

    inner class OpenPaymentScreenCommand(val accountId: Long, val router: Router) : ViewCommand<PandoraSlotsView>("openPaymentScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.openPaymentScreen(accountId, router)
        }
    }

    /**
     * Has its own command class, distinct from enablePlayButtons, so both play-button states are
     * restored in the order they were last recorded.
     */
    override fun unblockBtnPlay(enable: Boolean) {
        val command = UnblockBtnPlayCommand(enable)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.unblockBtnPlay(enable)
        }
        viewCommands.afterApply(command)
    }

    inner class UnblockBtnPlayCommand(val enable: Boolean) : ViewCommand<PandoraSlotsView>("unblockBtnPlay", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.unblockBtnPlay(enable)
        }
    }

    /**
     * Saved after use and replayed on re-attach, at its recorded position.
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

    inner class ReleaseBonusViewCommand : ViewCommand<PandoraSlotsView>("releaseBonusView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.releaseBonusView()
        }
    }

    /**
     * The last text wins. For example, "5" followed by "9" leaves only "9" to replay.
     */
    override fun setAmountOfLinesText(text: String) {
        val command = SetAmountOfLinesTextCommand(text)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.setAmountOfLinesText(text)
        }
        viewCommands.afterApply(command)
    }

    inner class SetAmountOfLinesTextCommand(val text: String) : ViewCommand<PandoraSlotsView>("setAmountOfLinesText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.setAmountOfLinesText(text)
        }
    }

    /**
     * Only one FindCoinsCommand is kept. Calls for cell (0, 2) and then (1, 1) leave only (1, 1)
     * and its slotWin to replay.
     */
    override fun findCoins(i: Int, j: Int, slotWin: Float) {
        val command = FindCoinsCommand(i, j, slotWin)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.findCoins(i, j, slotWin)
        }
        viewCommands.afterApply(command)
    }

    inner class FindCoinsCommand(val i: Int, val j: Int, val slotWin: Float) : ViewCommand<PandoraSlotsView>("findCoins", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.findCoins(i, j, slotWin)
        }
    }

    /**
     * One-shot, unlike both showFinishDialog overloads: the dialog and its callback are dropped
     * after they reach a screen.
     */
    override fun showSimpleFinishDialog(
        alpha: Float,
        state: FinishCasinoDialogUtils.FinishState,
        playSomeMoreAction: () -> Unit
    ) {
        val command = ShowSimpleFinishDialogCommand(alpha, state, playSomeMoreAction)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showSimpleFinishDialog(alpha, state, playSomeMoreAction)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowSimpleFinishDialogCommand(
        val alpha: Float,
        val state: FinishCasinoDialogUtils.FinishState,
        val playSomeMoreAction: () -> Unit
    ) : ViewCommand<PandoraSlotsView>("showSimpleFinishDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.showSimpleFinishDialog(alpha, state, playSomeMoreAction)
        }
    }

    /**
     * Delivered once and then removed from the saved state.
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

    inner class IsNotPrimaryBalanceCommand : ViewCommand<PandoraSlotsView>("isNotPrimaryBalance", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.isNotPrimaryBalance()
        }
    }

    /**
     * The last colour choice is restored when a screen attaches again.
     */
    override fun setBackArrowColor(blueColor: Boolean) {
        val command = SetBackArrowColorCommand(blueColor)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.setBackArrowColor(blueColor)
        }
        viewCommands.afterApply(command)
    }

    inner class SetBackArrowColorCommand(val blueColor: Boolean) : ViewCommand<PandoraSlotsView>("setBackArrowColor", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.setBackArrowColor(blueColor)
        }
    }

    /**
     * The GameBonus is held only until a screen has received it, then dropped.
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

    inner class OnBonusLoadedCommand(val bonus: GameBonus) : ViewCommand<PandoraSlotsView>("onBonusLoaded", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PandoraSlotsView) {
            view.onBonusLoaded(bonus)
        }
    }
}
