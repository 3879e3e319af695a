/*
 * Drives a party round: makeBet opens it, and makeMove and takeMoney send moves. Every answer goes
 * through request, which hides the progress, stores the answer as the current round and updates
 * the balance, and only then runs the step's own handling. The stored round supplies the action
 * number for the next move, so no move goes out before an answer is stored, and resetGame drops
 * it. lockGame runs once a bet is accepted and unlockGame when the result is closed; after a move,
 * input is unblocked only while the round stays active.
 */
package com.melvorix.onexgames.features.party.presenters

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
import com.melvorix.onexgames.features.party.PartyMoxyView
import com.melvorix.onexgames.features.cell.base.views.CellGameState
import com.melvorix.onexgames.features.party.base.models.PartyGameState
import com.melvorix.onexgames.features.party.repositories.PartyRepository
import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.onexuser.domain.balance.ScreenBalanceInteractor
import com.melvorix.onexuser.domain.balance.model.BalanceType
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import com.melvorix.onexuser.domain.managers.UserManager
import connection.ConnectionObserver
import currencies.UserCurrencyInteractor
import gamestate.CheckHaveNoFinishOldGameUseCase
import io.reactivex.Single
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
import strings.StringsManager

/**
 * Party: a bet lays out a field of closed cells; each cell opened either finds a cocktail, which
 * raises what taking the money pays, or ends the round with nothing. The round holds the game
 * (no new bet) until its result is closed.
 */
@InjectViewState
class PartyPresenter(
    private val repository: PartyRepository,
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
) : NewLuckyWheelBonusPresenter<PartyMoxyView>(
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

    /** The round being played; its action number goes with each move. */
    private var game: PartyGameState? = null

    // Base setup runs first; the icon is then set once, when the first view attaches.
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.setCocktailIcon()
    }

    fun makeBet(sum: Float) {
        // A bet that isBetAllowed refuses stops here, before the sum is stored or the screen is
        // touched.
        if (!isBetAllowed(sum)) return
        setBetSum(sum)
        // The screen learns of the start and shows progress before the request goes out; request
        // hides the progress when the answer arrives.
        viewState.onGameStarted()
        viewState.showProgress(true)
        // The lucky wheel's bonus, if any, travels with the bet. PartyRepository.createGame takes
        // the sum before accountId.
        request({ token, accountId -> repository.createGame(token, sum, accountId, getLuckyWheelBonus()) }) { state ->
            lockGame()
            oneXGamesAnalytics.logGameBet(getGameType().gameId)
            // The field is drawn from the bet's answer only after lockGame and the analytics
            // entry, both of which run once the server has accepted the bet.
            viewState.startGame(state)
        }
    }

    fun makeMove(cell: Int) {
        // With no stored round, before a bet's answer or after resetGame, the tap is ignored.
        val game = game ?: return
        // Input is blocked while the move is on its way; only an ACTIVE answer unblocks it below.
        viewState.setInputBlocked(true)
        // The action number comes from the last stored answer; the account id that request
        // supplies is not needed for a move.
        request({ token, _ -> repository.makeAction(token, game.actionNumber, cell) }) { state ->
            finishGameAction()
            viewState.updateState(state)
            // ACTIVE lets the user tap again, WIN shows winSum and LOSE shows the loss; after WIN
            // or LOSE, input stays blocked.
            when (state.state) {
                CellGameState.ACTIVE -> viewState.setInputBlocked(false)
                CellGameState.WIN -> viewState.showWin(state.winSum)
                CellGameState.LOSE -> viewState.showLose()
            }
        }
    }

    fun takeMoney() {
        val game = game ?: return
        viewState.setInputBlocked(true)
        // Taking the money sends the last action number with no cell.
        request({ token, _ -> repository.takeMoney(token, game.actionNumber) }) { state ->
            finishGameAction()
            viewState.updateState(state)
            // The win is shown whatever state the answer carries, with its winSum as the amount;
            // input is not unblocked here.
            viewState.showWin(state.winSum)
        }
    }

    /** The result was closed: bets are taken again. */
    fun onGameFinished() {
        unlockGame()
    }

    /** The last round's field and bet are cleared for the next bet. */
    fun resetGame() {
        // Dropping the round first turns makeMove and takeMoney into no-ops until the next bet's
        // answer is stored.
        game = null
        viewState.clearGameView()
        resetState()
    }

    /** Each answer is the round's state after it, with the account's balance. */
    private fun request(call: (token: String, accountId: Long) -> Single<PartyGameState>, onState: (PartyGameState) -> Unit) {
        // The call receives the token and account id from requestForActiveAccount, and the handler
        // below runs with its answer.
        requestForActiveAccount(call) { state ->
            viewState.showProgress(false)
            // Every answer replaces the stored round, so the next move carries the server's latest
            // action number.
            game = state
            // The balance comes from the answer itself, balanceNew for accountId, with no further
            // request.
            updateBalance(state.balanceNew, state.accountId)
            // The step's own handling runs last, so it sees the round and the balance already
            // updated.
            onState(state)
        }
    }
}
