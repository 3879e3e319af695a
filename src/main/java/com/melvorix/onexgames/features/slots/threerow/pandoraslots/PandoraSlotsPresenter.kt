/*
 * Runs a line slot game on a three-row, five-column field with collectible coins and a bonus
 * round, turning PandoraSlotsRepository responses into view commands. loadGame restores the
 * server-side state and decides whether startGame goes through playFirstGame or playGame. Both
 * play requests write their result into shared fields (field, win lines, coin counts, account id)
 * and end by stopping the reels on the received field. The view then calls nextStep again and
 * again, and each call moves one stage: highlight one win line, animate one coin, request the
 * bonus round, or show the final result. Grid positions handed to the view are (column, row) pairs
 * taken from the transposed field.
 */
package com.melvorix.onexgames.features.slots.threerow.pandoraslots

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
import com.melvorix.onexgames.R
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.features.common.repositories.factors.FactorsRepository
import com.melvorix.onexgames.features.slots.threerow.pandoraslots.repositories.PandoraSlotsRepository
import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.onexuser.domain.balance.ScreenBalanceInteractor
import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.balance.model.BalanceType
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import com.melvorix.onexuser.domain.entity.onexgame.exception.GamesServerException
import com.melvorix.onexuser.domain.managers.UserManager
import connection.ConnectionObserver
import currencies.UserCurrencyInteractor as CurrencyInteractor
import gamestate.CheckHaveNoFinishOldGameUseCase
import gamestate.NeedShowOldGameNotFinishedDialogUseCase
import gamestate.OldGameFinishStatusChangedUseCase
import gamestate.SetShowOldGameIsNotFinishedDialogUseCase
import kotlin.Pair
import luckywheel.LuckyWheelInteractor
import models.BonusGame
import models.MainGame
import models.WinLine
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
import rx.setStartTerminateWatcher
import strings.StringsManager

/**
 * Passes every constructor dependency except the repository and the analytics object on to
 * NewLuckyWheelBonusPresenter. Only the repository, analytics, balance interactor and strings
 * manager are kept as properties of this class.
 */
@InjectViewState
class PandoraSlotsPresenter(
    private val pandoraSlotsRepository: PandoraSlotsRepository,
    private val oneXGamesAnalytics: OneXGamesAnalytics,
    luckyWheelInteractor: LuckyWheelInteractor,
    oneXGamesManager: OneXGamesManager,
    appScreensProvider: AppScreensProvider,
    private val balanceInteractor: BalanceInteractor,
    screenBalanceInteractor: ScreenBalanceInteractor,
    currencyInteractor: CurrencyInteractor,
    balanceType: BalanceType,
    userManager: UserManager,
    factorsRepository: FactorsRepository,
    private val stringsManager: StringsManager,
    logManager: LogManager,
    type: OneXGamesType,
    router: Router,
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
) : NewLuckyWheelBonusPresenter<PandoraSlotsView>(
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

    // mainGame and winLines are set only by a successful play response. nextStep and
    // highlightWinLine read them, so calling those before any spin result arrives (with gameError
    // false) throws UninitializedPropertyAccessException.
    private lateinit var mainGame: MainGame
    // Total win of the last spin. showResult shows the lose message only when it is exactly 0f.
    private var winSum = 0f
    private lateinit var winLines: List<WinLine>
    private lateinit var bonusGame: BonusGame
    // Set when the spin showed enough bonus symbols. nextStep consumes it once, by requesting the
    // bonus round and clearing it.
    private var needBonusAnimation = false
    private var lastBet = 0f
    // Index into winLines of the next line nextStep will highlight. It is reset to 0 by showResult
    // and onGameFinished.
    private var lineIndex = 0
    private var winLineIds = listOf<Int>()
    // Server field stored as three rows of five symbols. It stays empty until the first play
    // response, which is why collectBonusPositions checks for emptiness: transposeField would
    // index out of bounds on an empty array.
    private var gameField: Array<IntArray> = arrayOf()
    private var currencySymbol = ""
    // Valid range is 0..4 into linesCountList. The start value 4 selects nine lines, and every
    // play request sends linesCountList[linesIndex].
    private var linesIndex = 4
    private var linesCountList = mutableListOf(1, 3, 5, 7, 9)
    // Only loadGame changes this flag: it becomes false after a game state is restored and true
    // when the server reports no game.
    private var firstGame = true
    // Replaced from each play, load and bonus response, and sent back with playGame and
    // getBonusGame.
    private var accountId = 1

    // Coin cells of the current spin as (column, row) pairs. nextStep consumes them one per call,
    // using coinIndex as the cursor.
    private var winCoinsPositions = mutableListOf<Pair<Int, Int>>()
    // Coin cells of the field that was shown before the latest play request. animateBonusCoins
    // draws them and then clears the list.
    private var bonusPositions = mutableListOf<Pair<Int, Int>>()
    // prevBonusCoins and bonusCoins hold the bonus coin lists from before and after the latest
    // bonus response. subtractLines uses the pair to find the coins that were just added.
    private var prevBonusCoins = listOf<PandoraSlotsCoinBet>()
    private var bonusCoins = listOf<PandoraSlotsCoinBet>()
    // coinsCount is the total coin count reported by the server, and newCoinsCount is the number
    // of coins won by this spin. Together they place each new coin in the container (see
    // nextStep).
    private var coinIndex = 0
    private var newCoinsCount = 0
    private var coinsCount = 0
    private var lastCoinPosition = 0
    // Set by a failed request so that the next nextStep call goes straight to finishWithoutWin.
    // Every successful spin clears it.
    private var gameError = false

    // Fixed field shown on a fatal error so the reels still stop on a complete 3x5 grid. It
    // contains no symbol 9, so it yields no coin cells.
    private val loseField = arrayOf(
        intArrayOf(0, 1, 2, 3, 4),
        intArrayOf(5, 6, 7, 8, 1),
        intArrayOf(10, 0, 1, 2, 3)
    )

    // Passes show = false so the saved state is restored and the controls are set without starting
    // a spin.
    override fun onLoadData() {
        super.onLoadData()
        loadGame(false)
    }

    override fun fatalError(error: Throwable) {
        // Stops the reels on loseField before the base class handles the error, so the spin
        // animation does not keep running.
        showField(loseField)
        super.fatalError(error)
    }

    fun lockControls() {
        viewState.enablePlayButtons(false)
        viewState.enableBtnForward(false)
        viewState.enableBtnBack(false)
    }

    fun setLinesIndex(position: Int) {
        linesIndex = position
    }

    // Enables the play buttons. The forward button stays enabled only while linesIndex is below
    // the last index and the back button only while it is above 0. For example, linesIndex 4 turns
    // forward off and back on.
    fun blockControls() {
        viewState.enablePlayButtons(true)
        viewState.alphaStartState(false)
        viewState.enableBtnForward(linesIndex < linesCountList.size - 1)
        viewState.enableBtnBack(linesIndex > 0)
    }

    // Returns the selection to index 0, which is one line, and sets the buttons to match that end
    // of the range.
    fun resetLines() {
        linesIndex = 0
        viewState.enableBtnBack(false)
        viewState.enableBtnForward(true)
        viewState.setAmountOfLinesText(
            stringsManager.getString(
                R.string.lines_count,
                linesCountList[linesIndex].toString(), ""
            )
        )
    }

    // Restoring a game through loadGame switches this method from playFirstGame to playGame.
    fun startGame(lastBet: Float) {
        if (firstGame) {
            playFirstGame(lastBet)
        } else {
            playGame(lastBet, accountId)
        }
    }

    // Does no bounds check of its own, so it must not be called when the back button should be
    // disabled. From index 1, the check 1 - 1 <= 0 disables back before the index drops to 0 (one
    // line).
    fun decreaseLines() {
        viewState.enableBtnForward(true)
        viewState.setAlphaButtonForward(1f)
        if (linesIndex - 1 <= 0) {
            viewState.enableBtnBack(false)
            viewState.setAlphaButtonBack(0.5f)
        }
        linesIndex--
        viewState.setAmountOfLinesText(
            stringsManager.getString(
                R.string.lines_count,
                linesCountList[linesIndex].toString(), ""
            )
        )
    }

    // Has no bounds check either. From index 3, the check 3 + 1 >= 4 disables forward, and the
    // index then becomes 4 (nine lines).
    fun increaseLines() {
        viewState.enableBtnBack(true)
        viewState.setAlphaButtonBack(1f)
        if (linesIndex + 1 >= linesCountList.size - 1) {
            viewState.enableBtnForward(false)
            viewState.setAlphaButtonForward(0.5f)
        }
        linesIndex++
        viewState.setAmountOfLinesText(
            stringsManager.getString(
                R.string.lines_count,
                linesCountList[linesIndex].toString(), ""
            )
        )
    }

    // Ignores both arguments and only resets the view.
    fun onBalanceSelected(selectedBalance: Balance, updateMinStake: Boolean) {
        viewState.reset()
    }

    fun onGameFinished() {
        viewState.onGameFinished()
        lineIndex = 0
        // resetState comes from the base class. The back button is re-enabled afterwards according
        // to the lines selection still in effect.
        resetState()
        viewState.enableBtnBack(linesIndex > 0)
    }

    fun showField(field: Array<IntArray>) {
        // The view takes the field column by column, so the stored row-major field is transposed
        // first.
        viewState.stopSpin(transposeField(field))
    }

    // Rewinds all step counters so that the next spin's nextStep sequence starts from the first
    // line and the first coin.
    fun showResult() {
        lineIndex = 0
        coinIndex = 0
        coinsCount = 0
        finishGameAction()
        viewState.alphaStartState(false)
        viewState.alphaCircles(1f)
        viewState.unblockBtnPlay(true)
        // For example, a winSum of 0f gives the lose status text. Otherwise the text is the win
        // label, a space, and MoneyFormatter's output for winSum with currencySymbol.
        val winString = if (winSum == 0f)
            stringsManager.getString(R.string.game_lose_status)
        else stringsManager.getString(R.string.your_win) +
            " " + MoneyFormatter.format(
                winSum.toDouble(),
                currencySymbol
            )
        onGameFinished()
        viewState.enableButtons(true)
        viewState.showGameFinishDialog(winString)
    }

    // Waits for the active id, then fetches the stored coin count and shows that many coins at
    // full opacity. Any error is treated as fatal.
    fun loadCoins() {
        activeIdSingle()
            .flatMap {
                getUserManager().secureRequestSingle { token ->
                    pandoraSlotsRepository.getCoins(token)
                }
            }
            .applySchedulers()
            .setStartTerminateWatcher(viewState::showProgress)
            .subscribe(
                { c ->
                    coinsCount = c.coinsCount
                    viewState.visibilityCoinsInContainers(coinsCount, 1f)
                },
                {
                    handleError(it, ::fatalError)
                    finishGameAction()
                }
            ).disposeOnDestroy()
    }

    // With show = false it only restores state and sets the controls. With show = true it starts a
    // game with lastBet once the state is known, whether a game was found or not.
    fun loadGame(show: Boolean, lastBet: Float = this.lastBet) {
        getUserManager()
            .secureRequestSingle { token ->
                pandoraSlotsRepository.getGame(token)
            }
            .doOnSuccess {
                // The active account is switched to the game's balance before the currency symbol
                // of that same balance is looked up.
                setActiveAccount(it.balanceId)
            }
            .flatMap {
                balanceInteractor.getBalance(it.balanceId).map { balance ->
                    Pair(it, balance.currencySymbol)
                }
            }
            .applySchedulers()
            .setStartTerminateWatcher(viewState::showProgress)
            .subscribe(
                { (it, currencySymbol) ->
                    if (!show) blockControls()
                    firstGame = false
                    accountId = it.accountId
                    this.currencySymbol = currencySymbol
                    // Non-empty coins mean a bonus round is in progress, so the bonus view is
                    // rebuilt from the saved coins.
                    if (it.bonusGame.coins.isNotEmpty()) {
                        bonusGame = it.bonusGame
                        val winCoins = toWinCoins(bonusGame.coins)
                        prevBonusCoins = bonusCoins
                        bonusCoins = winCoins

                        viewState.showBonusLevel(
                            bonusGame.attempts,
                            toCoinStrings(bonusGame.coins),
                            winCoins.map { coinBet -> coinBet.position },
                            winLineText()
                        )
                    }
                    setBonus(it.bonus)

                    if (show) startGame(lastBet)
                },
                {
                    if (!show) blockControls()
                    when {
                        // No unfinished game exists, so the next startGame goes through
                        // playFirstGame. loadCoins shows the coins the user already holds.
                        it is GamesServerException && it.gameNotFound() -> {
                            firstGame = true
                            loadCoins()
                            if (show) {
                                startGame(lastBet)
                            }
                        }
                        else -> {
                            gameError = true
                            handleError(it, ::fatalError)
                            finishGameAction()
                        }
                    }
                }
            ).disposeOnDestroy()
    }

    // Sends the bet amount and the selected line count. The reels start spinning only after the
    // response, and the bet is recorded through onBetPlaced and analytics.
    fun playFirstGame(lastBet: Float) {
        resetState()

        // A disallowed bet returns before any view change or request.
        if (!isBetAllowed(lastBet)) return

        startGameAction()

        viewState.enableCasinoBetView(false)
        viewState.setEnabledBalanceView(false)
        viewState.unblockBtnPlay(false)

        // Clears both bonus coin lists so that a later bonus response is compared against nothing.
        prevBonusCoins = listOf()
        bonusCoins = listOf()

        var animationStarted = false

        getActiveBalanceSingle()
            .flatMap { info ->
                getUserManager()
                    .secureRequestSingle { token ->
                        pandoraSlotsRepository.playFirstGame(token, info.id, lastBet, linesCountList[linesIndex])
                    }
                    .map { Pair(it, info) }
            }
            .applySchedulers()
            .setStartTerminateWatcher(viewState::showProgress)
            .subscribe({
                val (response, info) = it
                onBetPlaced(info, lastBet, response.balanceId, response.newBalance)
                oneXGamesAnalytics.logGameBet(getGameType().gameId)
                // Runs before gameField is replaced below, so it records the coin cells of the
                // previous field.
                collectBonusPositions()
                viewState.showWinLines(0)
                viewState.enableButtons(false)
                    animationStarted = true
                viewState.startSpin()

                gameError = false

                winSum = response.winSum
                currencySymbol = info.currencySymbol
                // Stored so that playGame and requestBonusGame send it back on later calls.
                accountId = response.accountId
                this.lastBet = lastBet
                mainGame = response.mainGame
                coinsCount = mainGame.coinsCount
                newCoinsCount = mainGame.newCoinsCount
                // Three or more bonus symbols start the bonus game
                if (response.spins.first().bonusInfo.count >= 3) {
                    needBonusAnimation = true
                }

                // The field is rebuilt from mainGame, and coin cells are collected from its
                // transposed form, which gives (column, row) pairs.
                gameField = response.createField(mainGame)
                winLines = mainGame.winLines

                winLineIds = response.getWinLineIds(winLines)

                collectWinPositions(transposeField(gameField))

                // A fresh BonusGame is put in place, so winLineText and attemptsText read this new
                // object until a bonus response replaces it.
                bonusGame = BonusGame()

                // Stopping the reels on the new field hands control to the view, which then drives
                // nextStep.
                showField(gameField)
            },
                {
                    gameError = true
                    handleError(it, ::fatalError)
                    finishGameAction()
                    if (!animationStarted) {
                        finishWithoutWin()
                    }
                }
            ).disposeOnDestroy()
    }

    // Unlike playFirstGame, this sends the game account id and the line count but no bet amount,
    // starts the spin before the request, and calls neither onBetPlaced nor analytics.
    fun playGame(lastBet: Float, accountId: Int) {
        resetState()

        if (!isBetAllowed(lastBet)) return

        startGameAction()

        viewState.showWinLines(0)
        viewState.enableButtons(false)
        viewState.startSpin()
        viewState.enableCasinoBetView(false)
        viewState.unblockBtnPlay(false)
        viewState.setEnabledBalanceView(false)

        getActiveBalanceSingle()
            .flatMap { info ->
                getUserManager()
                    .secureRequestSingle { token ->
                        pandoraSlotsRepository.playGame(token, info.id, accountId, linesCountList[linesIndex])
                    }
                    .map { Pair(it, info.currencySymbol) }
            }
            .applySchedulers()
            .setStartTerminateWatcher(viewState::showProgress)
            .subscribe({
                val (response, symbol) = it
                collectBonusPositions()

                gameError = false

                winSum = response.winSum
                currencySymbol = symbol
                this.accountId = response.accountId
                this.lastBet = lastBet
                mainGame = response.mainGame
                coinsCount = mainGame.coinsCount
                newCoinsCount = mainGame.newCoinsCount
                // Uses the same three-symbol threshold as playFirstGame, taken from the first spin
                // only.
                if (response.spins.first().bonusInfo.count >= 3) {
                    needBonusAnimation = true
                }

                gameField = response.createField(mainGame)
                winLines = mainGame.winLines

                winLineIds = response.getWinLineIds(winLines)

                collectWinPositions(transposeField(gameField))

                bonusGame = BonusGame()

                showField(gameField)
            },
                {
                    gameError = true
                    handleError(it, ::fatalError)
                    finishGameAction()
                }
            ).disposeOnDestroy()
    }

    // Advances one stage per call. For example, with two win lines, one coin, a bonus flag and a
    // non-zero newCoinsCount, calls 1–2 highlight the lines, call 3 animates the coin, call 4
    // requests the bonus round and call 5 shows the result.
    fun nextStep() {
        if (gameError) {
            finishWithoutWin()
        } else if (lineIndex < winLines.size) {
            viewState.alphaCircles(0.7f)
            highlightWinLine()
            viewState.highlightWinLines(winLineIds)
            // When the spin added no coins, the coin state is reset on every line step, so the
            // coin stage then finds an empty list.
            if (mainGame.newCoinsCount == 0) {
                resetWinState()
            }
            lineIndex++
        } else if (coinIndex < winCoinsPositions.size) {
            viewState.alphaCircles(1f)
            viewState.findCoins((winCoinsPositions.get(coinIndex).first), winCoinsPositions.get(coinIndex).second, 0f)
            // This is the container slot for the coin. For example, coinsCount 5 and newCoinsCount
            // 2 give slots 3 and 4 for coinIndex 0 and 1.
            lastCoinPosition = coinsCount - newCoinsCount + coinIndex
            viewState.animateCoins(winCoinsPositions[coinIndex], lastCoinPosition)
            coinIndex++
        } else if (needBonusAnimation) {
            requestBonusGame(lastBet, accountId = accountId)
            // The flag is cleared as soon as the request is sent, so the next call falls through
            // to showResult instead of requesting again.
            needBonusAnimation = false
        } else {
            showResult()
            if (mainGame.newCoinsCount == 0) {
                resetWinState()
            }
            winCoinsPositions.clear()
        }
    }

    // Ends the round with no result dialog, hiding progress and resetting the view.
    fun finishWithoutWin() {
        finishGameAction()
        viewState.alphaStartState(false)
        viewState.showProgress(false)
        viewState.reset()
    }

    // Sends the view the symbols and cells of winLines[lineIndex], together with every line number
    // and the transposed field. With no win lines it shows the result instead.
    fun highlightWinLine() {

        if (winLines.isNotEmpty()) {
            val positions = findWinPositions(
                gameField,
                winLines,
                lineIndex,
                winLines[lineIndex].direction
            )

            val nums = positions.symbols
            val poses = positions.positions
            val line = winLines[lineIndex].lineNumber
            val lineCount = winLines.size
            val ids = winLines.map { it.lineNumber }
            viewState.finishGame(nums, poses, line, lineCount, ids, transposeField(gameField))
        } else {
            showResult()
        }
    }

    fun findWinPositions(
        field: Array<IntArray>,
        winLines: List<WinLine>,
        index: Int,
        direction: Int
    ): WinLinePositions {
        var positions = arrayOf<Pair<Int, Int>>()
        var winPositions = arrayOf<Int>()
        when (winLines[index].lineNumber) {
            1 -> {
                winPositions = field[1].toTypedArray()
                positions = arrayOf(
                    Pair(0, 1),
                    Pair(1, 1),
                    Pair(2, 1),
                    Pair(3, 1),
                    Pair(4, 1)
                )
            }
            2 -> {
                winPositions = field[0].toTypedArray()
                positions = arrayOf(
                    Pair(0, 0),
                    Pair(1, 0),
                    Pair(2, 0),
                    Pair(3, 0),
                    Pair(4, 0)
                )
            }
            3 -> {
                winPositions = field[2].toTypedArray()
                positions = arrayOf(
                    Pair(0, 2),
                    Pair(1, 2),
                    Pair(2, 2),
                    Pair(3, 2),
                    Pair(4, 2)
                )
            }
            4 -> {

                winPositions = arrayOf(
                    field[0][0],
                    field[1][1],
                    field[2][2],
                    field[1][3],
                    field[0][4]
                )
                positions = arrayOf(
                    Pair(0, 0), Pair(1, 1), Pair(2, 2),
                    Pair(3, 1), Pair(4, 0)
                )
            }
            5 -> {
                winPositions = arrayOf(
                    field[2][0],
                    field[1][1],
                    field[0][2],
                    field[1][3],
                    field[2][4]
                )
                positions = arrayOf(
                    Pair(0, 2), Pair(1, 1), Pair(2, 0),
                    Pair(3, 1), Pair(4, 2)
                )
            }
            6 -> {
                winPositions = arrayOf(
                    field[0][0],
                    field[0][1],
                    field[1][2],
                    field[0][3],
                    field[0][4]
                )
                positions = arrayOf(
                    Pair(0, 0), Pair(1, 0), Pair(2, 1),
                    Pair(3, 0), Pair(4, 0)
                )
            }
            7 -> {
                winPositions = arrayOf(
                    field[2][0],
                    field[2][1],
                    field[1][2],
                    field[2][3],
                    field[2][4]
                )
                positions = arrayOf(
                    Pair(0, 2), Pair(1, 2), Pair(2, 1),
                    Pair(3, 2), Pair(4, 2)
                )
            }
            8 -> {
                winPositions = arrayOf(
                    field[1][0],
                    field[2][1],
                    field[2][2],
                    field[2][3],
                    field[1][4]
                )
                positions = arrayOf(
                    Pair(0, 1), Pair(1, 2), Pair(2, 2),
                    Pair(3, 2), Pair(4, 1)
                )
            }
            9 -> {
                winPositions = arrayOf(
                    field[1][0],
                    field[0][1],
                    field[0][2],
                    field[0][3],
                    field[1][4]
                )
                positions = arrayOf(
                    Pair(0, 1), Pair(1, 0), Pair(2, 0),
                    Pair(3, 0), Pair(4, 1)
                )
            }
        }
        // Direction 2 counts the winning run from the rightmost column, so both arrays are
        // reversed before they are cut.
        if (direction == 2) {
            winPositions.reverse()
            positions.reverse()
        }

        // Only the first length cells are part of the win. The length must not exceed five.
        return WinLinePositions(
            winPositions.copyOfRange(0, winLines[index].length),
            positions.copyOfRange(
                0,
                winLines[index].length
            ).toList()
        )
    }

    // With show = false (the call made by nextStep) it draws the bonus level statically. With show
    // = true it animates only the coins that are new since the previous bonus response.
    fun requestBonusGame(lastBet: Float, show: Boolean = false, accountId: Int = this.accountId) {
        getActiveBalanceSingle()
            .flatMap { info ->
                getUserManager()
                    .secureRequestSingle { token ->
                        pandoraSlotsRepository.getBonusGame(token, info.id, accountId)
                    }
                    .doOnSuccess {
                        // The balance is updated from the response before its currency symbol is
                        // looked up.
                        updateBalance(it.newBalance, it.balanceId)
                    }
                    .flatMap {
                        balanceInteractor.getBalance(it.balanceId).map { balance ->
                            Pair(it, balance.currencySymbol)
                        }
                    }
            }
            .applySchedulers()
            .setStartTerminateWatcher(viewState::showProgress)
            .subscribe(
                { (it, symbol) ->
                    bonusGame = it.bonusGame
                    this.accountId = it.accountId
                    currencySymbol = symbol
                    this.lastBet = lastBet
                    val winCoins = toWinCoins(bonusGame.coins)
                    prevBonusCoins = bonusCoins
                    bonusCoins = winCoins

                    if (!show) {
                        viewState.alphaStartState(false)
                        finishGameAction()
                        viewState.showBonusLevel(
                            bonusGame.attempts,
                            toCoinStrings(bonusGame.coins),
                            winCoins.map { coinBet -> coinBet.position },
                            winLineText()
                        )
                    } else {
                        // This local variable shadows the bonusCoins property. this.bonusCoins
                        // still holds the full list, and the local holds only the coins added
                        // since prevBonusCoins.
                        val bonusCoins = subtractLines(prevBonusCoins, winCoins)
                        viewState.animateBonusLevel(
                            bonusGame.attempts,
                            bonusCoins.map { coinBet -> coinBet.position },
                            Pair(this.bonusCoins.map { coinBet -> coinBet.position },
                                this.bonusCoins.map { coinBet -> coinBet.value }
                            ),
                            bonusCoins.map { coinBet -> coinBet.position.second },
                            bonusGame.winSum, winLineText(), attemptsText()
                        )
                    }

                    // Clears the coin animation state after either branch, so the spin's coin
                    // stage does not run again.
                    resetWinState()
                },
                {
                    showError(it)
                    finishGameAction()
                }
            ).disposeOnDestroy()
    }

    // Expects the transposed field, so each Pair is (column, row), the order findCoins and
    // animateCoins take. Positions are only appended here; the list is cleared by resetWinState and at
    // the end of nextStep.
    fun collectWinPositions(field: Array<IntArray>) {
        // Cells with symbol 9 hold coins
        field.forEachIndexed { i, ints ->
            ints.forEachIndexed { j, value ->
                if (value == 9) {
                    winCoinsPositions.add(Pair(i, j))
                }
            }
        }

    }

    // Skips the call while gameField is still the initial empty array.
    fun collectBonusPositions() {
        if (gameField.isNotEmpty()) {
            addBonusPositions(transposeField(gameField))
        }
    }

    fun addBonusPositions(field: Array<IntArray>) {
        field.forEachIndexed { i, ints ->
            ints.forEachIndexed { j, value ->
                if (value == 9) {
                    bonusPositions.add(Pair(i, j))
                }
            }
        }

    }

    // Reads exactly the first three rows and first five columns and returns five columns of three
    // cells, so result[col][row] = input[row][col].
    fun transposeField(inputField: Array<IntArray>): Array<IntArray> {
        return arrayOf(
            intArrayOf(inputField[0][0], inputField[1][0], inputField[2][0]),
            intArrayOf(inputField[0][1], inputField[1][1], inputField[2][1]),
            intArrayOf(inputField[0][2], inputField[1][2], inputField[2][2]),
            intArrayOf(inputField[0][3], inputField[1][3], inputField[2][3]),
            intArrayOf(inputField[0][4], inputField[1][4], inputField[2][4])
        )
    }

    // Hides the container coins and rewinds the coin cursor and list, so the next spin's coin
    // stage starts from its first coin.
    fun resetWinState() {
        viewState.visibilityCoinsInContainers(3, 0f)
        lastCoinPosition = 0
        winCoinsPositions.clear()
        coinIndex = 0
    }

    // Draws every recorded bonus cell at full opacity once, then clears the list so the cells are
    // not drawn again.
    fun animateBonusCoins() {
        bonusPositions.forEach {
            viewState.findCoins(it.first, it.second, 1f)
        }
        bonusPositions.clear()
    }

    // Reads the lateinit bonusGame, so it may only be called after bonusGame has been assigned.
    fun winLineText() =
        stringsManager.getString(R.string.current_win_one_line, bonusGame.winSum, currencySymbol)

    fun attemptsText() = stringsManager.getString(R.string.pandora_slots_attempts, bonusGame.attempts, "")

    // Keeps each element of newLines that is not equal to any element of oldLines. The result
    // therefore depends on PandoraSlotsCoinBet's equals.
    fun subtractLines(oldLines: List<PandoraSlotsCoinBet>, newLines: List<PandoraSlotsCoinBet>) =
        newLines.minus(oldLines).toList()

    // The outer list is a row (y) and the inner list a column (x), and zero values are skipped.
    // For example, [[0, 2.5], [1, 0]] gives ((1,0), "2.5") and ((0,1), "1.0").
    fun toWinCoins(startCoins: List<List<Float>>): List<PandoraSlotsCoinBet> {
        val winCoins = mutableListOf<PandoraSlotsCoinBet>()
        var yIndex = 0

        for (i in startCoins) {
            var xIndex = 0
            for (j in i) {
                if (j != 0f) {
                    winCoins.add(PandoraSlotsCoinBet(Pair(xIndex, yIndex), j.toString()))
                }
                xIndex++
            }
            yIndex++
        }

        return winCoins
    }

    // Flattens the non-zero values in row order with the same zero skipping as toWinCoins, so its
    // entries line up with toWinCoins' positions.
    fun toCoinStrings(startCoins: List<List<Float>>): List<String> {
        val winCoins = mutableListOf<String>()

        for (i in startCoins) {
            for (j in i) {
                if (j != 0f) {
                    winCoins.add(j.toString())
                }
            }
        }

        return winCoins.toList()
    }

    companion object
}
