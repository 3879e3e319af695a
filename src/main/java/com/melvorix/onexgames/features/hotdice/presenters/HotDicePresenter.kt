package com.melvorix.onexgames.features.hotdice.presenters

import com.drarorix.gamesmodel.games.managers.OneXGamesManager
import com.melvorix.onexcore.utils.LogManager
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.features.common.repositories.factors.FactorsRepository
import com.melvorix.onexgames.features.hotdice.HotDiceView
import com.melvorix.onexgames.features.hotdice.models.PlayerChoiceClick
import com.melvorix.onexgames.features.hotdice.models.response.HotDiceStateGame
import com.melvorix.onexgames.features.hotdice.repositories.HotDiceRepository
import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.onexuser.domain.balance.ScreenBalanceInteractor
import com.melvorix.onexuser.domain.balance.model.BalanceType
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import com.melvorix.onexuser.domain.entity.onexgame.exception.GamesServerException
import com.melvorix.onexuser.domain.managers.UserManager
import currency.CurrencyInteractor
import analytics.OneXGamesAnalytics
import hotdicemodel.HotDice
import io.reactivex.Observable
import moxy.InjectViewState
import gamecore.GameTypeInteractor
import gamecore.StringsManager
import org.melvorix.core.domain.usecases.DisableNYPromotionForSessionUseCase
import org.melvorix.core.domain.usecases.GetNYPromotionEnabledUseCase
import org.melvorix.core.domain.usecases.GetPromoItemsSingleUseCase
import org.melvorix.ui_common.router.AppScreensProvider
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import connection.ConnectionObserver
import bonususecases.GetBonusForOldGameUseCase
import bonususecases.GetBonusOldGameActivatedUseCase
import bonususecases.SetBonusForOldGameUseCase
import bonususecases.SetBonusOldGameStatusUseCase
import oldgameusecases.AddNewIdForOldGameUseCase
import oldgameusecases.ClearLocalDataSourceFromOldGameUseCase
import oldgameusecases.GetOldGameBonusAllowedScenario
import oldgameusecases.IsBonusAccountUseCase
import oldgameusecases.RemoveLastOldGameIdUseCase
import oldgameusecases.RemoveOldGameIdUseCase
import oldgameusecases.SetOldGameTypeUseCase
import balanceusecases.GetAppBalanceForOldGameUseCase
import balanceusecases.SetActiveBalanceForOldGameUseCase
import balanceusecases.SetAppBalanceForOldGameUseCase
import finishusecases.CheckHaveNoFinishOldGameUseCase
import finishusecases.NeedShowOldGameNotFinishedDialogUseCase
import finishusecases.OldGameFinishStatusChangedUseCase
import finishusecases.SetShowOldGameIsNotFinishedDialogUseCase
import luckywheel.LuckyWheelInteractor
import rxutils.applyObservableSchedulers
import rx.applySchedulers
import java.util.concurrent.TimeUnit

@InjectViewState
class HotDicePresenter(
    private val repository: HotDiceRepository,
    private val logManager: LogManager,
    private val oneXGamesAnalytics: OneXGamesAnalytics,
    appScreensProvider: AppScreensProvider,
    luckyWheelInteractor: LuckyWheelInteractor,
    userManager: UserManager,
    factorsRepository: FactorsRepository,
    stringsManager: StringsManager,
    oneXGamesManager: OneXGamesManager,
    type: OneXGamesType,
    router: Router,
    balanceInteractor: BalanceInteractor,
    screenBalanceInteractor: ScreenBalanceInteractor,
    currencyInteractor: CurrencyInteractor,
    balanceType: BalanceType,
    gameTypeInteractor: GameTypeInteractor,
    getBonusForOldGameUseCase: GetBonusForOldGameUseCase,
    removeOldGameIdUseCase: RemoveOldGameIdUseCase,
    removeLastOldGameIdUseCase: RemoveLastOldGameIdUseCase,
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
    getPromoItemsSingleUseCase: GetPromoItemsSingleUseCase,
    isBonusAccountUseCase: IsBonusAccountUseCase,
    connectionObserver: ConnectionObserver,
    getNYPromotionEnabledUseCase: GetNYPromotionEnabledUseCase,
    disableNYPromotionForSessionUseCase: DisableNYPromotionForSessionUseCase,
    errorHandler: ErrorHandler
) : NewLuckyWheelBonusPresenter<HotDiceView>(
    luckyWheelInteractor,
    oneXGamesManager,
    appScreensProvider,
    userManager,
    factorsRepository,
    stringsManager,
    logManager,
    type,
    router,
    balanceInteractor,
    screenBalanceInteractor,
    currencyInteractor,
    balanceType,
    gameTypeInteractor,
    getBonusForOldGameUseCase,
    removeOldGameIdUseCase,
    removeLastOldGameIdUseCase,
    getPromoItemsSingleUseCase,
    isBonusAccountUseCase,
    setOldGameTypeUseCase,
    setBonusOldGameStatusUseCase,
    getBonusOldGameActivatedUseCase,
    addNewIdForOldGameUseCase,
    clearLocalDataSourceFromOldGameUseCase,
    oldGameFinishStatusChangedUseCase,
    setBonusForOldGameUseCase,
    setActiveBalanceForOldGameUseCase,
    setAppBalanceForOldGameUseCase,
    getAppBalanceForOldGameUseCase,
    checkHaveNoFinishOldGameUseCase,
    getOldGameBonusAllowedScenario,
    needShowOldGameNotFinishedDialogUseCase,
    setShowOldGameIsNotFinishedDialogUseCase,
    connectionObserver,
    getNYPromotionEnabledUseCase,
    disableNYPromotionForSessionUseCase,
    errorHandler
) {

    private val featureEnabled = true

    // Set only from server responses in getActiveGame, getCurrentWinGame, makeAction and makeBet.
    // showBonusInfo, makeChoice and makeAction read it, so calling them before any of those calls
    // succeeds throws UninitializedPropertyAccessException.
    private lateinit var hotDice: HotDice

    // Always true, since featureEnabled is a constant.
    override fun isFeatureEnabled(): Boolean = featureEnabled

    override fun onLoadData() {
        // The base class loads first, then the unfinished game, if any, is requested.
        super.onLoadData()
        getActiveGame()
    }

    fun getActiveGame() {
        viewState.showLoading()
        // The game request and the coefficients request are zipped. The subscriber runs only when
        // both succeed, and a failure of either goes to the error branch.
        disposeOnDestroy(
            activeIdSingle()
                .flatMap { userManager.secureRequestSingle { token -> repository.getActiveGame(token) } }
                .doOnSuccess {
                    // This runs in doOnSuccess before the zip, so the balance and the cached game
                    // update even if the coefficients request then fails.
                    balanceInteractor.onBalanceChanged(it.accountId, it.balanceNew)
                    hotDice = it
                }
                .zipWith(repository.getCoeff(), { a, b -> a to b })
                .applySchedulers()
                .subscribe({ (result, coeffs) ->
                    setActiveState(result)
                    viewState.setActiveAccount(result.accountId)
                    showWaitDialog(false)
                    // A resumed game hides the bet view. The base bet is reset and the state is
                    // drawn only after the sound callback fires.
                    if (result.gameStatus == HotDiceStateGame.ACTIVE) {
                        showBetView(false)
                        viewState.onActiveGameLoaded()
                        playSound {
                            resetBaseBet()
                            viewState.setCoefficients(coeffs)
                            viewState.showGameState(result)
                        }
                    } else {
                        // A finished game draws its state at once, with no sound.
                        viewState.setCoefficients(coeffs)
                        viewState.showGameState(result)
                    }
                    // Runs for both active and finished games.
                    onVipCashBackChange(result.bonus)
                }, {
                    // The wait dialog is shown on every failure, including the no-active-game
                    // case.
                    showWaitDialog(true)
                    // A "game not found" server error means there is no game to resume. It shows
                    // the no-active-game state instead of an error, and it is still logged.
                    handleError(it) { throwable ->
                        if ((throwable as? GamesServerException)?.gameNotFound() == true) {
                            viewState.onNoActiveGame()
                        } else {
                            onError(throwable)
                        }
                        logManager.log(throwable)
                    }
                })
        )
    }

    fun getCurrentWinGame() {
        disposeOnDestroy(
            activeIdSingle()
                .flatMap {
                    userManager.secureRequestSingle { token ->
                        repository.getCurrentWinGame(token, hotDice.gameId)
                    }
                }
                .applySchedulers()
                .subscribe({ result ->
                    setActiveState(result)
                    // The new balance and account id come from the collect-winnings response, and
                    // hotDice is then replaced with that result.
                    shouldRestoreGame(result.balanceNew, result.accountId)
                    hotDice = result
                    // Uses the just-stored result, so the dialog shows the collected win.
                    viewState.showGameResult(hotDice, isReplayAvailable())
                }, {
                    handleError(it) { throwable ->
                        logManager.log(throwable)
                        onError(throwable)
                    }
                })
        )
    }

    fun makeChoice(userChoice: PlayerChoiceClick) {
        when (userChoice) {
            // Collecting the win needs a server round trip; FINISH_GAME below only reuses the
            // cached game.
            PlayerChoiceClick.GET_MONEY -> {
                getCurrentWinGame()
            }
            PlayerChoiceClick.FINISH_GAME -> {
                // the result is shown after a one second pause
                disposeOnDestroy(
                    Observable.timer(1, TimeUnit.SECONDS)
                        .applyObservableSchedulers()
                        .subscribe { viewState.showGameResult(hotDice, isReplayAvailable()) }
                )
            }
            else -> {
                // Any other choice is sent as a one-element list holding its number, for example a
                // choice with number 3 sends [3].
                makeAction(listOf(userChoice.number))
            }
        }
    }

    fun makeAction(userChoice: List<Int>) {
        disposeOnDestroy(
            activeIdSingle()
                .flatMap {
                    userManager.secureRequestSingle { token ->
                        repository.makeAction(token, hotDice.gameId, userChoice)
                    }
                }
                .doOnSuccess {
                    hotDice = it
                }
                .applySchedulers()
                .subscribe({ result ->
                    setActiveState(result)
                    // Balance restoring happens only once the game leaves ACTIVE; intermediate
                    // moves leave the balance alone.
                    if (result.gameStatus != HotDiceStateGame.ACTIVE) {
                        shouldRestoreGame(result.balanceNew, result.accountId)
                    }
                    // The state is drawn for every response, active or not.
                    viewState.showGameState(result)
                }, {
                    handleError(it) { throwable ->
                        logManager.log(throwable)
                        onError(throwable)
                    }
                })
        )
    }

    fun makeBet(betSum: Float) {
        // The base bet is reset even when the checks below reject the bet.
        resetBaseBet()
        // If the checks fail, it returns before any loading indicator or request.
        if (!checkState(betSum)) return
        viewState.showLoading()
        // The balance used for the bet is carried with the game so the balance change below is
        // computed against the same account.
        disposeOnDestroy(
            getActiveBalanceSingle()
                .flatMap { balance ->
                    userManager.secureRequestSingle { token ->
                        repository.makeBet(token, balance.id, convertBetSum(betSum), getLuckyWheelBonus())
                    }.map { game -> game to balance }
                }
                .doOnSuccess { (game, _) ->
                    hotDice = game
                }
                .zipWith(repository.getCoeff(), { a, b -> a to b })
                .applySchedulers()
                .subscribe({ (pair, coeffs) ->
                    val game = pair.first
                    val balance = pair.second
                    setActiveState(game)
                    // Takes both the balance the bet was placed from and the server's new balance
                    // for the game's account.
                    onBalanceChangedWithBet(balance, betSum, game.accountId, game.balanceNew)
                    // Logged only after the bet response and the coefficients both arrived.
                    oneXGamesAnalytics.logBetPlaced(gameType.gameId)
                    viewState.setCoefficients(coeffs)
                    viewState.showGameState(game)
                }, {
                    handleError(it) { throwable ->
                        logManager.log(throwable)
                        onError(throwable)
                    }
                })
        )
    }

    fun showBonusInfo() {
        viewState.showInfo(hotDice.info)
    }

    fun setActiveState(hotDice: HotDice) {
        // Only ACTIVE counts as in progress; every other status clears the flag.
        setGameIsInProgress(hotDice.gameStatus == HotDiceStateGame.ACTIVE)
    }

}
