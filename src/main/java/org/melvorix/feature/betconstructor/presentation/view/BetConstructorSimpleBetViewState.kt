/*
 * Sits between the simple-bet presenter and its views, forwarding every call to the attached views
 * and keeping a command queue that is replayed when a view attaches. Each method builds a command
 * from its arguments and passes it to viewCommands.beforeApply. It stops there if no view is
 * attached; otherwise it calls each attached view in turn and finally calls afterApply. The
 * strategy named in each command decides what stays queued: state commands replace older ones with
 * the same tag, and one-off commands leave the queue once delivered. The inner command classes
 * hold the arguments and repeat the call in apply during replay.
 */
package org.melvorix.feature.betconstructor.presentation.view

import limits.BetLimits
import betstep.BetStepSettings
import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.balance.model.BalanceType
import waitdialog.WaitDialogStrategy
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.melvorix.makebet.ui.HintState
import tax.TaxAmounts
import tax.TaxRates

class `BetConstructorSimpleBetView$$State` : MvpViewState<BetConstructorSimpleBetView>(),
    BetConstructorSimpleBetView {

    /**
     * showBalance is a tagged state command. Calling it twice while detached leaves only the
     * second balance queued, so the view shows just that balance when it attaches.
     */
    override fun showBalance(balance: Balance) {
        val command = ShowBalanceCommand(balance)
        viewCommands.beforeApply(command)

        // With no view attached the call ends after beforeApply, and the queued command is the
        // only record of it.
        if (hasNotView()) return

        for (view in views) view.showBalance(balance)

        viewCommands.afterApply(command)
    }

    /**
     * Delivered once: queued when no view is attached, and dropped by afterApply once the attached
     * views have received it.
     */
    override fun updateSumHintState(hintState: HintState) {
        val command = UpdateSumHintStateCommand(hintState)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.updateSumHintState(hintState)

        viewCommands.afterApply(command)
    }

    /**
     * Step settings are replayed as the latest tagged state, so setting them once before the view
     * attaches is enough.
     */
    override fun initBetStepSettings(stepSettings: BetStepSettings) {
        val command = InitBetStepSettingsCommand(stepSettings)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.initBetStepSettings(stepSettings)

        viewCommands.afterApply(command)
    }

    /**
     * A success message is delivered once; if it fires while no view is attached, it waits in the
     * queue for the next attach.
     */
    override fun onSuccessBet(message: String) {
        val command = OnSuccessBetCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.onSuccessBet(message)

        viewCommands.afterApply(command)
    }

    /**
     * Both arguments travel in one command, so replay always restores a limits value with the flag
     * that came with it.
     */
    override fun setBetLimits(limits: BetLimits, selectTransactionType: Boolean) {
        val command = SetBetLimitsCommand(limits, selectTransactionType)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.setBetLimits(limits, selectTransactionType)

        viewCommands.afterApply(command)
    }

    /**
     * Local errors are one-off, so a view recreated after the error was shown does not show it
     * again.
     */
    override fun showLocalError(error: Throwable) {
        val command = ShowLocalErrorCommand(error)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.showLocalError(error)

        viewCommands.afterApply(command)
    }

    /**
     * How this command is kept or dropped depends on WaitDialogStrategy, not on the interface
     * default.
     */
    override fun showWaitDialog(show: Boolean) {
        val command = ShowWaitDialogCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.showWaitDialog(show)

        viewCommands.afterApply(command)
    }

    /**
     * The payout is delivered once and not replayed, unlike the sum set by setSum.
     */
    override fun showPossiblePayout(payout: Double) {
        val command = ShowPossiblePayoutCommand(payout)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.showPossiblePayout(payout)

        viewCommands.afterApply(command)
    }

    override fun showTaxes(taxesModel: TaxRates, taxType: TaxAmounts, taxValue: String) {
        val command = ShowTaxesCommand(taxesModel, taxType, taxValue)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.showTaxes(taxesModel, taxType, taxValue)

        viewCommands.afterApply(command)
    }

    override fun navigateToSelectWallet(walletType: BalanceType) {
        val command = NavigateToSelectWalletCommand(walletType)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.navigateToSelectWallet(walletType)

        viewCommands.afterApply(command)
    }

    /**
     * Balance errors are one-off like local errors and are removed from the queue after delivery.
     */
    override fun onBalanceError(balanceError: String) {
        val command = OnBalanceErrorCommand(balanceError)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.onBalanceError(balanceError)

        viewCommands.afterApply(command)
    }

    /**
     * Worked example: setSum(10.0) then setSum(25.0) with no view attached leaves one
     * SetSumCommand holding 25.0, because the second beforeApply removes the first by its tag.
     */
    override fun setSum(recommendedSum: Double) {
        val command = SetSumCommand(recommendedSum)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.setSum(recommendedSum)

        viewCommands.afterApply(command)
    }

    /**
     * The enabled flag is state: a reattached view gets the last value set.
     */
    override fun setBetEnabled(enable: Boolean) {
        val command = SetBetEnabledCommand(enable)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.setBetEnabled(enable)

        viewCommands.afterApply(command)
    }

    /**
     * onError is inherited from BaseNewView and is queued as a one-off command.
     */
    override fun onError(throwable: Throwable) {
        val command = OnErrorCommand(throwable)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.onError(throwable)

        viewCommands.afterApply(command)
    }

    /**
     * Loading visibility is one-off, so if showDataLoading(true) is delivered and the view is then
     * recreated, the replay does not restore the indicator.
     */
    override fun showDataLoading(isVisible: Boolean) {
        val command = ShowDataLoadingCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.showDataLoading(isVisible)

        viewCommands.afterApply(command)
    }

    /**
     * Tagged state: only the latest navigateEnable value survives in the queue.
     */
    override fun setupSelectBalance(navigateEnable: Boolean) {
        val command = SetupSelectBalanceCommand(navigateEnable)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.setupSelectBalance(navigateEnable)

        viewCommands.afterApply(command)
    }

    /**
     * The first constructor argument is the command's tag; AddToEndSingleTagStrategy compares it
     * to decide which queued command this one replaces.
     */
    inner class ShowBalanceCommand(val balance: Balance) :
        ViewCommand<BetConstructorSimpleBetView>("showBalance", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: BetConstructorSimpleBetView) {
            view.showBalance(balance)
        }
    }

    inner class UpdateSumHintStateCommand(val hintState: HintState) :
        ViewCommand<BetConstructorSimpleBetView>("updateSumHintState", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BetConstructorSimpleBetView) {
            view.updateSumHintState(hintState)
        }
    }

    inner class InitBetStepSettingsCommand(val stepSettings: BetStepSettings) :
        ViewCommand<BetConstructorSimpleBetView>("initBetStepSettings", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: BetConstructorSimpleBetView) {
            view.initBetStepSettings(stepSettings)
        }
    }

    inner class OnSuccessBetCommand(val message: String) :
        ViewCommand<BetConstructorSimpleBetView>("onSuccessBet", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BetConstructorSimpleBetView) {
            view.onSuccessBet(message)
        }
    }

    /**
     * selectTransactionType is stored alongside limits so that the replayed call matches the
     * original one.
     */
    inner class SetBetLimitsCommand(val limits: BetLimits, val selectTransactionType: Boolean) :
        ViewCommand<BetConstructorSimpleBetView>("setBetLimits", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: BetConstructorSimpleBetView) {
            view.setBetLimits(limits, selectTransactionType)
        }
    }

    inner class ShowLocalErrorCommand(val error: Throwable) :
        ViewCommand<BetConstructorSimpleBetView>("showLocalError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BetConstructorSimpleBetView) {
            view.showLocalError(error)
        }
    }

    inner class ShowWaitDialogCommand(val show: Boolean) :
        ViewCommand<BetConstructorSimpleBetView>("showWaitDialog", WaitDialogStrategy::class.java) {
        override fun apply(view: BetConstructorSimpleBetView) {
            view.showWaitDialog(show)
        }
    }

    inner class ShowPossiblePayoutCommand(val payout: Double) :
        ViewCommand<BetConstructorSimpleBetView>("showPossiblePayout", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BetConstructorSimpleBetView) {
            view.showPossiblePayout(payout)
        }
    }

    /**
     * All three tax values are replayed together; a later showTaxes call replaces the whole set,
     * not single fields.
     */
    inner class ShowTaxesCommand(
        val taxesModel: TaxRates,
        val taxType: TaxAmounts,
        val taxValue: String
    ) : ViewCommand<BetConstructorSimpleBetView>("showTaxes", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: BetConstructorSimpleBetView) {
            view.showTaxes(taxesModel, taxType, taxValue)
        }
    }

    /**
     * navigateToSelectWallet is one-off, so a replay never repeats the navigation.
     */
    inner class NavigateToSelectWalletCommand(val walletType: BalanceType) :
        ViewCommand<BetConstructorSimpleBetView>("navigateToSelectWallet", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BetConstructorSimpleBetView) {
            view.navigateToSelectWallet(walletType)
        }
    }

    inner class OnBalanceErrorCommand(val balanceError: String) :
        ViewCommand<BetConstructorSimpleBetView>("onBalanceError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BetConstructorSimpleBetView) {
            view.onBalanceError(balanceError)
        }
    }

    inner class SetSumCommand(val recommendedSum: Double) :
        ViewCommand<BetConstructorSimpleBetView>("setSum", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: BetConstructorSimpleBetView) {
            view.setSum(recommendedSum)
        }
    }

    inner class SetBetEnabledCommand(val enable: Boolean) :
        ViewCommand<BetConstructorSimpleBetView>("setBetEnabled", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: BetConstructorSimpleBetView) {
            view.setBetEnabled(enable)
        }
    }

    /**
     * Being one-off, an error delivered to the view is not shown again after the view is
     * recreated.
     */
    inner class OnErrorCommand(val throwable: Throwable) :
        ViewCommand<BetConstructorSimpleBetView>("onError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BetConstructorSimpleBetView) {
            view.onError(throwable)
        }
    }

    /**
     * The field is named loading but carries the isVisible value passed to showDataLoading.
     */
    inner class ShowDataLoadingCommand(val loading: Boolean) :
        ViewCommand<BetConstructorSimpleBetView>("showDataLoading", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BetConstructorSimpleBetView) {
            view.showDataLoading(loading)
        }
    }

    /**
     * The field enable holds the navigateEnable argument of setupSelectBalance.
     */
    inner class SetupSelectBalanceCommand(val enable: Boolean) :
        ViewCommand<BetConstructorSimpleBetView>("setupSelectBalance", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: BetConstructorSimpleBetView) {
            view.setupSelectBalance(enable)
        }
    }

}
