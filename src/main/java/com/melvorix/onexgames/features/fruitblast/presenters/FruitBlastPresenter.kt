/*
 * Runs one Fruit Blast round against the server: on first attach it restores an unfinished game,
 * then lets the player place a bet, send cell choices and see the result. Every request gets a
 * token through secureRequestSingle, runs on applySchedulers, drives the progress indicator
 * through onProgressChanged and is disposed with the presenter. Each GameInfo the server returns
 * goes through updateGameState, which copies step, bet sum, state, amount, factors and board into
 * fields. The next makeAction sends the stored step, and restoreGameState picks its result screen
 * from the stored state. While the server reports ACTIVE the game stays locked, and any other
 * state unlocks it.
 */
package com.melvorix.onexgames.features.fruitblast.presenters

import com.drarorix.gamesmodel.games.managers.OneXGamesManager
import com.melvorix.onexcore.utils.LogManager
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.features.common.repositories.factors.FactorsRepository
import com.melvorix.onexgames.features.fruitblast.FruitBlastView
import com.melvorix.onexgames.features.fruitblast.models.FruitBlastGameState
import com.melvorix.onexgames.features.fruitblast.repositories.FruitBlastRepository
import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.onexuser.domain.balance.ScreenBalanceInteractor
import com.melvorix.onexuser.domain.balance.model.BalanceType
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import com.melvorix.onexuser.domain.entity.onexgame.exception.GamesServerException
import com.melvorix.onexuser.domain.managers.UserManager
import connection.ConnectionObserver
import analytics.OneXGamesAnalytics
import currencies.UserCurrencyInteractor
import rx.applySchedulers
import rx.withLoading
import moxy.InjectViewState
import providers.GameTypeInteractor
import strings.StringsManager
import org.melvorix.core.domain.usecases.DisableNYPromotionForSessionUseCase
import org.melvorix.core.domain.usecases.GetNYPromotionEnabledUseCase
import org.melvorix.core.domain.usecases.GetPromoItemsSingleUseCase
import org.melvorix.ui_common.router.AppScreensProvider
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import models.GameInfo
import balance.GetAppBalanceForOldGameUseCase
import balance.SetActiveBalanceForOldGameUseCase
import balance.SetAppBalanceForOldGameUseCase
import bonus.GetBonusForOldGameUseCase
import bonus.GetBonusOldGameActivatedUseCase
import bonus.SetBonusForOldGameUseCase
import bonus.SetBonusOldGameStatusUseCase
import oldgame.AddNewIdForOldGameUseCase
import oldgame.ClearLocalDataSourceFromOldGameUseCase
import oldgame.GetOldGameBonusAllowedScenario
import oldgame.IsBonusAccountUseCase
import oldgame.RemoveLastOldGameIdUseCase
import oldgame.RemoveOldGameIdUseCase
import oldgame.SetOldGameTypeUseCase
import luckywheel.LuckyWheelInteractor
import gamestate.CheckHaveNoFinishOldGameUseCase
import gamestate.NeedShowOldGameNotFinishedDialogUseCase
import gamestate.OldGameFinishStatusChangedUseCase
import gamestate.SetShowOldGameIsNotFinishedDialogUseCase

/**
 * Most dependencies are passed straight to NewLuckyWheelBonusPresenter; only the Fruit Blast
 * repository and the analytics object are kept here.
 */
@InjectViewState
class FruitBlastPresenter(
    private val fruitBlastRepository: FruitBlastRepository,
    oneXGamesAnalytics: OneXGamesAnalytics,
    luckyWheelInteractor: LuckyWheelInteractor,
    userManager: UserManager,
    factorsRepository: FactorsRepository,
    stringsManager: StringsManager,
    logManager: LogManager,
    type: OneXGamesType,
    router: Router,
    oneXGamesManager: OneXGamesManager,
    appScreensProvider: AppScreensProvider,
    balanceInteractor: BalanceInteractor,
    screenBalanceInteractor: ScreenBalanceInteractor,
    currencyInteractor: UserCurrencyInteractor,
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
) : NewLuckyWheelBonusPresenter<FruitBlastView>(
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

    // Set from the server's amount in updateGameState, and passed to showWin when a win is shown.
    private var betAmount = 0f
    private var lastWinSum = 0.0
    private var activeGameId = 0L
    // Starts at MIN_STEP_COUNT (1) and is replaced by the server's step after every response, so
    // makeAction always sends the step the server last reported.
    private var stepCount = MIN_STEP_COUNT
    // Stays null until the first server response; loadActiveBalance shows the win only when
    // factors are present.
    private var factors: List<GameInfo.Factor>? = null
    // Last round state from the server; restoreGameState uses it to decide between the win, return
    // and lose screens.
    private var action: FruitBlastGameState? = null
    private val analytics = oneXGamesAnalytics

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Runs once, after the base presenter's setup, so a round left unfinished earlier is
        // reopened at once.
        getActiveGame()
    }

    private fun getActiveGame() {
        getUserManager().secureRequestSingle { token -> fruitBlastRepository.getActiveGame(token) }
            .applySchedulers()
            .withLoading(::onProgressChanged)
            .subscribe({
                // Order of restore: the bonus and the lock state are set first, the view gets the
                // game id, the action is marked as started, the board is drawn from the response,
                // and onGameRestored is called last.
                it.run {
                    setBonus(bonus)
                    setGameActive(this)
                    viewState.setActiveGameId(gameId)
                    startGameAction()
                    updateGameState(this)
                    viewState.onGameRestored()
                }
            }, {
                // Only the server's "no game" hides the game views; every other error is shown.
                if (it is GamesServerException && it.gameNotFound()) {
                    showGameUnavailable()
                } else {
                    showError(it)
                }
            })
            .disposeOnDestroy()
    }

    fun makeAction(choice: List<Int>) {
        // Sends the current step and the chosen cell indices; stepCount comes from the previous
        // response, so two calls before a reply would both carry the same step.
        getUserManager().secureRequestSingle { token -> fruitBlastRepository.makeAction(token, stepCount, choice) }
            .applySchedulers()
            .withLoading(::onProgressChanged)
            .subscribe({
                setGameActive(it)
                updateGameState(it)

                // The balance changes only when the round has ended, so while the state is still
                // ACTIVE it is left as it was.
                if (it.state != FruitBlastGameState.ACTIVE) {
                    updateBalance(it.balanceNew, it.accountId)
                }
            }, {
                // A failed action ends the action, shows the error, then clears state and hides
                // the bet view and board.
                finishGameAction()
                showError(it)
                handleBetFailure()
            })
            .disposeOnDestroy()
    }

    fun makeBet(amount: Float) {
        // Clears the previous round before the bet check, so even a rejected amount leaves no old
        // state behind.
        resetState()
        if (!isBetAllowed(amount)) return

        // The bet sum must be stored here because getCurrentBetSum() below reads it for the request.
        applyBetAmount(amount)
        startGameAction()
        viewState.resetBoard()

        // The active balance is fetched first because its id is sent with the bet, along with the
        // lucky wheel bonus.
        getActiveBalanceSingle()
            .flatMap { balance ->
                getUserManager().secureRequestSingle { token ->
                    fruitBlastRepository.makeBet(token, balance.id, getCurrentBetSum(), getLuckyWheelBonus())
                }
            }
            .applySchedulers()
            .withLoading(::onProgressChanged)
            .subscribe({
                // Locks the game before the balance and the view are updated, as the new round
                // reports ACTIVE.
                setGameActive(it)
                updateBalance(it.balanceNew, it.accountId)
                viewState.onGameStarted()
                analytics.logGameBet(getGameType().gameId)
                viewState.showBetView(false)
                updateGameState(it)
            }, {
                finishGameAction()
                showError(it)
                handleBetFailure()
            })
            .disposeOnDestroy()
    }

    // Shows the bonus, the bet view and the result area; the win line also needs the factors from
    // the last response and the currency symbol of the active balance.
    fun loadActiveBalance() {
        getActiveBalanceSingle().applySchedulers()
            .subscribe({
                viewState.showBonus(getLuckyWheelBonus())
                viewState.showBetView(true)
                viewState.setResultVisible(true)
                factors?.let { factors ->
                    viewState.showWin(betAmount, it.currencySymbol, getCurrentBetSum(), factors)
                }
            }, {
                // Even when the balance cannot be loaded, the bet view comes back so the player
                // can bet again.
                viewState.showBetView(true)
                showError(it)
            })
            .disposeOnDestroy()
    }

    // Ends the running action, then shows the result of the stored state; ACTIVE or null shows
    // nothing.
    fun restoreGameState() {
        finishGameAction()
        when (action) {
            FruitBlastGameState.WIN,
            FruitBlastGameState.RETURN -> loadActiveBalance()
            // A loss shows the stored bet sum in the active balance's currency instead of a win
            // line.
            FruitBlastGameState.LOSE -> getActiveBalanceSingle().toObservable().applySchedulers()
                .subscribe({ activeBalance ->
                    viewState.showBonus(getLuckyWheelBonus())
                    viewState.showBetView(true)
                    viewState.showLose(getCurrentBetSum(), activeBalance.currencySymbol)
                }, {
                    viewState.showBetView(true)
                    showError(it)
                }).disposeOnDestroy()
            else -> {}
        }
    }

    // Hides the bet view and the board, resets the game view and ends the action; it is used for
    // the server's "game not found" and after every failed bet or action.
    private fun showGameUnavailable() {
        viewState.showBetView(false)
        viewState.showBoard(false)
        viewState.resetGameView()
        finishGameAction()
    }

    private fun handleBetFailure() {
        resetState()
        showGameUnavailable()
    }

    // Example: a response with step 3 and state ACTIVE sets stepCount to 3 and action to ACTIVE,
    // so the next makeAction sends step 3.
    private fun updateGameState(gameState: GameInfo) {
        gameState.run {
            stepCount = step
            setBetSum(betSum)
            action = state
            betAmount = amount
            activeGameId = gameId
            lastWinSum = winSum
            factors = board.factors
            // The board is reset before the new cells and bonuses are drawn, so cells from an
            // earlier response do not stay on screen.
            viewState.resetBoard()
            viewState.updateBoard(
                board.cells,
                board.bonuses
            )
            viewState.showBoard(true)
        }
    }

    private fun applyBetAmount(amount: Float) {
        setBetSum(amount)
    }

    private fun setGameActive(info: GameInfo) {
        // Any state other than ACTIVE, such as WIN, LOSE or RETURN, unlocks the game.
        if (info.state == FruitBlastGameState.ACTIVE) lockGame() else unlockGame()
    }

    fun repeatBet() {
        // makeBet clears the finished round, then the same sum is bet again.
        makeBet(getCurrentBetSum())
    }

    // The same flag shows the spinner and blocks the controls, so input is disabled for as long as
    // a request is running.
    private fun onProgressChanged(isShow: Boolean) {
        viewState.showProgress(isShow)
        viewState.setControlsBlocked(isShow)
    }

    companion object {
        /**
         * Step sent with the first action before any server response has set stepCount.
         */
        const val MIN_STEP_COUNT = 1
    }
}
