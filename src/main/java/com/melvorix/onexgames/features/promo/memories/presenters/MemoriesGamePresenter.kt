/*
 * Plays one memory round against the games' server. attachSportType fetches the round for a sport
 * and stores it in game. Each accepted tap in onCellClicked sends the held round's actionNumber
 * with the cell index, and the server's answer replaces game. game is the only round state: it
 * gates taps, feeds inRound and, through it, the back handling. attachSportType has to succeed
 * before any tap counts, since taps are dropped while game is null. moveInProgress and the view's
 * block overlay keep a single move in flight at a time.
 */
package com.melvorix.onexgames.features.promo.memories.presenters

import balance.GetAppBalanceForOldGameUseCase
import balance.SetActiveBalanceForOldGameUseCase
import balance.SetAppBalanceForOldGameUseCase
import bonus.GetBonusForOldGameUseCase
import bonus.GetBonusOldGameActivatedUseCase
import bonus.SetBonusForOldGameUseCase
import bonus.SetBonusOldGameStatusUseCase
import com.melvorix.onexcore.utils.LogManager
import com.melvorix.onexgames.features.common.presenters.base.NewBaseCasinoPresenter
import com.melvorix.onexgames.features.common.repositories.factors.FactorsRepository
import com.melvorix.onexgames.features.promo.memories.MemoriesGameView
import com.melvorix.onexgames.features.promo.memories.models.MemoryBaseGameResult
import com.melvorix.onexgames.features.promo.memories.models.MemoryGame
import com.melvorix.onexgames.features.promo.memories.repositories.MemoriesRepository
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
import moxy.InjectViewState
import oldgame.AddNewIdForOldGameUseCase
import oldgame.ClearLocalDataSourceFromOldGameUseCase
import oldgame.GetOldGameBonusAllowedScenario
import oldgame.SetOldGameTypeUseCase
import org.melvorix.ui_common.utils.ErrorHandler
import providers.GameTypeInteractor
import rx.applySchedulers
import rx.withLoading
import strings.StringsManager

/**
 * The memory round in its activity. The server keeps the board and its rules: a tap turns a cell
 * through it, and it tells when the pairs are found and what they won. The promo round is not paid
 * from the account, so no bet is placed.
 */
@InjectViewState
class MemoriesGamePresenter(
    private val memoriesRepository: MemoriesRepository,
    private val userManager: UserManager,
    factorsRepository: FactorsRepository,
    stringsManager: StringsManager,
    logManager: LogManager,
    type: OneXGamesType,
    balanceInteractor: BalanceInteractor,
    screenBalanceInteractor: ScreenBalanceInteractor,
    currencyInteractor: UserCurrencyInteractor,
    balanceType: BalanceType,
    gameTypeInteractor: GameTypeInteractor,
    getBonusForOldGameUseCase: GetBonusForOldGameUseCase,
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
    errorHandler: ErrorHandler
) : NewBaseCasinoPresenter<MemoriesGameView>(
    userManager,
    factorsRepository,
    stringsManager,
    currencyInteractor,
    logManager,
    type,
    null,
    balanceInteractor,
    screenBalanceInteractor,
    balanceType,
    gameTypeInteractor,
    setOldGameTypeUseCase,
    setBonusOldGameStatusUseCase,
    getBonusOldGameActivatedUseCase,
    addNewIdForOldGameUseCase,
    getBonusForOldGameUseCase,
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
    errorHandler
) {

    // The last round the server sent, null until a start succeeds; its actionNumber goes with the
    // next move and its status decides inRound.
    private var game: MemoryBaseGameResult? = null
    // True from an accepted tap until that move's request ends, so taps in between are ignored.
    private var moveInProgress = false

    /**
     * Opens the board of the sport the promo screen picked: a new round, or the one left
     * unfinished on it. A screen made again keeps the round it had.
     */
    fun attachSportType(sportType: Int) {
        // A failed start leaves game null, so a later call tries again.
        if (game != null) return
        // secureRequestSingle hands in the user's token as it, withLoading ties showProgress to
        // this request, and any error goes to fatalError.
        userManager.secureRequestSingle { memoriesRepository.startGame(it, sportType) }
            .applySchedulers()
            .withLoading(viewState::showProgress)
            .subscribe({ result ->
                game = result
                viewState.setCells(result.gameMemory.cells, result.gameMemory.cellsBonus)
            }, ::fatalError)
            .disposeOnDestroy()
    }

    /** A face-down cell is turned; taps wait while a move is on its way and end with the round. */
    fun onCellClicked(index: Int) {
        val current = game ?: return
        // A tap is ignored while a move is pending, after the round ended, for an index outside
        // the board (getOrNull gives null, not CLOSED), or on a face-up cell. With cells [0, 4,
        // 0], index 1 holds 4 and is ignored, and index 3 is out of range.
        if (moveInProgress || current.finished || current.gameMemory.cells.getOrNull(index) != MemoryGame.CLOSED) return
        // Set before the request goes out, so a second tap before the answer is dropped.
        moveInProgress = true
        viewState.setBlockScreenVisible(true)
        // The held round's actionNumber is sent with the index; the answer carries the next one.
        userManager.secureRequestSingle { memoriesRepository.makeAction(it, current.actionNumber, index) }
            .applySchedulers()
            .doFinally {
                // doFinally runs after success, error or disposal, so the flag and the overlay are
                // cleared in each case.
                moveInProgress = false
                viewState.setBlockScreenVisible(false)
            }
            .subscribe({ result ->
                game = result
                // The flipped indexes may be NO_CELL; the board view skips those when animating.
                with(result.gameMemory) { viewState.updateBoard(flippedCell, flippedBonusCell, cells, cellsBonus) }
                // From here game is finished, so later taps stop at the check above.
                if (result.finished) viewState.showGameResult(result)
            }, ::fatalError)
            .disposeOnDestroy()
    }

    // A null game gives null, not false, so with no round loaded this returns false; a round with
    // status 2 returns false as well.
    override fun inRound(): Boolean = game?.finished == false

    /** With no round running, back leaves the promo screen too. */
    override fun onBackPressed() {
        // The exit result is set before the base class handles back.
        if (!inRound()) viewState.setExitResult()
        super.onBackPressed()
    }
}
