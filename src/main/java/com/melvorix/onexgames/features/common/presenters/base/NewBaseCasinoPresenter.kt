package com.melvorix.onexgames.features.common.presenters.base

import balance.GetAppBalanceForOldGameUseCase
import balance.SetActiveBalanceForOldGameUseCase
import balance.SetAppBalanceForOldGameUseCase
import bonus.GetBonusForOldGameUseCase
import bonus.GetBonusOldGameActivatedUseCase
import bonus.SetBonusForOldGameUseCase
import bonus.SetBonusOldGameStatusUseCase
import com.melvorix.onexcore.utils.LogManager
import com.melvorix.onexgames.features.common.NewCasinoMoxyView
import com.melvorix.onexgames.features.common.NewOneXBonusesView
import com.melvorix.onexgames.features.common.repositories.factors.FactorsRepository
import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.onexuser.domain.balance.ScreenBalanceInteractor
import com.melvorix.onexuser.domain.balance.model.BalanceType
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import com.melvorix.onexuser.domain.managers.UserManager
import connection.ConnectionObserver
import currencies.UserCurrencyInteractor
import gamestate.CheckHaveNoFinishOldGameUseCase
import gamestate.NeedShowOldGameNotFinishedDialogUseCase
import gamestate.OldGameFinishStatusChangedUseCase
import gamestate.SetShowOldGameIsNotFinishedDialogUseCase
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import com.melvorix.onexgames.utils.FinishCasinoDialogUtils.FinishState
import com.melvorix.onexuser.domain.balance.model.Balance
import org.melvorix.core.domain.GameBonus
import org.melvorix.ui_common.utils.ScreenInfo
import resources.StringRes
import oldgame.AddNewIdForOldGameUseCase
import oldgame.ClearLocalDataSourceFromOldGameUseCase
import oldgame.GetOldGameBonusAllowedScenario
import oldgame.SetOldGameTypeUseCase
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import providers.GameTypeInteractor
import rx.applySchedulers
import strings.StringsManager

/**
 * The casino game without a bet of its own (it is paid from the account as it is played): the
 * game's account and its balance as the server changes it. A game adds its own requests.
 */
abstract class NewBaseCasinoPresenter<V : NewOneXBonusesView>(
    userManager: UserManager,
    factorsRepository: FactorsRepository,
    private val stringsManager: StringsManager,
    currencyInteractor: UserCurrencyInteractor,
    private val logManager: LogManager,
    private val type: OneXGamesType,
    private val router: Router?,
    private val balanceInteractor: BalanceInteractor,
    private val screenBalanceInteractor: ScreenBalanceInteractor,
    private val balanceType: BalanceType,
    private val gameTypeInteractor: GameTypeInteractor,
    setOldGameTypeUseCase: SetOldGameTypeUseCase,
    setBonusOldGameStatusUseCase: SetBonusOldGameStatusUseCase,
    getBonusOldGameActivatedUseCase: GetBonusOldGameActivatedUseCase,
    addNewIdForOldGameUseCase: AddNewIdForOldGameUseCase,
    getBonusForOldGameUseCase: GetBonusForOldGameUseCase,
    clearLocalDataSourceFromOldGameUseCase: ClearLocalDataSourceFromOldGameUseCase,
    oldGameFinishStatusChangedUseCase: OldGameFinishStatusChangedUseCase,
    setBonusForOldGameUseCase: SetBonusForOldGameUseCase,
    setActiveBalanceForOldGameUseCase: SetActiveBalanceForOldGameUseCase,
    setAppBalanceForOldGameUseCase: SetAppBalanceForOldGameUseCase,
    getAppBalanceForOldGameUseCase: GetAppBalanceForOldGameUseCase,
    checkHaveNoFinishOldGameUseCase: CheckHaveNoFinishOldGameUseCase,
    getOldGameBonusAllowedScenario: GetOldGameBonusAllowedScenario,
    needShowOldGameNotFinishedDialogUseCase: NeedShowOldGameNotFinishedDialogUseCase,
    setShowOldGameIsNotFinishedDialogUseCase: SetShowOldGameIsNotFinishedDialogUseCase,
    connectionObserver: ConnectionObserver,
    errorHandler: ErrorHandler,
) : BasePresenter<V>(errorHandler) {

    private var paused = false
    private var finishedRound = false
    private var gameBonus: GameBonus? = null

    /** The window the game is laid out in, known once its activity is up. */
    protected var screenInfo: ScreenInfo? = null
        private set

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        gameTypeInteractor.setGameTypeId(type.gameId)
        updateBalance()
    }

    override fun onDestroy() {
        gameTypeInteractor.setGameTypeId(0)
        super.onDestroy()
    }

    protected fun gameType(): OneXGamesType = type

    /** The id of the account the game is played on. */
    protected fun activeIdSingle(): Single<Long> = screenBalanceInteractor.getBalance(balanceType).map { it.id }

    /** The game's account read again: a request of the game has changed what it holds. */
    protected fun updateBalance() {
        activeIdSingle()
            .flatMap { balanceInteractor.getBalance(it) }
            .applySchedulers()
            .subscribe({
                screenBalanceInteractor.saveBalance(balanceType, it)
                viewState.updateCurrentBalance(it)
            }, ::fatalError)
            .disposeOnDestroy()
    }

    /** A request of the game goes out: its controls wait for the answer. */
    protected open fun onLoadData() {
        viewState.enableViews(false)
    }

    /** The game can't go on without what failed: the error is shown and the game is left. */
    protected open fun fatalError(throwable: Throwable) {
        logManager.log(throwable)
        viewState.onError(throwable)
        router?.exit()
    }

    /** The user picked another account for the game: the game goes on with it. */
    fun selectBalance(balanceId: Long) {
        balanceInteractor.getBalance(balanceId)
            .applySchedulers()
            .subscribe({ onBalanceChanged(it, true) }, ::fatalError)
            .disposeOnDestroy()
    }

    /** The account the screen shows was changed there; [fromUser] is false when the screen only restored it. */
    open fun onBalanceChanged(balance: Balance, fromUser: Boolean) {
        screenBalanceInteractor.saveBalance(balanceType, balance)
        viewState.updateCurrentBalance(balance)
    }

    /** The first account of the user's list is the one every game may be played from. */
    fun switchToPrimaryBalance() {
        screenBalanceInteractor.getBalances(balanceType)
            .map { balances -> balances.first { it.primaryOrMulti && !it.bonus } }
            .applySchedulers()
            .subscribe({ onBalanceChanged(it, true) }, ::fatalError)
            .disposeOnDestroy()
    }

    /**
     * The round is over: its result is shown at once, and what follows it ([onAfterDelay]) waits
     * [delay] ms, so the last move's animation is seen first.
     */
    fun finishGame(money: Float, state: FinishState?, delay: Long, onAfterDelay: () -> Unit) {
        finishedRound = true
        viewState.showFinishDialog(money, state ?: if (money > 0f) FinishState.WIN else FinishState.LOSE) {}
        Completable.timer(delay, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe(onAfterDelay)
            .disposeOnDestroy()
    }

    fun needsReset(): Boolean = finishedRound

    /** The finished round's board is cleared for the next one. */
    open fun reset() {
        finishedRound = false
        viewState.reset()
    }

    fun onGameEnded() {
        viewState.onGameFinished()
    }

    /** The account is read again before the next bet: the round has changed what it holds. */
    fun checkBeforeNewGame() {
        updateBalance()
    }

    /** A game whose bet is placed from the base's bet view places it here. */
    open fun onBetClicked(bet: Float) {}

    /** The screen's own loading (its background) runs with the presenter; a failed one leaves the game as it is. */
    fun setGameStateProvider(provider: Completable?) {
        provider?.onErrorComplete()?.subscribe()?.disposeOnDestroy()
    }

    fun setScreenInfo(info: ScreenInfo) {
        screenInfo = info
    }

    /** The bet was more than the account holds. */
    fun onInsufficientFunds() {
        activeIdSingle()
            .applySchedulers()
            .subscribe({ balanceId ->
                viewState.showInsufficientFundsDialog(
                    stringsManager.getString(StringRes.attention),
                    stringsManager.getString(StringRes.bet_sum_not_enough_money),
                    balanceId,
                    false,
                )
            }, ::fatalError)
            .disposeOnDestroy()
    }

    /**
     * The user agreed to pay in (the insufficient-funds dialog's answer or the balance bar's
     * top-up): the game is left for the payment screen, which a game in its own activity, having
     * no router, leaves to the screen that opened it.
     */
    fun onInsufficientFundsConfirmed() {
        router?.let { viewState.openPaymentScreen(0L, it) } ?: (viewState as? NewCasinoMoxyView)?.openPaymentScreen(0L)
    }

    open fun onFinishDialogClosed() {
        viewState.enableViews(true)
    }

    open fun onBonusSelected(bonus: GameBonus) {
        gameBonus = bonus
        viewState.showBonus(bonus)
    }

    /** Leaving in the middle of a round asks first (the screen may have turned the question off). */
    open fun onBackPressed() {
        if (inRound()) viewState.showGameIsNotFinishedDialog() else exit()
    }

    fun onContinueGameClicked(continueGame: Boolean) {
        if (continueGame) resumeGame()
    }

    fun onExitGameClicked(exit: Boolean) {
        if (exit) exit()
    }

    /** The user has seen that an unfinished round goes on. */
    fun onUnfinishedGameDialogResult() {
        resumeGame()
    }

    fun isPaused(): Boolean = paused

    fun setPaused(paused: Boolean) {
        this.paused = paused
    }

    /** A game with running animations or timers stops them here. */
    open fun pauseGame() {}

    open fun resumeGame() {}

    /** Whether a round is running that leaving would abandon. */
    protected open fun inRound(): Boolean = false

    /** A game in its own activity closes it; one on the app's router goes back. */
    private fun exit() {
        (viewState as? NewCasinoMoxyView)?.exitActivity() ?: router?.exit()
    }
}
