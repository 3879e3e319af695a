/*
 * Runs a five-reel, three-row slot screen. The player picks a line count from a fixed set, and
 * playGame sends one spin request through westernSlotInteractor. The returned board and winning
 * line numbers are kept in fields, and each later playNextStep call walks through them one at a
 * time until finishGame restores the controls and shows a win or loss dialog. The board is stored
 * as 3 rows of 5 for win-line lookups and transposed into reels before it reaches the view. A
 * failed spin sets a flag, so the next step resets the screen instead of advancing.
 */
package com.melvorix.onexgames.features.slots.threerow.westernslot

import currencies.UserCurrencyInteractor as CurrencyInteractor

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
import com.melvorix.onexcore.utils.MoneyFormatter
import com.melvorix.onexcore.utils.toPreciseDouble
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.features.common.repositories.factors.FactorsRepository
import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.onexuser.domain.balance.ScreenBalanceInteractor
import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.balance.model.BalanceType
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import com.melvorix.onexuser.domain.managers.UserManager
import connection.ConnectionObserver
import gamestate.CheckHaveNoFinishOldGameUseCase
import gamestate.NeedShowOldGameNotFinishedDialogUseCase
import gamestate.OldGameFinishStatusChangedUseCase
import gamestate.SetShowOldGameIsNotFinishedDialogUseCase
import java.math.BigDecimal
import luckywheel.LuckyWheelInteractor
import moxy.InjectViewState
import oldgame.AddNewIdForOldGameUseCase
import oldgame.ClearLocalDataSourceFromOldGameUseCase
import oldgame.GetOldGameBonusAllowedScenario
import oldgame.IsBonusAccountUseCase
import oldgame.RemoveLastOldGameIdUseCase
import oldgame.RemoveOldGameIdUseCase
import oldgame.SetOldGameTypeUseCase
import org.melvorix.core.data.LuckyWheelBonus
import org.melvorix.core.data.LuckyWheelBonusType
import org.melvorix.core.domain.usecases.DisableNYPromotionForSessionUseCase
import org.melvorix.core.domain.usecases.GetNYPromotionEnabledUseCase
import org.melvorix.core.domain.usecases.GetPromoItemsSingleUseCase
import org.melvorix.ui_common.router.AppScreensProvider
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import providers.GameTypeInteractor
import resources.StringRes
import rx.applySchedulers
import strings.StringsManager

/**
 * Game locking, balance handling, bet checks, bonus state and error routing come from
 * NewLuckyWheelBonusPresenter; this class adds the line choice, the spin request and the
 * step-by-step display of win lines.
 */
@InjectViewState
class WesternSlotsPresenter(
    private val westernSlotInteractor: WesternSlotInteractor,
    private val oneXGamesAnalytics: OneXGamesAnalytics,
    luckyWheelInteractor: LuckyWheelInteractor,
    oneXGamesManager: OneXGamesManager,
    appScreensProvider: AppScreensProvider,
    userManager: UserManager,
    factorsRepository: FactorsRepository,
    private val stringsManager: StringsManager,
    logManager: LogManager,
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
) : NewLuckyWheelBonusPresenter<WesternSlotView>(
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

    // Set by a failed spin and cleared by a successful one; while true, playNextStep only resets
    // the screen.
    private var hasError = false
    // Index into results of the next win line to show; it advances once per playNextStep and
    // returns to 0 only in finishGame.
    private var stepIndex = 0
    // Total win from the last spin; finishGame compares it to 0f to choose between the lose text
    // and the formatted win text.
    private var winSum = 0f
    // Winning line numbers (1 to 9, as understood by createSpinResult) from the last spin, shown
    // in list order.
    private var results: List<Int> = emptyList()
    // Last spin's symbols indexed [row][column]; an empty array until the first successful spin.
    private var board: Array<IntArray> = emptyArray()
    private var currencySymbol: String = ""
    // Index into linesCounts, not a line count itself; the start value 4 selects 9 lines. Every
    // read indexes linesCounts directly, so it must stay within 0..4.
    private var linesIndex = 4
    private var linesCounts: List<Int> = listOf(1, 3, 5, 7, 9)

    // Fixed layout shown by fatalError so the reels stop on a known board after an error.
    private val defaultBoard = arrayOf(
        intArrayOf(0, 1, 2, 3, 4),
        intArrayOf(5, 6, 7, 8, 9),
        intArrayOf(7, 0, 1, 2, 3)
    )

    // Steps one entry up linesCounts and keeps the arrow buttons in sync. Example: from index 3 (7
    // lines) the index becomes 4, which is the last entry, so forward is disabled and the label
    // shows 9. At index 4 the method returns without changing anything.
    fun increaseLines() {
        if (linesIndex >= linesCounts.size - 1) return
        viewState.enableBtnBack(true)
        // Checked before the increment, so it disables forward when the move lands on the last
        // entry.
        if (linesIndex + 1 >= linesCounts.size - 1) {
            viewState.enableBtnForward(false)
        }
        linesIndex++
        val text = stringsManager.getString(StringRes.lines_count, linesCounts[linesIndex].toString(), "")
        viewState.setAmountOfLinesText(text)
        if (linesIndex < linesCounts.size) viewState.setLinesAmount(linesCounts[linesIndex])
    }

    // Turns the 3 rows of 5 symbols into 5 reels of 3 symbols
    private fun transposeBoard(board: Array<IntArray>): Array<IntArray> = arrayOf(
        intArrayOf(board[0][0], board[1][0], board[2][0]),
        intArrayOf(board[0][1], board[1][1], board[2][1]),
        intArrayOf(board[0][2], board[1][2], board[2][2]),
        intArrayOf(board[0][3], board[1][3], board[2][3]),
        intArrayOf(board[0][4], board[1][4], board[2][4])
    )

    fun playNextStep() {
        if (hasError) {
            resetGameState()
        } else {
            if (stepIndex < results.size) {
                // Must run before stepIndex++ because showWinLine reads results[stepIndex] for the
                // current line.
                showWinLine()
                viewState.highlightWinLines(results)
                stepIndex++
            } else {
                finishGame()
            }
        }
    }

    // Used after errors. It unlocks the game and brings back the bet input and line chooser, but
    // leaves the action buttons disabled, unlike finishGame.
    private fun resetGameState() {
        unlockGame()
        viewState.reset()
        viewState.enableButtons(false)
        viewState.enableCasinoBetView(true)
        viewState.clearBetSum()
        viewState.showChooseLinesLayout(true)
    }

    // Maps a win line number to its symbols and their (column, row) positions
    private fun createSpinResult(
        board: Array<IntArray>,
        results: List<Int>,
        stepIndex: Int
    ): SpinResult {
        // A line number outside 1..9 matches no branch, so both arrays stay empty and the result
        // has no symbols and an empty map.
        var listCombination: Array<Int> = arrayOf()
        var selectedLinePositions: Array<Pair<Int, Int>> = arrayOf()
        when (results[stepIndex]) {
            1 -> {
                listCombination = arrayOf(
                    board[1][0],
                    board[1][1],
                    board[1][2],
                    board[1][3],
                    board[1][4]
                )
                selectedLinePositions = arrayOf(
                    0 to 1, 1 to 1, 2 to 1, 3 to 1, 4 to 1
                )
            }
            2 -> {
                listCombination = arrayOf(
                    board[0][0],
                    board[0][1],
                    board[0][2],
                    board[0][3],
                    board[0][4]
                )
                selectedLinePositions = arrayOf(
                    0 to 0, 1 to 0, 2 to 0, 3 to 0, 4 to 0
                )
            }
            3 -> {
                listCombination = arrayOf(
                    board[2][0],
                    board[2][1],
                    board[2][2],
                    board[2][3],
                    board[2][4]
                )
                selectedLinePositions = arrayOf(
                    0 to 2, 1 to 2, 2 to 2, 3 to 2, 4 to 2
                )
            }
            4 -> {
                // On defaultBoard this line reads board[0][0]=0, board[1][1]=6, board[2][2]=1,
                // board[1][3]=8 and board[0][4]=4, giving [0, 6, 1, 8, 4].
                listCombination = arrayOf(
                    board[0][0],
                    board[1][1],
                    board[2][2],
                    board[1][3],
                    board[0][4]
                )
                selectedLinePositions = arrayOf(
                    0 to 0, 1 to 1, 2 to 2, 3 to 1, 4 to 0
                )
            }
            5 -> {
                listCombination = arrayOf(
                    board[2][0],
                    board[1][1],
                    board[0][2],
                    board[1][3],
                    board[2][4]
                )
                selectedLinePositions = arrayOf(
                    0 to 2, 1 to 1, 2 to 0, 3 to 1, 4 to 2
                )
            }
            6 -> {
                listCombination = arrayOf(
                    board[0][0],
                    board[0][1],
                    board[1][2],
                    board[0][3],
                    board[0][4]
                )
                selectedLinePositions = arrayOf(
                    0 to 0, 1 to 0, 2 to 1, 3 to 0, 4 to 0
                )
            }
            7 -> {
                listCombination = arrayOf(
                    board[2][0],
                    board[2][1],
                    board[1][2],
                    board[2][3],
                    board[2][4]
                )
                selectedLinePositions = arrayOf(
                    0 to 2, 1 to 2, 2 to 1, 3 to 2, 4 to 2
                )
            }
            8 -> {
                listCombination = arrayOf(
                    board[1][0],
                    board[2][1],
                    board[2][2],
                    board[2][3],
                    board[1][4]
                )
                selectedLinePositions = arrayOf(
                    0 to 1, 1 to 2, 2 to 2, 3 to 2, 4 to 1
                )
            }
            9 -> {
                listCombination = arrayOf(
                    board[1][0],
                    board[0][1],
                    board[0][2],
                    board[0][3],
                    board[1][4]
                )
                selectedLinePositions = arrayOf(
                    0 to 1, 1 to 0, 2 to 0, 3 to 0, 4 to 1
                )
            }
        }
        // Each line has one position per column, so the five column keys are distinct and toMap
        // keeps all five pairs.
        return SpinResult(
            listCombination, selectedLinePositions.toMap()
        )
    }

    // Sends the view the current line's symbols and positions, its number, how many lines won, the
    // full list, and the board as reels.
    private fun showWinLine() {
        if (results.isNotEmpty()) {
            val spinResult = createSpinResult(this.board, this.results, this.stepIndex)
            viewState.finishGame(
                spinResult.listCombination, spinResult.selectedLinePositions.toList(), results[stepIndex],
                results.size, results, transposeBoard(this.board)
            )
        } else {
            finishGame()
        }
    }

    // Refreshes the label and the drawn line count for the current index without touching the
    // arrow buttons.
    fun showLinesCount() {
        val text = stringsManager.getString(StringRes.lines_count, linesCounts[linesIndex].toString(), "")
        viewState.setAmountOfLinesText(text)
        viewState.setLinesAmount(linesCounts[linesIndex])
    }

    // resetState and isBetAllowed run before lockGame, so a rejected bet returns with the game
    // still unlocked and the controls unchanged.
    fun playGame(sum: Float) {
        resetState()
        if (!isBetAllowed(sum)) return
        lockGame()
        viewState.enableCasinoBetView(false)
        viewState.enableButtons(false)
        viewState.showChooseLinesLayout(false)

        viewState.setCirclesAlpha(BUTTON_ALPHA_PRESSED)

        viewState.onGameStarted()

        // Local flag captured by both callbacks. It records whether the spin animation began,
        // which decides whether an error resets the screen at once or leaves that to the next
        // playNextStep.
        var animationStarted = false
        // Chain: fetch the active balance, call play with a user token, that balance's id, the
        // stake, a one-element list holding the chosen line count, and the lucky wheel bonus id
        // and type, then pair the response with the balance for the success callback.
        val disposable = getActiveBalanceSingle()
            .flatMap { balance ->
                getUserManager()
                    .secureRequestSingle { token ->
                        westernSlotInteractor
                            .play(token, balance.id, sum, listOf(linesCounts[linesIndex]),
                                getLuckyWheelBonus().bonusId,
                                LuckyWheelBonusType.fromBonusType(getLuckyWheelBonus().bonusType), 0)
                    }
                    .map { it to balance }
            }
            .applySchedulers()
            .doOnSubscribe { viewState.showProgress(true) }
            .doFinally { viewState.showProgress(false) }
            .subscribe({ (spinResponse, balance) ->
                val newBalance = BigDecimal(sum.toString())
                    .multiply(BigDecimal.valueOf(linesCounts[linesIndex].toLong())).toFloat()
                // The amount passed to onBetPlaced is the bet times the chosen line count. It
                // goes through BigDecimal built from the float's string form, so a bet of 0.1 on 9
                // lines gives exactly 0.9 before the final conversion back to float.
                onBetPlaced(balance, newBalance, spinResponse.accountId, spinResponse.balanceNew)
                oneXGamesAnalytics.logGameBet(getGameType().gameId)
                viewState.setDefaultColorCircles()
                viewState.showWinLines(0)
                viewState.startAlphaState(false)
                animationStarted = true
                viewState.startSpin()
                // From here the spin's outcome is stored in fields for playNextStep and finishGame
                // to read, replacing the previous spin's values.
                hasError = false
                winSum = spinResponse.winSum
                currencySymbol = balance.currencySymbol
                board = spinResponse.combination
                results = spinResponse.winLines
                // Stops the reels on the returned board; the view then drives playNextStep to show
                // the stored win lines.
                showBoard(board)
            }, { throwable ->
                hasError = true
                // The error goes to the base handler; fatalError is passed as the callback for
                // errors it treats as fatal.
                handleError(throwable) { fatalError(it) }
                // If the error came before startSpin, the screen is reset now. Otherwise hasError
                // makes the next playNextStep do it.
                if (!animationStarted) resetGameState()
            })
        // Ties the subscription to the presenter's lifetime so a pending request is dropped when
        // it is destroyed.
        disposeOnDestroy(disposable)
    }

    // No range check here; callers must pass 0..4, or the next read of linesCounts[linesIndex]
    // throws.
    fun setLinesIndex(index: Int) {
        linesIndex = index
    }

    // Returns to the first entry (1 line) and updates the label and drawn lines, but leaves the
    // arrow buttons as they are.
    fun resetLinesCount() {
        linesIndex = 0
        val text = stringsManager.getString(StringRes.lines_count, linesCounts[linesIndex].toString(), "")
        viewState.setAmountOfLinesText(text)
        viewState.setLinesAmount(linesCounts[linesIndex])
    }

    // Resetting stepIndex here is what lets the next spin's win lines start from the first one.
    private fun finishGame() {
        stepIndex = 0
        unlockGame()
        viewState.reset()
        viewState.onGameFinished()
        viewState.setCirclesAlpha(BUTTON_ALPHA_DEFAULT)
        viewState.showWinLines(0)
        viewState.enableButtons(true)
        // An exact zero win gives the lose text. Any other value is formatted with the currency
        // symbol saved from the spin's balance.
        val status = if (winSum == 0f) {
            stringsManager.getString(StringRes.game_lose_status)
        } else {
            "${stringsManager.getString(StringRes.your_win)} ${MoneyFormatter.format(winSum.toPreciseDouble(), currencySymbol)}"
        }
        viewState.blockAccountSpinner(false)
        // Clears the lucky wheel bonus after each finished round, so a bonus applies to one spin
        // only.
        setBonus(LuckyWheelBonus())
        viewState.resetBonus()
        viewState.showGameFinishDialog(status)
    }

    // The view takes reels, so the stored rows are transposed first.
    private fun showBoard(board: Array<IntArray>) {
        viewState.stopSpin(transposeBoard(board))
    }

    // Mirror of increaseLines: from index 1 the index becomes 0 and back is disabled; at index 0
    // the method returns without changes.
    fun decreaseLines() {
        if (linesIndex <= 0) return
        viewState.enableBtnForward(true)
        if (linesIndex - 1 <= 0) {
            viewState.enableBtnBack(false)
        }
        linesIndex--
        val text = stringsManager.getString(StringRes.lines_count, linesCounts[linesIndex].toString(), "")
        viewState.setAmountOfLinesText(text)
        viewState.setLinesAmount(linesCounts[linesIndex])
    }

    // Switching balance only clears the entered bet; the parameters are not read.
    fun selectBalance(selectedBalance: Balance, needUpdate: Boolean) {
        viewState.clearBetSum()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.startState(true)
    }

    // Clears the view, shows defaultBoard so the reels stop on a fixed layout, then reports the
    // error.
    override fun fatalError(error: Throwable) {
        viewState.reset()
        showBoard(defaultBoard)
        showError(error)
    }

    // Alpha for the line circles: lowered while a game runs, restored to full in finishGame.
    companion object {
        private const val BUTTON_ALPHA_PRESSED = 0.7f
        private const val BUTTON_ALPHA_DEFAULT = 1f
    }

}
