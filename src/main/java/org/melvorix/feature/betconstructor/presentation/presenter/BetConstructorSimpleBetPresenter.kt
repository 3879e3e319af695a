/*
 * Drives the bet constructor's money-bet page. On first attach it loads a balance, either the one
 * already chosen or else the last one used, together with the server's limits for the current bet
 * on it. After that, each typed sum is checked against those limits and the balance, and the
 * payout and taxes are recomputed. A successful bet drops the balance and loads it and its limits
 * again; the bet and the balance can be read and restored so a recreated screen keeps them.
 */
package org.melvorix.feature.betconstructor.presentation.presenter

import com.melvorix.onexcore.data.ReactionType
import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.balance.model.BalanceType
import com.melvorix.onexuser.domain.exceptions.UnauthorizedException
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import betstep.BetStepSettings
import limits.BetLimits
import moxy.InjectViewState
import org.melvorix.domain.betting.betconstructor.interactors.BetConstructorInteractor
import org.melvorix.domain.betting.betconstructor.models.BetModel
import org.melvorix.feature.betconstructor.presentation.view.BetConstructorSimpleBetView
import org.melvorix.makebet.ui.HintState
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.router.AppScreensProvider
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.router.navigation.BlockPaymentNavigator
import org.melvorix.ui_common.utils.ErrorHandler
import tax.TaxAmounts
import tax.TaxRates

/**
 * A bet for money on the bet constructor's teams: the balance it is paid from, the sum within the
 * limits the server sets for that balance, the possible payout and the taxes on it.
 */
@InjectViewState
class BetConstructorSimpleBetPresenter(
    private val interactor: BetConstructorInteractor,
    private val balanceInteractor: BalanceInteractor,
    private val blockPaymentNavigator: BlockPaymentNavigator,
    private val screensProvider: AppScreensProvider,
    private val router: Router,
    errorHandler: ErrorHandler,
) : BasePresenter<BetConstructorSimpleBetView>(errorHandler) {

    /**
     * Read once at creation; limits are loaded for whatever bet is here when loadBalanceAndLimits
     * runs.
     */
    private var selectedBet: BetModel = interactor.getCurrentBet()
    private var selectedBalance: Balance? = null
    /**
     * Null until the first load succeeds; updateSum does nothing while it is null.
     */
    private var limits: BetLimits? = null
    private var taxRates = TaxRates()
    private var sum = 0.0

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initBetStepSettings(BetStepSettings())
        loadBalanceAndLimits()
    }

    fun getSelectedBet(): BetModel = selectedBet

    fun getSelectedBalance(): Balance? = selectedBalance

    fun restoreSelectedBet(bet: BetModel) {
        selectedBet = bet
    }

    fun restoreSelectedBalance(balance: Balance) {
        selectedBalance = balance
    }

    /**
     * A balance already held is reused, otherwise lastBalance supplies one. The limits depend on
     * both the bet and that balance, so they are loaded as a pair. An UnauthorizedException only
     * turns off balance selection; other errors go to handleError.
     */
    private fun loadBalanceAndLimits() {
        // Hidden again in doFinally, on success and on error alike.
        viewState.showDataLoading(true)
        (selectedBalance?.let { Single.just(it) } ?: balanceInteractor.lastBalance())
            .flatMap { balance -> interactor.getBetLimits(selectedBet, balance, SPORT_ID).map { balance to it } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { viewState.showDataLoading(false) }
            .subscribe({ (balance, limits) ->
                selectedBalance = balance
                this.limits = limits
                viewState.showBalance(balance)
                viewState.setupSelectBalance(true)
                viewState.setBetLimits(limits, limits.isFreeBet)
                // Rechecks the sum already typed, since new limits or a new balance can change its
                // hint.
                updateSum()
            }, { error ->
                if (error is UnauthorizedException) viewState.setupSelectBalance(false) else handleError(error)
            })
            .disposeOnDestroy()
    }

    fun onSumChanged(sum: Double) {
        this.sum = sum
        updateSum()
    }

    /** The hint, the payout and the taxes follow each sum; only a sum with no hint can be bet. */
    private fun updateSum() {
        // Before the limits load, typing stores the sum but shows nothing.
        val limits = limits ?: return
        // With no balance, money counts as 0, so any positive sum within the limits shows
        // NOT_ENOUGH_MONEY.
        val money = selectedBalance?.money ?: 0.0
        // The first case that holds wins. With min 10, max 1000 and 50 on the balance: 5 gives
        // LESS_THAN_MIN, 2000 gives MORE_THAN_MAX, 100 gives NOT_ENOUGH_MONEY, and 30 or 0 give
        // NONE.
        val hint = when {
            sum == 0.0 -> HintState.NONE
            sum < limits.minBetSum -> HintState.LESS_THAN_MIN
            sum > limits.maxBetSum -> HintState.MORE_THAN_MAX
            sum > money -> HintState.NOT_ENOUGH_MONEY
            else -> HintState.NONE
        }
        // For example, 30 at coefficient 1.85 gives 55.5.
        val payout = sum * selectedBet.coef
        viewState.updateSumHintState(hint)
        // NOT_ENOUGH_MONEY still leaves the button on, and onMakeBetClicked handles that case; a
        // zero sum or one outside the limits turns the button off.
        viewState.setBetEnabled(sum > 0.0 && hint != HintState.LESS_THAN_MIN && hint != HintState.MORE_THAN_MAX)
        viewState.showPossiblePayout(payout)
        viewState.showTaxes(taxRates, taxRates.amounts(sum, payout), limits.currencySymbol)
    }

    /** More than the balance holds asks the user to pay in first. */
    fun onMakeBetClicked(sum: Double) {
        // Nothing happens until a balance has loaded.
        val balance = selectedBalance ?: return
        // Uses the sum passed in rather than the stored one; the limits are not checked again
        // here.
        if (sum > balance.money) {
            viewState.onBalanceError(balance.currencySymbol)
            return
        }
        viewState.showWaitDialog(true)
        // Sends SPORT_ID and the balance as it was loaded. Tracking errors are dropped, so a bet
        // that was made still reaches onSuccessBet with its result.
        interactor.makeBet(selectedBet, sum, actualSportId = SPORT_ID, initBalanceInfo = balance)
            .flatMap { result -> interactor.trackDoBet(ReactionType.ACTION_DO_BET).onErrorComplete().toSingleDefault(result) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { viewState.showWaitDialog(false) }
            .subscribe({ result ->
                viewState.onSuccessBet(result.betId)
                // Clearing the balance makes the reload ask lastBalance again, which now reflects
                // the stake taken.
                selectedBalance = null
                loadBalanceAndLimits()
            }, viewState::showLocalError)
            .disposeOnDestroy()
    }

    /** The chosen balance becomes the one the app bets from, and its limits are asked anew. */
    fun onBalanceChosen(balance: Balance) {
        // Saved as the app's selected balance and kept here, so the reload uses it rather than
        // lastBalance.
        balanceInteractor.setSelectedBalanceId(balance.id)
        selectedBalance = balance
        loadBalanceAndLimits()
    }

    fun onChangeBalanceClicked() {
        viewState.navigateToSelectWallet(BalanceType.MULTI)
    }

    fun onPaymentClicked() {
        // Without a loaded balance, 0 is passed as the id.
        blockPaymentNavigator.navigate(router, true, selectedBalance?.id ?: 0L)
    }

    fun onHistoryClicked() {
        router.navigateTo(screensProvider.betHistoryScreen())
    }

    private companion object {
        /** The constructor's duels are not of one sport; the server takes 0 for that. */
        const val SPORT_ID = 0L
    }
}
