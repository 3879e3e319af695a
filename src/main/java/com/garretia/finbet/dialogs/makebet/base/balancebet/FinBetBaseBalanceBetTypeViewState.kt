/*
 * Holds the presenter's calls on the balance bet dialog as Moxy commands, so they reach both the
 * views attached now and any attached later. Each override wraps its arguments in one of the inner
 * command classes and hands it to viewCommands.beforeApply, which lets the command's strategy
 * place it in the queue. If views are attached, it then calls the same method on each and ends
 * with afterApply. When a view attaches, Moxy replays the queued commands through their apply
 * methods, and the strategy of each command decides whether it is replayed again or only once.
 */
package com.garretia.finbet.dialogs.makebet.base.balancebet

import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.balance.model.BalanceType
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import waitdialog.WaitDialogStrategy
import org.melvorix.makebet.ui.HintState
import models.BetResult
import tax.AutoTaxInfo
import tax.TaxAmounts
import betstep.BetStepSettings

// Records each view call as a command and forwards it to every attached view.
class `FinBetBaseBalanceBetTypeView$$State`:
    MvpViewState<FinBetBaseBalanceBetTypeView>(), FinBetBaseBalanceBetTypeView {

    /**
     * The command is queued before the view check, so the balance is kept even when no view is
     * attached. Under AddToEndSingleStrategy, an earlier balance command is replaced by this one.
     */
    override fun showBalance(balance: Balance) {
        val showBalanceCommand = ShowBalanceCommand(balance)
        viewCommands.beforeApply(showBalanceCommand)
        // With no view attached, the method returns before afterApply. The queued command then
        // runs when a view attaches, which is how calls made while the dialog has no view still
        // take effect.
        if (hasNotView()) return

        // views can hold more than one view; each one gets the same call with the same arguments.
        for (view in views) {
            view.showBalance(balance)
        }
        // afterApply lets the strategy act once delivery is done. For one-shot strategies this is
        // where the command leaves the queue, so it is not replayed to a later view.
        viewCommands.afterApply(showBalanceCommand)
    }

    /**
     * minBetSum and taxRate travel in one command, so a replay restores both together. A later
     * call replaces the pair, never just one of the two values.
     */
    override fun setMinBetSum(minBetSum: Double, taxRate: String) {
        val setMinBetSumCommand = SetMinBetSumCommand(minBetSum, taxRate)
        viewCommands.beforeApply(setMinBetSumCommand)
        if (hasNotView()) return

        for (view in views) {
            view.setMinBetSum(minBetSum, taxRate)
        }
        viewCommands.afterApply(setMinBetSumCommand)
    }

    /**
     * Only the latest hint state is kept, so a view attached after several sum edits shows the
     * hint for the last one.
     */
    override fun updateSumHintState(sumHintState: HintState) {
        val updateSumHintStateCommand = UpdateSumHintStateCommand(sumHintState)
        viewCommands.beforeApply(updateSumHintStateCommand)
        if (hasNotView()) return

        for (view in views) {
            view.updateSumHintState(sumHintState)
        }
        viewCommands.afterApply(updateSumHintStateCommand)
    }

    /**
     * initBetStepSettings is declared on the base view. Here its command uses
     * AddToEndSingleStrategy, so only the latest step settings are replayed to a new view.
     */
    override fun initBetStepSettings(betStepSettings: BetStepSettings) {
        val initBetStepSettingsCommand = InitBetStepSettingsCommand(betStepSettings)
        viewCommands.beforeApply(initBetStepSettingsCommand)
        if (hasNotView()) return

        for (view in views) {
            view.initBetStepSettings(betStepSettings)
        }
        viewCommands.afterApply(initBetStepSettingsCommand)
    }

    /**
     * The coefficient is replayed on attach together with the sum and minimum sum, so the view can
     * rebuild its figures without the presenter calling again.
     */
    override fun setCoefficient(coefficient: Double) {
        val setCoefficientCommand = SetCoefficientCommand(coefficient)
        viewCommands.beforeApply(setCoefficientCommand)
        if (hasNotView()) return

        for (view in views) {
            view.setCoefficient(coefficient)
        }
        viewCommands.afterApply(setCoefficientCommand)
    }

    /**
     * showWaitDialog is queued under WaitDialogStrategy rather than one of the stock strategies,
     * so how it is kept or dropped is set by that class.
     */
    override fun showWaitDialog(show: Boolean) {
        val showWaitDialogCommand = ShowWaitDialogCommand(show)
        viewCommands.beforeApply(showWaitDialogCommand)
        if (hasNotView()) return

        for (view in views) {
            view.showWaitDialog(show)
        }
        viewCommands.afterApply(showWaitDialogCommand)
    }

    override fun showPossiblePayout(possiblePayout: Double) {
        val showPossiblePayoutCommand = ShowPossiblePayoutCommand(possiblePayout)
        viewCommands.beforeApply(showPossiblePayoutCommand)
        if (hasNotView()) return

        for (view in views) {
            view.showPossiblePayout(possiblePayout)
        }
        viewCommands.afterApply(showPossiblePayoutCommand)
    }

    /**
     * autoTaxInfo may be null. The command stores it as given and passes the null through
     * unchanged on replay.
     */
    override fun showTaxes(taxAmounts: TaxAmounts, autoTaxInfo: AutoTaxInfo?, currencySymbol: String) {
        val showTaxesCommand = ShowTaxesCommand(taxAmounts, autoTaxInfo, currencySymbol)
        viewCommands.beforeApply(showTaxesCommand)
        if (hasNotView()) return

        for (view in views) {
            view.showTaxes(taxAmounts, autoTaxInfo, currencySymbol)
        }
        viewCommands.afterApply(showTaxesCommand)
    }

    /**
     * Navigation is one-shot. If no view is attached it waits in the queue; once delivered it is
     * dropped, so returning to the dialog does not open wallet selection again.
     */
    override fun navigateToSelectWallet(balanceType: BalanceType) {
        val navigateToSelectWalletCommand = NavigateToSelectWalletCommand(balanceType)
        viewCommands.beforeApply(navigateToSelectWalletCommand)
        if (hasNotView()) return

        for (view in views) {
            view.navigateToSelectWallet(balanceType)
        }
        viewCommands.afterApply(navigateToSelectWalletCommand)
    }

    /**
     * close is one-shot as well, so a view attached after the close was delivered does not get
     * close replayed.
     */
    override fun close() {
        val closeCommand = CloseCommand()
        viewCommands.beforeApply(closeCommand)
        if (hasNotView()) return

        for (view in views) {
            view.close()
        }
        viewCommands.afterApply(closeCommand)
    }

    override fun setSum(value: Double) {
        val setSumCommand = SetSumCommand(value)
        viewCommands.beforeApply(setSumCommand)
        if (hasNotView()) return

        for (view in views) {
            view.setSum(value)
        }
        viewCommands.afterApply(setSumCommand)
    }

    override fun setBetEnabled(isEnabled: Boolean) {
        val setBetEnabledCommand = SetBetEnabledCommand(isEnabled)
        viewCommands.beforeApply(setBetEnabledCommand)
        if (hasNotView()) return

        for (view in views) {
            view.setBetEnabled(isEnabled)
        }
        viewCommands.afterApply(setBetEnabledCommand)
    }

    /**
     * Error calls use OneExecutionStateStrategy, which appends without replacing. Two calls made
     * while no view is attached therefore both reach the next view, in order.
     */
    override fun onBetExistsError(msg: String) {
        val showBetExistsErrorCommand = ShowBetExistsErrorCommand(msg)
        viewCommands.beforeApply(showBetExistsErrorCommand)
        if (hasNotView()) return

        for (view in views) {
            view.onBetExistsError(msg)
        }
        viewCommands.afterApply(showBetExistsErrorCommand)
    }

    override fun onError(error: Throwable) {
        val showErrorCommand = ShowErrorCommand(error)
        viewCommands.beforeApply(showErrorCommand)
        if (hasNotView()) return

        for (view in views) {
            view.onError(error)
        }
        viewCommands.afterApply(showErrorCommand)
    }

    override fun onTryAgainLaterError(msg: String) {
        val showTryAgainLaterErrorCommand = ShowTryAgainLaterErrorCommand(msg)
        viewCommands.beforeApply(showTryAgainLaterErrorCommand)
        if (hasNotView()) return

        for (view in views) {
            view.onTryAgainLaterError(msg)
        }
        viewCommands.afterApply(showTryAgainLaterErrorCommand)
    }

    /**
     * The enabled flag is replayed on attach, so a recreated view keeps the wallet selector in the
     * last state the presenter set.
     */
    override fun setupSelectBalance(enabled: Boolean) {
        val setupSelectBalanceCommand = SetupSelectBalanceCommand(enabled)
        viewCommands.beforeApply(setupSelectBalanceCommand)
        if (hasNotView()) return

        for (view in views) {
            view.setupSelectBalance(enabled)
        }
        viewCommands.afterApply(setupSelectBalanceCommand)
    }

    /**
     * Both true and false are one-shot. Once delivered, neither is replayed, so a newly attached
     * view is not told the last loading state.
     */
    override fun showDataLoading(show: Boolean) {
        val showDataLoadingCommand = ShowDataLoadingCommand(show)
        viewCommands.beforeApply(showDataLoadingCommand)
        if (hasNotView()) return

        for (view in views) {
            view.showDataLoading(show)
        }
        viewCommands.afterApply(showDataLoadingCommand)
    }

    override fun onFatalError(throwable: Throwable) {
        val showFatalErrorCommand = ShowFatalErrorCommand(throwable)
        viewCommands.beforeApply(showFatalErrorCommand)
        if (hasNotView()) return

        for (view in views) {
            view.onFatalError(throwable)
        }
        viewCommands.afterApply(showFatalErrorCommand)
    }

    override fun showInsufficientFunds(throwable: Throwable) {
        val showInsufficientFundsCommand = ShowInsufficientFundsCommand(throwable)
        viewCommands.beforeApply(showInsufficientFundsCommand)
        if (hasNotView()) return

        for (view in views) {
            view.showInsufficientFunds(throwable)
        }
        viewCommands.afterApply(showInsufficientFundsCommand)
    }

    /**
     * Success carries the bet result, possible win, currency symbol and coupon id in one command.
     * Because it is one-shot, the success screen is not shown again when the view is recreated.
     */
    override fun showSuccessBet(
        betResult: BetResult,
        possibleWin: Double,
        currencySymbol: String,
        couponId: Long
    ) {
        val showSuccessBetCommand = ShowSuccessBetCommand(betResult, possibleWin, currencySymbol, couponId)
        viewCommands.beforeApply(showSuccessBetCommand)
        if (hasNotView()) return

        for (view in views) {
            view.showSuccessBet(betResult, possibleWin, currencySymbol, couponId)
        }
        viewCommands.afterApply(showSuccessBetCommand)
    }

    /**
     * The string passed to ViewCommand is the command's tag and matches the method it calls. The
     * class object names the strategy Moxy uses to place this command in the queue.
     */
    inner class ShowWaitDialogCommand(val show: Boolean):
        ViewCommand<FinBetBaseBalanceBetTypeView>("showWaitDialog",
            WaitDialogStrategy::class.java
        ) {
        override fun apply(view: FinBetBaseBalanceBetTypeView) {
            view.showWaitDialog(show)
        }
    }

    inner class ShowErrorCommand(val error: Throwable):
        ViewCommand<FinBetBaseBalanceBetTypeView>("onError",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: FinBetBaseBalanceBetTypeView) {
            view.onError(error)
        }
    }

    /**
     * The settings object is held by reference until a newer initBetStepSettings replaces the
     * command.
     */
    inner class InitBetStepSettingsCommand(val betStepSettings: BetStepSettings):
        ViewCommand<FinBetBaseBalanceBetTypeView>("initBetStepSettings",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: FinBetBaseBalanceBetTypeView) {
            view.initBetStepSettings(betStepSettings)
        }
    }

    inner class ShowFatalErrorCommand(val throwable: Throwable):
        ViewCommand<FinBetBaseBalanceBetTypeView>("onFatalError",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: FinBetBaseBalanceBetTypeView) {
            view.onFatalError(throwable)
        }
    }

    inner class ShowBetExistsErrorCommand(val msg: String):
        ViewCommand<FinBetBaseBalanceBetTypeView>("onBetExistsError",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: FinBetBaseBalanceBetTypeView) {
            view.onBetExistsError(msg)
        }
    }

    inner class ShowTryAgainLaterErrorCommand(val msg: String):
        ViewCommand<FinBetBaseBalanceBetTypeView>("onTryAgainLaterError",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: FinBetBaseBalanceBetTypeView) {
            view.onTryAgainLaterError(msg)
        }
    }

    inner class CloseCommand:
        ViewCommand<FinBetBaseBalanceBetTypeView>("close",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: FinBetBaseBalanceBetTypeView) {
            view.close()
        }
    }

    /**
     * The AddToEndSingleStrategy commands, such as this one, hold the value the view should show
     * now, so only the latest command of each kind is worth replaying.
     */
    inner class SetSumCommand(val value: Double):
        ViewCommand<FinBetBaseBalanceBetTypeView>("setSum",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: FinBetBaseBalanceBetTypeView) {
            view.setSum(value)
        }
    }

    inner class SetBetEnabledCommand(val isEnabled: Boolean):
        ViewCommand<FinBetBaseBalanceBetTypeView>("setBetEnabled",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: FinBetBaseBalanceBetTypeView) {
            view.setBetEnabled(isEnabled)
        }
    }

    inner class UpdateSumHintStateCommand(val sumHintState: HintState):
        ViewCommand<FinBetBaseBalanceBetTypeView>("updateSumHintState",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: FinBetBaseBalanceBetTypeView) {
            view.updateSumHintState(sumHintState)
        }
    }

    /**
     * All three values are fields of one command, so on replay the tax amounts, auto-tax info and
     * currency symbol always arrive together from the same call.
     */
    inner class ShowTaxesCommand(
            val taxAmounts: TaxAmounts,
            val autoTaxInfo: AutoTaxInfo?,
            val currencySymbol: String):
        ViewCommand<FinBetBaseBalanceBetTypeView>("showTaxes",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: FinBetBaseBalanceBetTypeView) {
            view.showTaxes(taxAmounts, autoTaxInfo, currencySymbol)
        }
    }

    inner class ShowPossiblePayoutCommand(val possiblePayout: Double):
        ViewCommand<FinBetBaseBalanceBetTypeView>("showPossiblePayout",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: FinBetBaseBalanceBetTypeView) {
            view.showPossiblePayout(possiblePayout)
        }
    }

    inner class NavigateToSelectWalletCommand(val balanceType: BalanceType):
        ViewCommand<FinBetBaseBalanceBetTypeView>("navigateToSelectWallet",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: FinBetBaseBalanceBetTypeView) {
            view.navigateToSelectWallet(balanceType)
        }
    }

    /**
     * All four values are captured when the command is created, and apply passes them in the same
     * order as the constructor and the interface method.
     */
    inner class ShowSuccessBetCommand(
            val betResult: BetResult,
            val possibleWin: Double,
            val currencySymbol: String,
            val couponId: Long):
        ViewCommand<FinBetBaseBalanceBetTypeView>("showSuccessBet",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: FinBetBaseBalanceBetTypeView) {
            view.showSuccessBet(betResult, possibleWin, currencySymbol, couponId)
        }
    }

    inner class SetCoefficientCommand(val coefficient: Double):
        ViewCommand<FinBetBaseBalanceBetTypeView>("setCoefficient",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: FinBetBaseBalanceBetTypeView) {
            view.setCoefficient(coefficient)
        }
    }

    /**
     * apply replays both values in the order the interface declares them, minBetSum first, then
     * taxRate.
     */
    inner class SetMinBetSumCommand(val minBetSum: Double, val taxRate: String):
        ViewCommand<FinBetBaseBalanceBetTypeView>("setMinBetSum",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: FinBetBaseBalanceBetTypeView) {
            view.setMinBetSum(minBetSum, taxRate)
        }
    }

    /**
     * Like the error commands, insufficient funds is one-shot: it is replayed only to a view that
     * attaches before any view received it.
     */
    inner class ShowInsufficientFundsCommand(val throwable: Throwable):
        ViewCommand<FinBetBaseBalanceBetTypeView>("showInsufficientFunds",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: FinBetBaseBalanceBetTypeView) {
            view.showInsufficientFunds(throwable)
        }
    }

    inner class SetupSelectBalanceCommand(val enabled: Boolean):
        ViewCommand<FinBetBaseBalanceBetTypeView>("setupSelectBalance",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: FinBetBaseBalanceBetTypeView) {
            view.setupSelectBalance(enabled)
        }
    }

    /**
     * The Balance object is held by reference in the command until a newer showBalance replaces
     * it.
     */
    inner class ShowBalanceCommand(val balance: Balance):
        ViewCommand<FinBetBaseBalanceBetTypeView>("showBalance",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: FinBetBaseBalanceBetTypeView) {
            view.showBalance(balance)
        }
    }

    /**
     * apply runs on attach only while the command is still queued, that is, when it was issued
     * with no view attached.
     */
    inner class ShowDataLoadingCommand(val show: Boolean):
        ViewCommand<FinBetBaseBalanceBetTypeView>("showDataLoading",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: FinBetBaseBalanceBetTypeView) {
            view.showDataLoading(show)
        }
    }
}
