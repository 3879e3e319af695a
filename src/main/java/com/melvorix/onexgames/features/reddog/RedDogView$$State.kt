/*
 * Queues each RedDogView call as a Moxy command, so the presenter can drive the screen whether or
 * not a view is attached. Each override builds a command holding its arguments, hands it to
 * viewCommands.beforeApply so the command's strategy can place it in the shared queue, and stops
 * there when no view is attached. Otherwise it calls the same method on every attached view and
 * then calls afterApply so the strategy can tidy the queue. When a view attaches later, Moxy
 * replays the queue by calling each command's apply. Each command names its own strategy class,
 * and that strategy decides which calls survive for replay.
 */
package com.melvorix.onexgames.features.reddog

import com.melvorix.onexgames.utils.FinishCasinoDialogUtils
import com.melvorix.onexgames.utils.moxy.OneExecutionStrategy
import com.melvorix.onexgames.utils.moxy.ResetStrategy
import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import cards.GameCard
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.melvorix.core.domain.GameBonus
import org.melvorix.ui_common.router.Router

/**
 * The class declares no fields of its own. The only state shared between the overrides is the
 * attached-view set and the command queue, both inherited from MvpViewState.
 */
class `RedDogView$$State` : MvpViewState<RedDogView>(), RedDogView {
    /**
     * Uses OneExecutionStateStrategy, so a dialog asked for while detached is shown once on the
     * next attach and is then removed from the queue. It does not come back each time a view
     * attaches again. The callback stays inside the queued command until then, so anything it
     * captures lives as long as that command.
     */
    override fun showSimpleFinishDialog(
        winSum: Float,
        finishState: FinishCasinoDialogUtils.FinishState,
        callback: () -> Unit
    ) = ShowSimpleFinishDialogCommand(winSum, finishState, callback).run {
        // The command reaches the queue before the view check, so it is recorded even with no view
        // attached. Moving this below the early return would lose every call made while the screen
        // is detached.
        viewCommands.beforeApply(this)

        // With no view attached the call ends here. The queued command is delivered later by
        // Moxy's replay, and afterApply is skipped because nothing was applied yet.
        if (hasNotView()) {
            return@run
        }

        // Attached views get the call directly rather than through the command's apply, using the
        // same arguments the command stores.
        views.forEach { it.showSimpleFinishDialog(winSum, finishState, callback) }
        // Runs only after delivery, so a one-shot strategy can remove the command once it has
        // reached a view.
        viewCommands.afterApply(this)
    }

    /**
     * AddToEndSingleStrategy with tag setBackArrowColor keeps only the latest call. Calling with
     * true and then false while detached leaves just the false command to replay.
     */
    override fun setBackArrowColor(whiteMode: Boolean) =
        SetBackArrowColorCommand(whiteMode).run {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return@run
            }

            views.forEach { it.setBackArrowColor(whiteMode) }
            viewCommands.afterApply(this)
        }

    /**
     * Repeated calls keep only the newest showCard command. A view that attaches later draws the
     * last two cards at the last cardX, not every earlier deal.
     */
    override fun showCard(firstCard: GameCard, secondCard: GameCard, cardX: Float) =
        ShowCardCommand(firstCard, secondCard, cardX).run {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return@run
            }

            views.forEach { it.showCard(firstCard, secondCard, cardX) }
            viewCommands.afterApply(this)
        }

    /**
     * OneExecutionStateStrategy delivers the loaded bonus once, on the current view or the next
     * one to attach, and then drops it. A recreated view is not told about the same bonus again.
     */
    override fun onBonusLoaded(bonus: GameBonus) =
        OnBonusLoadedCommand(bonus).run {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return@run
            }

            views.forEach { it.onBonusLoaded(bonus) }
            viewCommands.afterApply(this)
        }

    /**
     * The tag showPairCard differs from showConsCard and showContinueCard. Each of these keeps its
     * own latest entry, so the queue can hold a pending showPairCard and a showConsCard at the
     * same time, and both replay in the order they were queued.
     */
    override fun showPairCard(
        firstCard: GameCard,
        secondCard: GameCard,
        thirdCard: GameCard,
        cardX: Float,
        cardY: Float,
        factor: Double,
        newBalanceId: Long
    ) = ShowPairCardCommand(
        firstCard,
        secondCard,
        thirdCard,
        cardX,
        cardY,
        factor,
        newBalanceId
    ).run {
        viewCommands.beforeApply(this)

        if (hasNotView()) {
            return@run
        }

        views.forEach {
            // The seven arguments go to the view in the same positional order the command's apply
            // uses, so both paths give the view the same call.
            it.showPairCard(
                firstCard,
                secondCard,
                thirdCard,
                cardX,
                cardY,
                factor,
                newBalanceId
            )
        }
        viewCommands.afterApply(this)
    }

    /**
     * The queue keeps only the latest showContinueCard command. If the card is sent twice while
     * detached, only the second card and its cardX, cardY, factor and newBalanceId replay.
     */
    override fun showContinueCard(
        card: GameCard,
        cardX: Float,
        cardY: Float,
        factor: Double,
        newBalanceId: Long
    ) = ShowContinueCardCommand(card, cardX, cardY, factor, newBalanceId).run {
        viewCommands.beforeApply(this)

        if (hasNotView()) {
            return@run
        }

        views.forEach {
            it.showContinueCard(
                card,
                cardX,
                cardY,
                factor,
                newBalanceId
            )
        }
        viewCommands.afterApply(this)
    }

    /**
     * Only the latest visibility is replayed. Calling with true and then false while detached
     * leaves just false.
     */
    override fun showToRaiseButton(show: Boolean) =
        ShowToRaiseButtonCommand(show).run {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return@run
            }

            views.forEach { it.showToRaiseButton(show) }
            viewCommands.afterApply(this)
        }

    /**
     * The strategy here is OneExecutionStrategy from the project's own moxy utilities, not one of
     * Moxy's built-in strategies. Its effect on the queue is defined there.
     */
    override fun onGameStarted() =
        OnGameStartedCommand().run {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return@run
            }

            views.forEach { it.onGameStarted() }
            viewCommands.afterApply(this)
        }

    /**
     * Shares OneExecutionStrategy with onGameStarted, so both game-phase notices get the same
     * queue treatment.
     */
    override fun onGameFinished() =
        OnGameFinishedCommand().run {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return@run
            }

            views.forEach { it.onGameFinished() }
            viewCommands.afterApply(this)
        }

    /**
     * A one-shot command. The bonus is shown on delivery and then removed, so a recreated view
     * does not show it again.
     */
    override fun showBonus(bonus: GameBonus) =
        ShowBonusCommand(bonus).run {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return@run
            }

            views.forEach { it.showBonus(bonus) }
            viewCommands.afterApply(this)
        }

    /**
     * AddToEndSingleStrategy with tag releaseBonusView moves any earlier pending release to the
     * end instead of keeping duplicates.
     */
    override fun releaseBonusView() =
        ReleaseBonusViewCommand().run {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return@run
            }

            views.forEach { it.releaseBonusView() }
            viewCommands.afterApply(this)
        }

    /**
     * One-shot, like showBonus. Each incoming bonus reaches one view once and is then dropped from
     * the queue.
     */
    override fun updateIncomingBonus(bonus: GameBonus) =
        UpdateIncomingBonusCommand(bonus).run {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return@run
            }

            views.forEach { it.updateIncomingBonus(bonus) }
            viewCommands.afterApply(this)
        }

    /**
     * Kept in the queue after delivery, so a view attaching later also hides its bonus accounts.
     */
    override fun hideBonusAccounts() =
        HideBonusAccountsCommand().run {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return@run
            }

            views.forEach { it.hideBonusAccounts() }
            viewCommands.afterApply(this)
        }

    /**
     * The argument is stored in the command field isActive and handed back as enabled when
     * applied. With OneExecutionStateStrategy, a view that attaches after delivery does not
     * receive the last value again.
     */
    override fun showBonusButton(enabled: Boolean) =
        ShowBonusButtonCommand(enabled).run {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return@run
            }

            views.forEach { it.showBonusButton(enabled) }
            viewCommands.afterApply(this)
        }

    /**
     * Only the latest resetBonus command stays queued and is replayed on each attach.
     */
    override fun resetBonus() =
        ResetBonusCommand().run {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return@run
            }

            views.forEach { it.resetBonus() }
            viewCommands.afterApply(this)
        }

    /**
     * Only the latest enabled flag is kept for replay. Calling with false and then true while
     * detached leaves true.
     */
    override fun setEnabledBalanceView(enabled: Boolean) =
        SetEnabledBalanceViewCommand(enabled).run {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return@run
            }

            views.forEach { it.setEnabledBalanceView(enabled) }
            viewCommands.afterApply(this)
        }

    /**
     * The two floats, the hand string and the screen type travel together in one command. A later
     * call replaces all four at once, so a view never replays a mix of old and new values.
     */
    override fun setFactors(
        coeffW: Float,
        coeffL: Float,
        playerHand: String,
        screenType: OneXGamesType
    ) = SetFactorsCommand(coeffW, coeffL, playerHand, screenType).run {
        viewCommands.beforeApply(this)

        if (hasNotView()) {
            return@run
        }

        views.forEach { it.setFactors(coeffW, coeffL, playerHand, screenType) }
        viewCommands.afterApply(this)
    }

    /**
     * The id is stored in the command field bonusId. Only the newest id is queued.
     */
    override fun onUpdateBonusId(balanceId: Long) =
        OnUpdateBonusIdCommand(balanceId).run {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return@run
            }

            views.forEach { it.onUpdateBonusId(balanceId) }
            viewCommands.afterApply(this)
        }

    /**
     * Multiplier and currency symbol are replaced together. With 2.0 and "$" followed by 3.5 and
     * "€" while detached, only 3.5 with "€" replays.
     */
    override fun updatePlayAgainButton(
        multiplier: Float,
        currencySymbol: String
    ) = UpdatePlayAgainButtonCommand(multiplier, currencySymbol).run {
        viewCommands.beforeApply(this)

        if (hasNotView()) {
            return@run
        }

        views.forEach { it.updatePlayAgainButton(multiplier, currencySymbol) }
        viewCommands.afterApply(this)
    }

    /**
     * This override has a block body, so the plain return leaves the whole function. That matches
     * return@run here because nothing follows the run block.
     */
    override fun showErrorPaymentBonusBalanceDialog() {
        ShowErrorPaymentBonusBalanceDialogCommand().run {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return
            }

            views.forEach { it.showErrorPaymentBonusBalanceDialog() }
            viewCommands.afterApply(this)
        }
    }

    /**
     * One-shot, so this notice reaches a view once and is then removed from the queue.
     */
    override fun isNotPrimaryBalance() =
        IsNotPrimaryBalanceCommand().run {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return@run
            }

            views.forEach { it.isNotPrimaryBalance() }
            viewCommands.afterApply(this)
        }

    /**
     * The Router is held inside the command until delivery. OneExecutionStateStrategy removes the
     * command once applied, so the payment screen is not reopened when a view attaches again.
     */
    override fun openPaymentScreen(accountId: Long, router: Router) =
        OpenPaymentScreenCommand(accountId, router).run {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return@run
            }

            views.forEach { it.openPaymentScreen(accountId, router) }
            viewCommands.afterApply(this)
        }

    /**
     * One-shot dialog. The flag is delivered once and then the command leaves the queue.
     */
    override fun showChangeAccountToPrimaryDialog(isNotPrimary: Boolean) =
        ShowChangeAccountToPrimaryDialogCommand(isNotPrimary).run {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return@run
            }

            views.forEach { it.showChangeAccountToPrimaryDialog(isNotPrimary) }
            viewCommands.afterApply(this)
        }

    /**
     * Block-bodied like the error dialog, so the plain return exits the function with the same
     * effect as return@run.
     */
    override fun showBonusWarning() {
        ShowBonusWarningCommand().run {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return
            }

            views.forEach { it.showBonusWarning() }
            viewCommands.afterApply(this)
        }
    }

    /**
     * Only the latest Balance is queued, so a view that attaches later shows the most recent
     * balance.
     */
    override fun updateCurrentBalance(balance: Balance) =
        UpdateCurrentBalanceCommand(balance).run {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return@run
            }

            views.forEach { it.updateCurrentBalance(balance) }
            viewCommands.afterApply(this)
        }

    /**
     * Block-bodied, and its one-shot command means the dialog is shown at most once per call.
     */
    override fun showGameIsNotFinishedDialog() {
        ShowGameIsNotFinishedDialogCommand().run {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return
            }

            views.forEach { it.showGameIsNotFinishedDialog() }
            viewCommands.afterApply(this)
        }
    }

    /**
     * Block-bodied. Its command uses AddToEndSingleStrategy, so unlike the one-shot dialogs it
     * stays queued and replays on each attach.
     */
    override fun showMessageMoreThanOneExodus() {
        ShowMessageMoreThanOneExodusCommand().run {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return
            }

            views.forEach { it.showMessageMoreThanOneExodus() }
            viewCommands.afterApply(this)
        }
    }

    /**
     * Show and hide have separate tags, so queuing one does not remove the other, and both replay
     * in call order. Show, hide and then show while detached removes the first show, leaving hide
     * then show, so the view ends up showing the promotion.
     */
    override fun showNYPromotion() =
        ShowNYPromotionCommand().run {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return@run
            }

            views.forEach { it.showNYPromotion() }
            viewCommands.afterApply(this)
        }

    /**
     * Paired with showNYPromotion. Whichever of the two was called last while detached decides the
     * final state after replay.
     */
    override fun hideNYPromotion() =
        HideNYPromotionCommand().run {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return@run
            }

            views.forEach { it.hideNYPromotion() }
            viewCommands.afterApply(this)
        }

    /**
     * The argument is stored in the command field enabled. Only the newest flag is replayed.
     */
    override fun enableViews(enable: Boolean) =
        EnableViewsCommand(enable).run {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return@run
            }

            views.forEach { it.enableViews(enable) }
            viewCommands.afterApply(this)
        }

    /**
     * Uses ResetStrategy from the project's own moxy utilities. How it changes the queue is
     * defined there.
     */
    override fun reset() =
        ResetCommand().run {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return@run
            }

            views.forEach { it.reset() }
            viewCommands.afterApply(this)
        }

    /**
     * Kept in the queue and replayed whenever a view attaches.
     */
    override fun onAccountChanged() =
        OnAccountChangedCommand().run {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return@run
            }

            views.forEach { it.onAccountChanged() }
            viewCommands.afterApply(this)
        }

    /**
     * Only the newest mantissa value stays queued.
     */
    override fun setMantissa(mantissa: Int) =
        SetMantissaCommand(mantissa).run {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return@run
            }

            views.forEach { it.setMantissa(mantissa) }
            viewCommands.afterApply(this)
        }

    /**
     * The throwable is stored in the command field error. OneExecutionStateStrategy shows each
     * error once and then drops it, so the same error does not reappear on a later attach.
     */
    override fun onError(throwable: Throwable) =
        OnErrorCommand(throwable).run {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return@run
            }

            views.forEach { it.onError(throwable) }
            viewCommands.afterApply(this)
        }

    /**
     * This command shares the tag showFinishDialog with the five-argument overload's command, and
     * both use AddToEndSingleStrategy, which matches by tag. Queuing either one removes a pending
     * one of the other: a three-argument call and then a five-argument call while detached replays
     * only the five-argument dialog.
     */
    override fun showFinishDialog(
        winSum: Float,
        finishState: FinishCasinoDialogUtils.FinishState,
        callback: () -> Unit
    ) = ShowFinishDialogCommand(winSum, finishState, callback).run {
        viewCommands.beforeApply(this)

        if (hasNotView()) {
            return@run
        }

        views.forEach { it.showFinishDialog(winSum, finishState, callback) }
        viewCommands.afterApply(this)
    }

    /**
     * Builds ShowFinishDialogWithOptionsCommand. Its class name differs from the three-argument
     * overload's command, but its tag is the same.
     */
    override fun showFinishDialog(
        winSum: Float,
        finishState: FinishCasinoDialogUtils.FinishState,
        bonusId: Long,
        addButtonEnabled: Boolean,
        callback: () -> Unit
    ) = ShowFinishDialogWithOptionsCommand(
        winSum,
        finishState,
        bonusId,
        addButtonEnabled,
        callback
    ).run {
        viewCommands.beforeApply(this)

        if (hasNotView()) {
            return@run
        }

        views.forEach {
            it.showFinishDialog(
                winSum,
                finishState,
                bonusId,
                addButtonEnabled,
                callback
            )
        }
        viewCommands.afterApply(this)
    }

    /**
     * Uses AddToEndSingleStrategy, unlike most dialogs here. The command stays queued after
     * delivery, so the dialog is applied again each time a view attaches.
     */
    override fun showInsufficientFundsDialog(
        primaryAmount: String,
        currencySymbol: String,
        newBalanceId: Long,
        fromGameScreen: Boolean
    ) = ShowInsufficientFundsDialogCommand(
        primaryAmount,
        currencySymbol,
        newBalanceId,
        fromGameScreen
    ).run {
        viewCommands.beforeApply(this)

        if (hasNotView()) {
            return@run
        }

        views.forEach {
            it.showInsufficientFundsDialog(
                primaryAmount,
                currencySymbol,
                newBalanceId,
                fromGameScreen
            )
        }
        viewCommands.afterApply(this)
    }

    /**
     * One-shot, so navigating to the bonuses screen happens on a single delivery and is not
     * repeated when a view attaches again.
     */
    override fun openBonusesScreen(fromGameScreen: Boolean, type: OneXGamesType) =
        OpenBonusesScreenCommand(fromGameScreen, type).run {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return@run
            }

            views.forEach { it.openBonusesScreen(fromGameScreen, type) }
            viewCommands.afterApply(this)
        }

    /**
     * Delivered once and then removed from the queue.
     */
    override fun showUnsufficientBonusAccountDialog() =
        ShowUnsufficientBonusAccountDialogCommand().run {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return@run
            }

            views.forEach { it.showUnsufficientBonusAccountDialog() }
            viewCommands.afterApply(this)
        }

    /**
     * Separate tag from showCard, so a pending returnGame and a pending showCard can both be
     * queued and replay in call order.
     */
    override fun returnGame(
        firstCard: GameCard,
        secondCard: GameCard,
        cardX: Float
    ) = ReturnGameCommand(firstCard, secondCard, cardX).run {
        viewCommands.beforeApply(this)

        if (hasNotView()) {
            return@run
        }

        views.forEach { it.returnGame(firstCard, secondCard, cardX) }
        viewCommands.afterApply(this)
    }

    /**
     * Same flow as the other overrides, with the early return written on one line.
     */
    override fun hideBetSumView() =
        HideBetSumViewCommand().run {
            viewCommands.beforeApply(this)

            if (hasNotView()) return@run

            views.forEach { it.hideBetSumView() }
            viewCommands.afterApply(this)
        }

    /**
     * The six arguments are stored in ShowConsCardCommand. Only the latest one is kept under its
     * tag.
     */
    override fun showConsCard(
        firstCard: GameCard,
        secondCard: GameCard,
        cardX: Float,
        cardY: Float,
        factor: Double,
        newBalanceId: Long
    ) = ShowConsCardCommand(
        firstCard,
        secondCard,
        cardX,
        cardY,
        factor,
        newBalanceId
    ).run {
        viewCommands.beforeApply(this)

        if (hasNotView()) {
            return@run
        }

        views.forEach {
            it.showConsCard(
                firstCard,
                secondCard,
                cardX,
                cardY,
                factor,
                newBalanceId
            )
        }
        viewCommands.afterApply(this)
    }

    /**
     * Carries no arguments. apply simply repeats the call on whichever view the queue replays it
     * to.
     */
    inner class OnGameStartedCommand : ViewCommand<RedDogView>("onGameStarted", OneExecutionStrategy::class.java) {
        override fun apply(view: RedDogView) = view.onGameStarted()
    }

    inner class OnGameFinishedCommand : ViewCommand<RedDogView>("onGameFinished", OneExecutionStrategy::class.java) {
        override fun apply(view: RedDogView) = view.onGameFinished()
    }

    /**
     * Each command stores its arguments as vals, so a replay passes exactly what the presenter
     * sent at the time of the call.
     */
    inner class ShowBonusCommand(val bonus: GameBonus) :
        ViewCommand<RedDogView>("showBonus", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RedDogView) =
            view.showBonus(bonus)
    }

    inner class ReleaseBonusViewCommand : ViewCommand<RedDogView>("releaseBonusView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RedDogView) =
            view.releaseBonusView()
    }

    inner class UpdateIncomingBonusCommand(val bonus: GameBonus) :
        ViewCommand<RedDogView>("updateIncomingBonus", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RedDogView) =
            view.updateIncomingBonus(bonus)
    }

    inner class SetEnabledBalanceViewCommand(val enabled: Boolean) :
        ViewCommand<RedDogView>("setEnabledBalanceView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RedDogView) =
            view.setEnabledBalanceView(enabled)
    }

    inner class UpdatePlayAgainButtonCommand(val multiplier: Float, val currencySymbol: String) :
        ViewCommand<RedDogView>("updatePlayAgainButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RedDogView) =
            view.updatePlayAgainButton(multiplier, currencySymbol)
    }

    inner class OpenBonusesScreenCommand(
        val fromGameScreen: Boolean,
        val type: OneXGamesType
    ) : ViewCommand<RedDogView>("openBonusesScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RedDogView) =
            view.openBonusesScreen(fromGameScreen, type)
    }

    inner class ShowGameIsNotFinishedDialogCommand : ViewCommand<RedDogView>("showGameIsNotFinishedDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RedDogView) =
            view.showGameIsNotFinishedDialog()
    }

    inner class ShowMessageMoreThanOneExodusCommand : ViewCommand<RedDogView>("showMessageMoreThanOneExodus", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RedDogView) =
            view.showMessageMoreThanOneExodus()
    }

    inner class OnUpdateBonusIdCommand(val bonusId: Long) :
        ViewCommand<RedDogView>("onUpdateBonusId", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RedDogView) =
            view.onUpdateBonusId(bonusId)
    }

    inner class ShowNYPromotionCommand : ViewCommand<RedDogView>("showNYPromotion", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RedDogView) =
            view.showNYPromotion()
    }

    inner class HideNYPromotionCommand : ViewCommand<RedDogView>("hideNYPromotion", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RedDogView) =
            view.hideNYPromotion()
    }

    inner class UpdateCurrentBalanceCommand(val balance: Balance) :
        ViewCommand<RedDogView>("updateCurrentBalance", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RedDogView) =
            view.updateCurrentBalance(balance)
    }

    inner class ShowChangeAccountToPrimaryDialogCommand(val isNotPrimary: Boolean) :
        ViewCommand<RedDogView>("showChangeAccountToPrimaryDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RedDogView) =
            view.showChangeAccountToPrimaryDialog(isNotPrimary)
    }

    inner class OnAccountChangedCommand : ViewCommand<RedDogView>("onAccountChanged", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RedDogView) =
            view.onAccountChanged()
    }

    /**
     * The only command tied to ResetStrategy.
     */
    inner class ResetCommand : ViewCommand<RedDogView>("reset", ResetStrategy::class.java) {
        override fun apply(view: RedDogView) =
            view.reset()
    }

    inner class ShowBonusWarningCommand : ViewCommand<RedDogView>("showBonusWarning", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RedDogView) =
            view.showBonusWarning()
    }

    inner class SetMantissaCommand(val mantissa: Int) :
        ViewCommand<RedDogView>("setMantissa", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RedDogView) =
            view.setMantissa(mantissa)
    }

    inner class OnErrorCommand(val error: Throwable) :
        ViewCommand<RedDogView>("onError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RedDogView) =
            view.onError(error)
    }

    /**
     * Fields mirror setFactors' parameters one to one and are passed back in the same order.
     */
    inner class SetFactorsCommand(
        val coeffW: Float,
        val coeffL: Float,
        val playerHand: String,
        val screenType: OneXGamesType
    ) :
        ViewCommand<RedDogView>("setFactors", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RedDogView) =
            view.setFactors(coeffW, coeffL, playerHand, screenType)
    }

    inner class EnableViewsCommand(val enabled: Boolean) :
        ViewCommand<RedDogView>("enableViews", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RedDogView) =
            view.enableViews(enabled)
    }

    inner class ShowInsufficientFundsDialogCommand(
        val primaryAmount: String,
        val currencySymbol: String,
        val newBalanceId: Long,
        val fromGameScreen: Boolean
    ) : ViewCommand<RedDogView>("showInsufficientFundsDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RedDogView) =
            view.showInsufficientFundsDialog(
                primaryAmount,
                currencySymbol,
                newBalanceId,
                fromGameScreen
            )
    }

    inner class SetBackArrowColorCommand(val whiteMode: Boolean) :
        ViewCommand<RedDogView>("setBackArrowColor", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RedDogView) =
            view.setBackArrowColor(whiteMode)
    }

    inner class ShowErrorPaymentBonusBalanceDialogCommand :
        ViewCommand<RedDogView>("showErrorPaymentBonusBalanceDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RedDogView) =
            view.showErrorPaymentBonusBalanceDialog()
    }

    inner class ShowUnsufficientBonusAccountDialogCommand :
        ViewCommand<RedDogView>("showUnsufficientBonusAccountDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RedDogView) =
            view.showUnsufficientBonusAccountDialog()
    }

    inner class IsNotPrimaryBalanceCommand : ViewCommand<RedDogView>("isNotPrimaryBalance", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RedDogView) =
            view.isNotPrimaryBalance()
    }

    /**
     * The field is named isActive while the interface parameter is enabled. The value passes
     * through unchanged.
     */
    inner class ShowBonusButtonCommand(val isActive: Boolean) :
        ViewCommand<RedDogView>("showBonusButton", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RedDogView) =
            view.showBonusButton(isActive)
    }

    inner class HideBonusAccountsCommand : ViewCommand<RedDogView>("hideBonusAccounts", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RedDogView) =
            view.hideBonusAccounts()
    }

    inner class ResetBonusCommand : ViewCommand<RedDogView>("resetBonus", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RedDogView) =
            view.resetBonus()
    }

    inner class OpenPaymentScreenCommand(val accountId: Long, val router: Router) :
        ViewCommand<RedDogView>("openPaymentScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RedDogView) =
            view.openPaymentScreen(accountId, router)
    }

    inner class ShowToRaiseButtonCommand(val show: Boolean) :
        ViewCommand<RedDogView>("showToRaiseButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RedDogView) =
            view.showToRaiseButton(show)
    }

    /**
     * Its tag is shared with ShowFinishDialogCommand, so the two finish-dialog forms compete for a
     * single queue slot.
     */
    inner class ShowFinishDialogWithOptionsCommand(
        val winSum: Float,
        val finishState: FinishCasinoDialogUtils.FinishState,
        val bonusId: Long,
        val addButtonEnabled: Boolean,
        val callback: () -> Unit
    ) : ViewCommand<RedDogView>("showFinishDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RedDogView) =
            view.showFinishDialog(
                winSum,
                finishState,
                bonusId,
                addButtonEnabled,
                callback
            )
    }

    inner class ShowFinishDialogCommand(
        val winSum: Float,
        val finishState: FinishCasinoDialogUtils.FinishState,
        val callback: () -> Unit
    ) : ViewCommand<RedDogView>("showFinishDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RedDogView) =
            view.showFinishDialog(winSum, finishState, callback)
    }

    /**
     * Its tag showSimpleFinishDialog is separate from showFinishDialog, so it neither replaces nor
     * is replaced by either finish-dialog command.
     */
    inner class ShowSimpleFinishDialogCommand(
        val winSum: Float,
        val finishState: FinishCasinoDialogUtils.FinishState,
        val callback: () -> Unit
    ) : ViewCommand<RedDogView>("showSimpleFinishDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RedDogView) =
            view.showSimpleFinishDialog(winSum, finishState, callback)
    }

    inner class HideBetSumViewCommand : ViewCommand<RedDogView>("hideBetSumView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RedDogView) =
            view.hideBetSumView()
    }

    inner class ShowCardCommand(
        val firstCard: GameCard,
        val secondCard: GameCard,
        val cardX: Float
    ) : ViewCommand<RedDogView>("showCard", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RedDogView) =
            view.showCard(firstCard, secondCard, cardX)
    }

    inner class ReturnGameCommand(
        val firstCard: GameCard,
        val secondCard: GameCard,
        val cardX: Float
    ) : ViewCommand<RedDogView>("returnGame", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RedDogView) =
            view.returnGame(firstCard, secondCard, cardX)
    }

    inner class ShowContinueCardCommand(
        val card: GameCard,
        val cardX: Float,
        val cardY: Float,
        val factor: Double,
        val newBalanceId: Long
    ) : ViewCommand<RedDogView>("showContinueCard", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RedDogView) =
            view.showContinueCard(
                card,
                cardX,
                cardY,
                factor,
                newBalanceId
            )
    }

    inner class ShowPairCardCommand(
        val firstCard: GameCard,
        val secondCard: GameCard,
        val thirdCard: GameCard,
        val cardX: Float,
        val cardY: Float,
        val factor: Double,
        val newBalanceId: Long
    ) : ViewCommand<RedDogView>("showPairCard", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RedDogView) =
            view.showPairCard(
                firstCard,
                secondCard,
                thirdCard,
                cardX,
                cardY,
                factor,
                newBalanceId
            )
    }

    /**
     * Unlike ShowPairCardCommand, this command carries no third card. Otherwise its fields match
     * in order.
     */
    inner class ShowConsCardCommand(
        val firstCard: GameCard,
        val secondCard: GameCard,
        val cardX: Float,
        val cardY: Float,
        val factor: Double,
        val newBalanceId: Long
    ) : ViewCommand<RedDogView>("showConsCard", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RedDogView) =
            view.showConsCard(
                firstCard,
                secondCard,
                cardX,
                cardY,
                factor,
                newBalanceId
            )
    }

    /**
     * One-shot, matching onBonusLoaded's override.
     */
    inner class OnBonusLoadedCommand(val bonus: GameBonus) :
        ViewCommand<RedDogView>("onBonusLoaded", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RedDogView) =
            view.onBonusLoaded(bonus)
    }
}
