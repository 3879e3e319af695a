/*
 * Holds the round's latest server result in game and a flag for a pick in flight, and moves them
 * through bet, pick, outcome and close. makeBet stores the bet, locks the game and starts the
 * board. onChoiceSelected sends one pick and routes the answer to a going-on update, a win or a
 * loss. endGame then applies the balance and shows the sum, and onBonusDialogDismissed clears the
 * round and unlocks betting. The screen drives this order and must call resetGame before each
 * later pick.
 */
package com.melvorix.onexgames.features.getbonus.presenters

import analytics.OneXGamesAnalytics
import balance.GetAppBalanceForOldGameUseCase
import balance.SetActiveBalanceForOldGameUseCase
import balance.SetAppBalanceForOldGameUseCase
import bonus.GetBonusForOldGameUseCase
import bonus.GetBonusOldGameActivatedUseCase
import bonus.SetBonusForOldGameUseCase
import bonus.SetBonusOldGameStatusUseCase
import com.drarorix.gamesmodel.games.managers.OneXGamesManager
import com.melvorix.onexcore.utils.LogManager
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.features.common.repositories.factors.FactorsRepository
import com.melvorix.onexgames.features.getbonus.GetBonusView
import com.melvorix.onexgames.features.getbonus.repositories.GetBonusRepository
import model.GameResult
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
import luckywheel.LuckyWheelInteractor
import moxy.InjectViewState
import oldgame.AddNewIdForOldGameUseCase
import oldgame.ClearLocalDataSourceFromOldGameUseCase
import oldgame.GetOldGameBonusAllowedScenario
import oldgame.IsBonusAccountUseCase
import oldgame.RemoveLastOldGameIdUseCase
import oldgame.RemoveOldGameIdUseCase
import oldgame.SetOldGameTypeUseCase
import org.melvorix.core.domain.usecases.DisableNYPromotionForSessionUseCase
import org.melvorix.core.domain.usecases.GetNYPromotionEnabledUseCase
import org.melvorix.core.domain.usecases.GetPromoItemsSingleUseCase
import org.melvorix.ui_common.router.AppScreensProvider
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import providers.GameTypeInteractor
import rx.applySchedulers
import strings.StringsManager

/**
 * The pick games with balls (get bonus) and with gifts (new year bonus): a bet starts a round on
 * the server, then the user picks until the server ends it. The round's balance is shown once the
 * screen has shown the outcome (the screen or [endGame] asks for it), and no new bet is taken until
 * the outcome is closed.
 */
@InjectViewState
class GetBonusPresenter(
    private val repository: GetBonusRepository,
    private val oneXGamesAnalytics: OneXGamesAnalytics,
    luckyWheelInteractor: LuckyWheelInteractor,
    oneXGamesManager: OneXGamesManager,
    appScreensProvider: AppScreensProvider,
    userManager: UserManager,
    factorsRepository: FactorsRepository,
    stringsManager: StringsManager,
    logManager: LogManager,
    type: OneXGamesType,
    router: Router,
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
    errorHandler: ErrorHandler,
) : NewLuckyWheelBonusPresenter<GetBonusView>(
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

    // The last GameResult the server sent, or null when no round is open. onChoiceSelected sends a
    // pick only while this result is going on, and endGame and onBonusDialogDismissed read its
    // outcome.
    private var game: GameResult? = null
    // Set when a pick is sent. A failed request or a new bet clears it, but a successful answer
    // leaves it set until resetGame is called.
    private var picking = false

    /** The bet the board shows until the next round is placed. */
    override fun onLoadData() {
        // The currency comes from the active balance, and the bet is whatever setBetSum last
        // stored. Errors go to showError.
        getActiveBalanceSingle()
            .applySchedulers()
            .subscribe({ viewState.setupBet(getCurrentBetSum(), it.currencySymbol) }, ::showError)
            .disposeOnDestroy()
    }

    fun makeBet(sum: Float) {
        // A bet that isBetAllowed rejects is dropped, with nothing sent and nothing shown.
        if (!isBetAllowed(sum)) return
        // Stored before the request, because a lost round later reports getCurrentBetSum rather
        // than a sum from the server.
        setBetSum(sum)
        viewState.onGameStarted()
        requestForActiveAccount({ token, accountId -> repository.makeBet(token, sum, accountId, getLuckyWheelBonus()) }, viewState::showProgress) {
            // No new bet is taken until the round's outcome is closed.
            lockGame()
            oneXGamesAnalytics.logGameBet(getGameType().gameId)
            // The new round replaces any earlier result. Clearing picking keeps a flag left over
            // from the previous round from blocking the first pick.
            game = it
            picking = false
            viewState.startGame(it)
            viewState.setBonusEnabled(true)
        }
    }

    /** The user picked the ball or gift at [position]; one pick is sent at a time. */
    fun onChoiceSelected(position: Int) {
        // Taps are ignored when there is no round or when the server has already ended it.
        val gameId = game?.takeIf { it.isGoingOn() }?.gameId ?: return
        // A second tap while a pick is in flight is ignored. The board also stays disabled until
        // makeBet or setBonusEnabled enables it again.
        if (picking) return
        picking = true
        viewState.setBonusEnabled(false)
        // doOnError clears picking, so a failed request does not keep holding the in-flight guard.
        requestForActiveAccount({ token, _ ->
            repository.makeAction(token, gameId, position).doOnError { picking = false }
        }, viewState::showProgress) { result ->
            finishGameAction()
            // Stored before dispatching, so that endGame and onBonusDialogDismissed see this
            // answer's state.
            game = result
            // Sent for every answer, whether the round goes on, is won or is lost.
            viewState.setWinIndex(position)
            // finished is true when isReplayAvailable reports that no replay is available. It is
            // passed with both a win and a loss.
            val finished = !isReplayAvailable()
            // The going-on case is checked first, so only a finished result reaches the win test.
            when {
                result.isGoingOn() -> {
                    viewState.updateGameState(result)
                    viewState.onContinue()
                }
                // count is the coefficient cut to a whole number: 2.5 gives 2 and 3.0 gives 3. The
                // balance is not applied in this step.
                result.isWon() -> viewState.onWinGame(
                    result.winSum, result.coefficient, result.coefficient.toInt(), getLuckyWheelBonus(), finished,
                    result.newBalance, result.accountId,
                )
                else -> viewState.onLoseGame(getCurrentBetSum(), getLuckyWheelBonus(), finished, result.newBalance, result.accountId)
            }
        }
    }

    /** The board has shown the outcome: the balance after the round and what was won. */
    fun endGame() {
        // Does nothing when game is null, for example after onNewGame or after a dismissed
        // outcome.
        val result = game ?: return
        updateBalance(result.newBalance, result.accountId)
        // A win of 150 shows 150, and a loss shows 0.
        viewState.showDialog(if (result.isWon()) result.winSum else 0f)
    }

    /** The next pick may be sent. */
    fun resetGame() {
        // Only the in-flight flag is cleared here; the board is enabled separately through
        // setBonusEnabled.
        picking = false
    }

    fun setBonusEnabled(enabled: Boolean) {
        viewState.setBonusEnabled(enabled)
    }

    /** A closed outcome ends the round; the one-more-attempt message leaves it going on. */
    fun onBonusDialogDismissed() {
        // Returns while the round is going on, and also when game is null, because null != false
        // is true. Only a finished result gets past this check.
        if (game?.isGoingOn() != false) return
        // Clears the round, tells the screen, resets the base state and, last of all, unlocks
        // betting.
        game = null
        viewState.clearGame()
        viewState.onGameEnd()
        resetState()
        unlockGame()
    }

    /** The round's outcome has been shown: a new bet may be placed. */
    fun finishAction() {
        // Unlocks betting without clearing game, unlike onBonusDialogDismissed.
        unlockGame()
    }

    fun updateBet(bet: Float) {
        // Stores the sum that onLoadData shows and that a lost round reports.
        setBetSum(bet)
    }

    /** The bet a replay is placed with. */
    fun setLastBet(bet: Float) {
        // Uses the same store as updateBet.
        setBetSum(bet)
    }

    fun setGameActive(active: Boolean) {
        // The screen makes the choice: true unlocks betting and false locks it.
        if (active) unlockGame() else lockGame()
    }

    /** The board is back to a new bet. */
    fun onNewGame() {
        // Dropping the result makes onChoiceSelected and endGame do nothing until the next bet.
        // The picking flag and the lock are left as they are.
        game = null
        resetState()
    }

    override fun resumeGame() {
        // Only forwards to onContinueGame.
        viewState.onContinueGame()
    }
}
