/*
 * Drives a slot-style game round by round for a view. A bet request returns a total win and a
 * queue of bonus rounds. Each round is loaded onto the field, and its wins become spin results
 * that are shown one at a time as the view reports each animation ending. When a round's results
 * run out, the round is settled: it either ends the game or starts a timer that auto-spins into
 * the next round. The round queue, the pending results, spinsLeft, gameField, the win sums and the
 * auto-spin flags are shared by all of these steps.
 */
package com.melvorix.onexgames.features.bookofra.presentation

import currencies.UserCurrencyInteractor

import com.drarorix.gamesmodel.games.managers.OneXGamesManager
import com.melvorix.onexcore.utils.LogManager
import com.melvorix.onexgames.features.bookofra.presentation.utils.BookOfRaGameStateEnum
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.features.common.repositories.factors.FactorsRepository
import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.onexuser.domain.balance.ScreenBalanceInteractor
import com.melvorix.onexuser.domain.balance.model.BalanceType
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import com.melvorix.onexuser.domain.managers.UserManager

import analytics.OneXGamesAnalytics

import io.reactivex.Single
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import moxy.InjectViewState

import strings.StringsManager
import providers.GameTypeInteractor

import org.melvorix.core.domain.GameBonus
import org.melvorix.core.domain.usecases.DisableNYPromotionForSessionUseCase
import org.melvorix.core.domain.usecases.GetNYPromotionEnabledUseCase
import org.melvorix.core.domain.usecases.GetPromoItemsSingleUseCase
import org.melvorix.ui_common.router.AppScreensProvider
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler

import oldgame.AddNewIdForOldGameUseCase
import oldgame.ClearLocalDataSourceFromOldGameUseCase
import oldgame.GetOldGameBonusAllowedScenario
import oldgame.IsBonusAccountUseCase
import oldgame.RemoveLastOldGameIdUseCase
import oldgame.RemoveOldGameIdUseCase
import oldgame.SetOldGameTypeUseCase

import bookofradomain.BookOfRaInteractor

import gamestate.CheckHaveNoFinishOldGameUseCase
import gamestate.NeedShowOldGameNotFinishedDialogUseCase
import gamestate.OldGameFinishStatusChangedUseCase
import gamestate.SetShowOldGameIsNotFinishedDialogUseCase

import bonus.GetBonusForOldGameUseCase
import bonus.GetBonusOldGameActivatedUseCase
import bonus.SetBonusForOldGameUseCase
import bonus.SetBonusOldGameStatusUseCase

import balance.GetAppBalanceForOldGameUseCase
import balance.SetActiveBalanceForOldGameUseCase
import balance.SetAppBalanceForOldGameUseCase

import luckywheel.LuckyWheelInteractor

import connection.ConnectionObserver

import rx.applySchedulers
import rx.withLoading

import bookofradata.BonusRoundData
import bookofradata.BonusWin
import bookofradata.SpinPositions
import bookofradata.SpinResult

@InjectViewState
class BookOfRaPresenter(private val bookOfRaInteractor: BookOfRaInteractor,
                        private val oneXGamesAnalytics: OneXGamesAnalytics,
                        appScreensProvider: AppScreensProvider,
                        userManager: UserManager,
                        oneXGamesManager: OneXGamesManager,
                        luckyWheelInteractor: LuckyWheelInteractor,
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
                        errorHandler: ErrorHandler) : NewLuckyWheelBonusPresenter<BookOfRaView>(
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

    // Free spins of the round loaded last; zero means that round is the final one and settling it
    // ends the game.
    private var spinsLeft = 0
    // Rounds from the bet response, used as a queue: prepareBonusRounds reads the head and removes
    // it.
    private val bonusRounds: MutableList<BonusRoundData> = mutableListOf()
    private var freeBetActive = false
    private var bonusRotateCount = 0
    // Wins of the loaded round waiting to be shown, as (column, row) pairs into gameField;
    // consumed from the front.
    private val pendingSpinResults: MutableList<SpinPositions> = mutableListOf()
    // The loaded round's field transposed, so it is indexed by column first.
    private var gameField = arrayOf<IntArray>()
    // Set by handleRoundWin and cleared only through clearRoundFinished; while set, re-settling
    // uses pendingWinSum.
    private var roundFinished = false
    private var autoSpinDisposable: Disposable? = null
    private var isFirstAutoSpin = true
    private var autoSpinEnabled = false
    private var autoSpinPaused = false
    // Seconds before the next auto-spin: 3 for the first bonus round of a game, 2 for later ones.
    private var autoSpinDelay = 3L
    // Sum of wins over all loaded bonus rounds; reset to zero only in finishGame.
    private var winSum = 0.0
    // Total win reported by the bet response.
    private var roundWinSum = 0.0
    private var pendingWinSum = 0.0
    // The initializer writes the backing field without running the setter, so the view only learns
    // the state on a later assignment.
    private var gameState: BookOfRaGameStateEnum = BookOfRaGameStateEnum.STATE_MAKE_BET
        set(value) {
            field = value
            // Every assignment is pushed to the view, even when the value does not change.
            viewState.updateState(value)
        }

    fun makeBet(betSum: Float) {
        // A rejected amount leaves state untouched and sends no request.
        if (!isBetAllowed(betSum)) return

        // The state switches before the request; the error branch switches it back so the view can
        // bet again.
        gameState = BookOfRaGameStateEnum.STATE_ACTIVE_GAME

        setBetSum(betSum)

        // Reads the active balance, then sends the bet with a session token, the balance id, the
        // amount and the current wheel bonus, keeping the balance paired with the result.
        val disposable = getActiveBalanceSingle()
            .flatMap { balance ->
                getUserManager()
                    .secureRequestSingle { token ->
                        bookOfRaInteractor.makeBet(token, balance.id, betSum, getLuckyWheelBonus())
                    }.map { it to balance }
            }
            .applySchedulers()
            .withLoading(viewState::showProgress)
            .subscribe({ (result, balance) ->
                oneXGamesAnalytics.logGameBet(getGameType().gameId)
                // The balance is updated from the response before any round is shown.
                onBetPlaced(balance, betSum, result.accountId, result.balanceNew)
                roundWinSum = result.winSum
                bonusRounds.addAll(result.rounds)
                onBonusStarted()
                // Needs at least one round in the response, because prepareBonusRounds reads the
                // head with first(), which throws on an empty list.
                prepareBonusRounds()
            }, { error ->
                gameState = BookOfRaGameStateEnum.STATE_MAKE_BET
                showError(error)
            }
            )
        // Tied to the presenter's lifetime so a pending request is dropped on destroy.
        disposeOnDestroy(disposable)
    }

    // Makes the view start spinning; makeBet calls it before the first round is loaded.
    fun onBonusStarted() {
        gameState = BookOfRaGameStateEnum.STATE_ACTIVE_GAME
        viewState.startSpin()
        startGameAction()
    }

    // Runs when the auto-spin timer fires. With no free spins left it places a new bet at the
    // current amount; otherwise it loads the next queued round.
    private fun continueAutoSpin() {
        disposeAutoSpin()
        autoSpinEnabled = false
        if (spinsLeft == 0) makeBet(getCurrentBetSum())
        else prepareBonusRounds()
    }

    // The view calls this after each result animation, which shows the next result or settles the
    // round once none remain.
    fun onResultAnimationEnd() {
        showNextSpinResult()
    }

    fun pauseAutoSpin() {
        autoSpinPaused = true
        disposeAutoSpin()
    }

    // If a round was already settled while paused, it is settled again so the win is shown and a
    // timer is set; the scheduleAutoSpin below then replaces that timer.
    fun resumeAutoSpin() {
        autoSpinPaused = false
        if (roundFinished) onRoundFinished()
        scheduleAutoSpin()
    }

    // Settles a round. With no spins left the view gets the win or the loss and the game ends.
    // Otherwise it shows the remaining spins with the accumulated bonus win (the field, not the
    // winSum argument) and arms the next auto-spin unless paused.
    private fun handleRoundWin(spinsLeft: Int, winSum: Double) {
        roundFinished = true
        pendingWinSum = winSum
        when {
            spinsLeft == 0 && winSum > 0 -> {
                viewState.showWin(winSum)
                isFirstAutoSpin = true
                autoSpinEnabled = false
                onGameEnded()
            }
            spinsLeft == 0 && winSum == 0.0 -> {
                viewState.showLose()
                isFirstAutoSpin = true
                autoSpinEnabled = false
                onGameEnded()
            }
            spinsLeft != 0 -> {
                viewState.showBonusSpins(spinsLeft, this.winSum)
                autoSpinEnabled = true
                // For example, the first bonus round of a game waits 3 seconds and each later
                // round waits 2, until a game end resets isFirstAutoSpin.
                autoSpinDelay = if (isFirstAutoSpin) 3L else 2L
                isFirstAutoSpin = false
                if (!autoSpinPaused) scheduleAutoSpin()
            }
        }
    }

    private fun disposeAutoSpin() {
        autoSpinDisposable?.dispose()
    }

    // Does nothing unless the last settled round left spins. The old timer is disposed first, so
    // at most one timer is pending.
    private fun scheduleAutoSpin() {
        if (autoSpinEnabled) {
            disposeAutoSpin()
            val disposable = Single
                .timer(autoSpinDelay, TimeUnit.SECONDS)
                .applySchedulers()
                .subscribe({ continueAutoSpin() }, ::showError)
            autoSpinDisposable = disposable
            disposeOnDestroy(disposable)
        }
    }

    // Clears the accumulated bonus win and the free-bet flag, so the next game starts from zero.
    private fun finishGame() {
        finishGameAction()
        winSum = 0.0
        gameState = BookOfRaGameStateEnum.STATE_END_GAME
        freeBetActive = false
    }

    fun clearRoundFinished() {
        roundFinished = false
    }

    fun resetToMakeBet() {
        reset()
        gameState = BookOfRaGameStateEnum.STATE_MAKE_BET
    }

    // Results are shown in the order the round listed its wins. The head is read before it is
    // removed, so the same result is never shown twice.
    private fun showNextSpinResult() {
        if (pendingSpinResults.isNotEmpty()) {
            val spinResult = buildSpinResult(gameField, pendingSpinResults.first())
            viewState.showSpinResult(spinResult)
            pendingSpinResults.removeFirst()
        } else {
            onRoundFinished()
        }
    }

    // Each (column, row) pair picks one symbol from field. For example, pair (3, 1) reads
    // field[3][1], which is the original field's row 1, column 3. The last argument is the whole
    // gameField.
    private fun buildSpinResult(field: Array<IntArray>, spinPositions: SpinPositions): SpinResult {
        return SpinResult(
            spinPositions
                .positions
                .map { field[it.first][it.second] }
                .toTypedArray(),
            spinPositions.positions,
            spinPositions.winLine,
            gameField
        )
    }

    // The first settlement of a round uses the bet's total win. Later calls before
    // clearRoundFinished reuse the stored pendingWinSum, so repeated settlements show the same
    // amount.
    private fun onRoundFinished() {
        if (roundFinished) handleRoundWin(spinsLeft, pendingWinSum)
        else handleRoundWin(spinsLeft, roundWinSum)

        // The last round also empties the queue and shows the view the amount to bet again.
        if (spinsLeft == 0) {
            finishGame()
            bonusRounds.clear()
            viewState.showLastBet(getCurrentBetSum())
        } else {
            gameState = BookOfRaGameStateEnum.STATE_DO_BONUS_ROTATE
            // The view shows the bonus count only when it is non-zero.
            if (bonusRotateCount != 0) viewState.showBonusRotateCount(bonusRotateCount)
        }
    }

    fun updateBetButtons() {
        if (freeBetActive) viewState.showFreeBetMode()
        else viewState.showBetMode()
    }

    // This only ever turns the flag on; onBonusSelected and finishGame turn it off.
    fun checkFreeBetBonus(bonus: GameBonus) {
        if (bonus.bonusType.isFreeBetBonus) freeBetActive = true
    }

    // Loads the queue head. The view gets the field as rows, gameField keeps the transposed copy,
    // and the round's wins are added to winSum. Each win becomes a pending result before the round
    // is removed from the queue.
    private fun prepareBonusRounds() {
        gameState = BookOfRaGameStateEnum.STATE_ACTIVE_GAME
        pendingSpinResults.clear()
        spinsLeft = bonusRounds.first().freeSpins
        viewState.clearField()
        viewState.showField(convertToRows(bonusRounds.first().field))
        gameField = transposeField(bonusRounds.first().field)
        accumulateBonusWin(bonusRounds.first().wins)
        bonusRotateCount = bonusRounds.first().bonusCount
        for (i in bonusRounds.first().wins) {
            pendingSpinResults.add(
                SpinPositions(
                    i.positions.map { position -> position.last() to position.first() },
                    i.winLine
                )
            )
        }
        bonusRounds.removeFirst()
    }

    // Sizes come from field[0], so an empty field throws and every row must be at least as long as
    // the first. A 3×5 field becomes 5×3.
    private fun transposeField(field: Array<IntArray>): Array<IntArray> {
        val transposedField = Array(field[0].size) { IntArray(field.size) }
        for (i in field.indices) {
            for (j in field[i].indices) {
                transposedField[j][i] = field[i][j]
            }
        }

        return transposedField
    }

    // Needs at least 3 arrays of at least 5 entries each. Row k collects entry k of the first
    // three arrays; for example, row 0 is [field[0][0], field[1][0], field[2][0]].
    private fun convertToRows(field: Array<IntArray>): Array<IntArray> {
        val rows = arrayOf(
            intArrayOf(field[0][0], field[1][0], field[2][0]),
            intArrayOf(field[0][1], field[1][1], field[2][1]),
            intArrayOf(field[0][2], field[1][2], field[2][2]),
            intArrayOf(field[0][3], field[1][3], field[2][3]),
            intArrayOf(field[0][4], field[1][4], field[2][4])
        )
        return rows
    }

    // Adds the round's wins to the total kept across rounds. An empty list leaves winSum
    // unchanged.
    private fun accumulateBonusWin(list: List<BonusWin>) {
        list.forEach { bonusWin ->
            winSum += bonusWin.winSum
        }
    }

    override fun onBalanceChanged(balance: com.melvorix.onexuser.domain.balance.model.Balance, fromUser: Boolean) {
        super.onBalanceChanged(balance, fromUser)
        // Any balance change sends the game back to the betting state.
        gameState = BookOfRaGameStateEnum.STATE_MAKE_BET
        viewState.onBalanceChanged()
    }

    override fun onBonusSelected(bonus: GameBonus) {
        // The previous bonus is read before super replaces it, so leaving a free-bet bonus turns
        // free-bet mode off.
        val old = getLuckyWheelBonus()
        super.onBonusSelected(bonus)
        if (old.bonusType.isFreeBetBonus) freeBetActive = false
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Sets the state explicitly so the setter reports it to the newly attached view.
        gameState = BookOfRaGameStateEnum.STATE_MAKE_BET
    }

    companion object

}
