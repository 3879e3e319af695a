package com.melvorix.onexgames.features.odyssey.presenters

import currency.UrlOpener
import com.drarorix.gamesmodel.games.managers.OneXGamesManager
import com.melvorix.onexcore.utils.LogManager
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.features.common.repositories.factors.FactorsRepository
import com.melvorix.onexgames.features.odyssey.OdysseyView
import com.melvorix.onexgames.features.odyssey.models.OdysseyGameState
import com.melvorix.onexgames.features.odyssey.repositories.OdysseyRepository
import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.onexuser.domain.balance.BalanceInteractor2
import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.balance.model.BalanceType
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import com.melvorix.onexuser.domain.entity.onexgame.exception.GamesServerException
import com.melvorix.onexuser.domain.managers.UserManager
import connection.ConnectionObserver
import analytics.BaseViewHolder
import io.GameInfo
import gamecore.GameTypeInteractor
import gamecore.StringsManager
import org.melvorix.core.domain.usecases.DisableNYPromotionForSessionUseCase
import org.melvorix.core.domain.usecases.GetNYPromotionEnabledUseCase
import org.melvorix.core.domain.usecases.GetPromoItemsSingleUseCase
import org.melvorix.ui_common.router.AppScreensProvider
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import rx.applySchedulers
import rxutils.setStartTerminateWatcher
import balanceusecases.GetAppBalanceForOldGameUseCase
import balanceusecases.SetActiveBalanceForOldGameUseCase
import balanceusecases.SetAppBalanceForOldGameUseCase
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
import luckywheel.LuckyWheelInteractor
import oldgamestate.CheckHaveNoFinishOldGameUseCase
import oldgamestate.NeedShowOldGameNotFinishedDialogUseCase
import oldgamestate.SearchQueryHandler
import oldgamestate.SetShowOldGameIsNotFinishedDialogUseCase
import java.util.concurrent.TimeUnit
import moxy.InjectViewState

@InjectViewState
class OdysseyPresenter(
    oneXGamesAnalytics: BaseViewHolder,
    luckyWheelInteractor: LuckyWheelInteractor,
    userManager: UserManager,
    oneXGamesManager: OneXGamesManager,
    appScreensProvider: AppScreensProvider,
    factorsRepository: FactorsRepository,
    stringsManager: StringsManager,
    logManager: LogManager,
    type: OneXGamesType,
    router: Router,
    private val repository: OdysseyRepository,
    balanceInteractor: BalanceInteractor,
    screenBalanceInteractor: BalanceInteractor2,
    currencyInteractor: UrlOpener,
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
    oldGameFinishStatusChangedUseCase: SearchQueryHandler,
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
    errorHandler: ErrorHandler,
) : NewLuckyWheelBonusPresenter<OdysseyView>(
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
    errorHandler,
) {

    private var currentGame: GameInfo? = null
    private val analytics: BaseViewHolder = oneXGamesAnalytics
    // The bonus is always allowed for this game.
    private val bonusAllowed = true
    override fun isBonusAllowed() = bonusAllowed

    fun makeBet(betSum: Float) {
        // An invalid sum does nothing: the field, the game flags and the request are all left
        // untouched.
        if (isBetSumValid(betSum)) {
            viewState.prepareField()
            onGameStarted()
            // The sum is stored before the request is built, because createGame reads it back
            // through lastBetSum() and not from betSum.
            setBetAmount(betSum)
            // The balance is paired with the created game so that onBetPlaced gets the account the
            // bet was made from.
            getActiveBalanceSingle()
                .flatMap { balance ->
                    userManager().secureRequestSingle { token ->
                        repository.createGame(token, balance.id, lastBetSum(), getBonus())
                    }.map { gameInfo -> gameInfo to balance }
                }
                .applySchedulers()
                .setStartTerminateWatcher(viewState::showProgress)
                .subscribe(
                    { (gameInfo: GameInfo, balance: Balance) ->
                        updateActiveState(gameInfo)
                        onBetPlaced(balance, betSum, gameInfo.newBalance, gameInfo.accountId)
                        analytics.logGameStarted(gameType().gameId)
                        currentGame = gameInfo
                        showGameInfo(gameInfo)
                        viewState.showBetView(false)
                        viewState.showResultView(false)
                    },
                    { throwable ->
                        handleError(throwable)
                        // This undoes the started state set before the request, so a failed bet
                        // leaves the controls usable.
                        viewState.onGameFinished()
                    }
                )
                .disposeOnDestroy()
        }
    }

    fun placeBet(value: Float) {
        // The game is prepared before the bet so that makeBet starts from a fresh field.
        prepareGame()
        makeBet(value)
    }

    fun resetGame() {
        resetGameState()
        showIdleState()
    }

    fun repeatBet() {
        // This repeats the stored sum from the last bet, which is checked again by makeBet.
        makeBet(lastBetSum())
    }

    fun restoreResult() {
        // Nothing happens until a game has been loaded or created.
        currentGame?.let {
            // Only a game that is no longer active has a result to show.
            if (it.state != OdysseyGameState.ACTIVE) {
                // Any win sum above zero counts as a win, for example 0.5 is a win and 0 is a
                // loss.
                showResult(it.winSum > 0f)
            }
        }
    }

    fun showGameInfo(gameInfo: GameInfo) = with(viewState) {
        onGameStarted()
        updateField(gameInfo.gameField)
    }

    fun showResult(win: Boolean) {
        super.finishGame()
        viewState.onGameFinished()
        onGameEnded()
        viewState.disableField()
        // Without a current game, only the finish steps above run and no result or balance update
        // is shown.
        currentGame?.let { currentGame ->
            updateBalance(currentGame.accountId, currentGame.newBalance)
            val result = if (win) {
                BetResult2.Win(currentGame.betSum, currentGame.winSum)
            } else {
                BetResult2.Lose(currentGame.betSum)
            }
            val delta = if (win) {
                0L
            } else {
                500L
            }
            // A loss waits 500 ms before the result view appears, while a win shows it at once.
            // The balance is fetched again so the currency symbol comes from the account that is
            // active when the result is shown.
            getActiveBalanceSingle()
                .delay(delta, TimeUnit.MILLISECONDS)
                .applySchedulers()
                .subscribe { balance ->
                    viewState.showGameResult(result, balance.currencySymbol, resultBonus())
                    viewState.showResultView(true)
                }
                .disposeOnDestroy()
        }
    }

    fun showIdleState() {
        viewState.showResultView(false)
        viewState.showBetView(true)
        viewState.onGameFinished()
        onGameEnded()
    }

    fun updateActiveState(gameInfo: GameInfo) {
        setGameActive(gameInfo.state == OdysseyGameState.ACTIVE)
    }

    fun setBetAmount(value: Float) {
        setBetSum(value)
    }

    fun loadActiveGame() {
        userManager()
            .secureRequestSingle { token ->
                repository.getActiveGame(token)
            }
            .applySchedulers()
            .setStartTerminateWatcher(viewState::showProgress)
            .subscribe(
                { gameInfo ->
                    setBonus(gameInfo.bonusInfo)
                    setLoadFailed(false)
                    updateActiveState(gameInfo)
                    setGameFinished(false)
                    onGameStarted()
                    viewState.prepareField()
                    viewState.showNewBalance(gameInfo.newBalance)
                    currentGame = gameInfo
                    setBetSum(gameInfo.betSum)
                    viewState.showField()
                    // The field is drawn only inside this callback; the state above is already
                    // restored whether or not it runs.
                    checkUnfinishedGame {
                        prepareGame()
                        showGameInfo(gameInfo)
                    }
                    viewState.showBetView(false)
                    viewState.showResultView(false)
                },
                { error ->
                    setLoadFailed(true)
                    processError(error) { err ->
                        when (err) {
                            is GamesServerException -> {
                                // The server reporting that no game exists means there is nothing
                                // to resume, so the bet screen is shown instead of an error.
                                if (err.gameNotFound()) {
                                    showIdleState()
                                } else {
                                    onGameError(err)
                                }
                            }
                            else -> {
                                onGameError(err)
                            }
                        }
                    }
                }
            )
            .disposeOnDestroy()
    }

    // The amount is the bet sum. Win also carries the amount won.
    sealed class BetResult2(val amount: Float) {
        class Win(amount: Float, val winAmount: Float) : BetResult2(amount)
        class Lose(amount: Float) : BetResult2(amount)
    }

    override fun onLoadData() {
        super.onLoadData()
        // The base presenter loads its data first, and then the active game is requested from the
        // server.
        loadActiveGame()
    }

    override fun setControlsEnabled(enabled: Boolean) {
        super.setControlsEnabled(enabled)
        // Both the base presenter and this view get the new enabled state.
        viewState.enableControls(enabled)
    }

    fun makeAction(choice: List<Int>) {
        userManager()
            .secureRequestSingle { token ->
                repository.makeAction(token, currentGame?.actionNumber ?: 1, choice)
            }
            .applySchedulers()
            .setStartTerminateWatcher(viewState::showProgress)
            .subscribe(
                { gameInfo ->
                    updateActiveState(gameInfo)
                    showGameInfo(gameInfo)
                    // The game is stored only after a successful reply, so the next action sends
                    // the server's new action number.
                    currentGame = gameInfo
                },
                { error ->
                    handleError(error)
                    // Any failed action drops the player back to the bet screen rather than
                    // leaving a half-updated field.
                    showIdleState()
                }
            )
            .disposeOnDestroy()
    }
}
