package com.melvorix.onexgames.features.common.presenters

import balance.GetAppBalanceForOldGameUseCase
import balance.SetActiveBalanceForOldGameUseCase
import balance.SetAppBalanceForOldGameUseCase
import bonus.GetBonusForOldGameUseCase
import bonus.GetBonusOldGameActivatedUseCase
import bonus.SetBonusForOldGameUseCase
import bonus.SetBonusOldGameStatusUseCase
import com.drarorix.gamesmodel.games.managers.OneXGamesManager
import com.melvorix.onexcore.utils.LogManager
import com.melvorix.onexgames.features.common.NewOneXBonusesView
import com.melvorix.onexgames.features.common.repositories.factors.FactorsRepository
import com.melvorix.onexgames.features.common.repositories.factors.GameLimits
import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.onexuser.domain.balance.ScreenBalanceInteractor
import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.balance.model.BalanceType
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import com.melvorix.onexuser.domain.managers.UserManager
import connection.ConnectionObserver
import currencies.UserCurrencyInteractor
import gamestate.CheckHaveNoFinishOldGameUseCase
import gamestate.NeedShowOldGameNotFinishedDialogUseCase
import gamestate.OldGameFinishStatusChangedUseCase
import gamestate.SetShowOldGameIsNotFinishedDialogUseCase
import io.reactivex.Single
import luckywheel.LuckyWheelInteractor
import oldgame.AddNewIdForOldGameUseCase
import oldgame.ClearLocalDataSourceFromOldGameUseCase
import oldgame.GetOldGameBonusAllowedScenario
import oldgame.IsBonusAccountUseCase
import oldgame.RemoveLastOldGameIdUseCase
import oldgame.RemoveOldGameIdUseCase
import oldgame.SetOldGameTypeUseCase
import org.melvorix.core.data.LuckyWheelBonus
import org.melvorix.core.domain.GameBonus
import org.melvorix.core.domain.GameBonusType
import org.melvorix.core.domain.usecases.DisableNYPromotionForSessionUseCase
import org.melvorix.core.domain.usecases.GetNYPromotionEnabledUseCase
import org.melvorix.core.domain.usecases.GetPromoItemsSingleUseCase
import com.melvorix.onexgames.features.common.presenters.base.NewBaseCasinoPresenter
import org.melvorix.ui_common.router.AppScreensProvider
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import providers.GameTypeInteractor
import rx.applySchedulers
import rx.withLoading
import strings.StringsManager

/**
 * What every old game does around its own moves: the account the game is played on and its
 * balance after each bet, the game's bet limits from the server, the bet being placed and the
 * round in progress. A game presenter adds only its requests and what the screen shows of them.
 */
abstract class NewLuckyWheelBonusPresenter<V : NewOneXBonusesView>(
    luckyWheelInteractor: LuckyWheelInteractor,
    oneXGamesManager: OneXGamesManager,
    appScreensProvider: AppScreensProvider,
    private val userManager: UserManager,
    private val factorsRepository: FactorsRepository,
    stringsManager: StringsManager,
    private val logManager: LogManager,
    private val type: OneXGamesType,
    router: Router?,
    private val balanceInteractor: BalanceInteractor,
    private val screenBalanceInteractor: ScreenBalanceInteractor,
    currencyInteractor: UserCurrencyInteractor,
    private val balanceType: BalanceType,
    gameTypeInteractor: GameTypeInteractor,
    getBonusForOldGameUseCase: GetBonusForOldGameUseCase,
    removeOldGameIdUseCase: RemoveOldGameIdUseCase,
    removeLastOldGameIdUseCase: RemoveLastOldGameIdUseCase,
    getPromoItemsSingleUseCase: GetPromoItemsSingleUseCase,
    isBonusAccountUseCase: IsBonusAccountUseCase,
    setOldGameTypeUseCase: SetOldGameTypeUseCase,
    setBonusOldGameStatusUseCase: SetBonusOldGameStatusUseCase,
    getBonusOldGameActivatedUseCase: GetBonusOldGameActivatedUseCase,
    addNewIdForOldGameUseCase: AddNewIdForOldGameUseCase,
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
    getNYPromotionEnabledUseCase: GetNYPromotionEnabledUseCase,
    disableNYPromotionForSessionUseCase: DisableNYPromotionForSessionUseCase,
    errorHandler: ErrorHandler,
) : NewBaseCasinoPresenter<V>(
    userManager, factorsRepository, stringsManager, currencyInteractor, logManager, type, router, balanceInteractor,
    screenBalanceInteractor, balanceType, gameTypeInteractor, setOldGameTypeUseCase, setBonusOldGameStatusUseCase,
    getBonusOldGameActivatedUseCase, addNewIdForOldGameUseCase, getBonusForOldGameUseCase,
    clearLocalDataSourceFromOldGameUseCase, oldGameFinishStatusChangedUseCase, setBonusForOldGameUseCase,
    setActiveBalanceForOldGameUseCase, setAppBalanceForOldGameUseCase, getAppBalanceForOldGameUseCase,
    checkHaveNoFinishOldGameUseCase, getOldGameBonusAllowedScenario, needShowOldGameNotFinishedDialogUseCase,
    setShowOldGameIsNotFinishedDialogUseCase, connectionObserver, errorHandler,
) {

    private var balance: Balance? = null
    private var limits: GameLimits? = null
    private var bonus: GameBonus = LuckyWheelBonus()
    private var betSum = 0f
    private var actionsInFlight = 0
    private var locked = false

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The limits are the account currency's, so the account is known before they are asked.
        getActiveBalanceSingle()
            .flatMap { balance -> factorsRepository.getLimits(type, balance.currencyId).map { balance to it } }
            .applySchedulers()
            .subscribe({ (balance, limits) ->
                this.limits = limits
                showBalance(balance)
                viewState.setFactors(limits.minBet, limits.maxBet, balance.currencySymbol, type)
                onLoadData()
            }, ::showError)
            .disposeOnDestroy()
    }

    /** Runs once the account and the limits are known: a game looks for its unfinished round here. */
    override fun onLoadData() {}

    protected fun getUserManager(): UserManager = userManager

    protected fun getGameType(): OneXGamesType = type

    /** The account the games are played on. */
    protected fun getActiveBalanceSingle(): Single<Balance> = screenBalanceInteractor.getBalance(balanceType)

    /** An unfinished round was played on [accountId]: the games go on with that account. */
    protected fun setActiveAccount(accountId: Long) {
        if (balance?.id == accountId) return
        balanceInteractor.getBalance(accountId)
            .applySchedulers()
            .subscribe({
                screenBalanceInteractor.saveBalance(balanceType, it)
                showBalance(it)
            }, ::showError)
            .disposeOnDestroy()
    }

    /** The server charged the bet to [accountId] and says what it holds now. */
    protected fun onBetPlaced(balance: Balance, betSum: Float, accountId: Long, newBalance: Double) {
        updateBalance(newBalance, accountId)
    }

    fun updateBalance(newBalance: Double, accountId: Long) {
        balanceInteractor.updateMoney(accountId, newBalance)
        val current = balance?.takeIf { it.id == accountId } ?: return
        val updated = current.copy(money = newBalance)
        screenBalanceInteractor.saveBalance(balanceType, updated)
        showBalance(updated)
    }

    /** The account chosen on the screen is the one the next bets are placed from. */
    override fun onBalanceChanged(balance: Balance, fromUser: Boolean) {
        super.onBalanceChanged(balance, fromUser)
        val currencyChanged = this.balance?.currencyId != balance.currencyId
        this.balance = balance
        if (!currencyChanged) return
        // The limits are the account currency's, so they are asked again for the new currency.
        limits = null
        factorsRepository.getLimits(type, balance.currencyId)
            .applySchedulers()
            .subscribe({ limits ->
                if (this.balance?.currencyId != balance.currencyId) return@subscribe
                this.limits = limits
                viewState.setFactors(limits.minBet, limits.maxBet, balance.currencySymbol, type)
            }, ::showError)
            .disposeOnDestroy()
    }

    private fun showBalance(balance: Balance) {
        this.balance = balance
        viewState.updateCurrentBalance(balance)
    }

    fun setBonus(bonus: LuckyWheelBonus) {
        this.bonus = bonus
    }

    protected fun getLuckyWheelBonus(): GameBonus = bonus

    /** A free bet is spent by its round, so only a round played with money is offered again. */
    protected fun isReplayAvailable(): Boolean = bonus.bonusType != GameBonusType.FREE_BET

    protected fun setBetSum(sum: Float) {
        betSum = sum
    }

    protected fun getCurrentBetSum(): Float = betSum

    /** A bet goes to the server only within the game's limits, and not while a result is shown. */
    protected fun isBetAllowed(sum: Float): Boolean {
        val limits = limits ?: return false
        return !locked && sum >= limits.minBet && sum <= limits.maxBet
    }

    /** The last round's bet and what the screen shows of it are cleared before a new bet. */
    protected fun resetState() {
        betSum = 0f
        viewState.reset()
    }

    protected fun startGameAction() {
        actionsInFlight++
        viewState.enableViews(false)
    }

    protected fun finishGameAction() {
        if (actionsInFlight > 0) actionsInFlight--
        if (actionsInFlight == 0) {
            viewState.enableViews(true)
            viewState.onGameFinished()
        }
    }

    protected fun showLoading(show: Boolean) {
        viewState.enableViews(!show)
    }

    protected fun showError(throwable: Throwable) {
        logManager.log(throwable)
        viewState.onError(throwable)
    }

    /** While the round's result is shown, no new bet is taken. */
    fun lockGame() {
        locked = true
    }

    fun unlockGame() {
        locked = false
        finishGameAction()
    }

    /**
     * A request made for the account the game is played on, with the user's token: the game is
     * busy until it answers, and a refusal frees it again and is shown.
     */
    protected fun <T : Any> requestForActiveAccount(
        request: (token: String, accountId: Long) -> Single<T>,
        showLoading: (Boolean) -> Unit = {},
        onAnswer: (T) -> Unit,
    ) {
        startGameAction()
        getActiveBalanceSingle()
            .flatMap { balance -> userManager.secureRequestSingle { request(it, balance.id) } }
            .applySchedulers()
            .withLoading(showLoading)
            .subscribe(onAnswer) { throwable ->
                finishGameAction()
                showError(throwable)
            }
            .disposeOnDestroy()
    }
}
