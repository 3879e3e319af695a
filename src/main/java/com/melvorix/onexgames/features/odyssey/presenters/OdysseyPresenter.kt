/*
 * Runs one round of a step-by-step game screen: it places a bet, sends the player's choices one at
 * a time, resumes an unfinished round when the screen loads, and shows the final result with the
 * new balance. Each server call gets a token through the user manager's secureRequestSingle, runs
 * under applySchedulers, shows progress while it is pending, and is disposed with the presenter.
 * The latest GameInfo from the repository is kept in currentGame. makeAction reads its action
 * number and showResult reads its sums, so a bet or a loaded game should come first. Balance,
 * bonus and bet-sum state belong to the NewLuckyWheelBonusPresenter base, which this class reads
 * and writes through inherited helpers.
 */
package com.melvorix.onexgames.features.odyssey.presenters

import currencies.UserCurrencyInteractor as CurrencyInteractor

import com.drarorix.gamesmodel.games.managers.OneXGamesManager
import com.melvorix.onexcore.utils.LogManager
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.features.common.repositories.factors.FactorsRepository
import com.melvorix.onexgames.features.odyssey.OdysseyView
import com.melvorix.onexgames.features.odyssey.models.OdysseyGameState
import com.melvorix.onexgames.features.odyssey.repositories.OdysseyRepository
import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.onexuser.domain.balance.ScreenBalanceInteractor
import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.balance.model.BalanceType
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import com.melvorix.onexuser.domain.entity.onexgame.exception.GamesServerException
import com.melvorix.onexuser.domain.managers.UserManager
import connection.ConnectionObserver
import analytics.OneXGamesAnalytics
import io.GameInfo
import providers.GameTypeInteractor
import strings.StringsManager
import org.melvorix.core.data.LuckyWheelBonus
import org.melvorix.core.domain.usecases.DisableNYPromotionForSessionUseCase
import org.melvorix.core.domain.usecases.GetNYPromotionEnabledUseCase
import org.melvorix.core.domain.usecases.GetPromoItemsSingleUseCase
import org.melvorix.ui_common.router.AppScreensProvider
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import rx.applySchedulers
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
import java.util.concurrent.TimeUnit
import moxy.InjectViewState

/**
 * Every constructor dependency except oneXGamesAnalytics goes to the base presenter. The
 * repository and the analytics instance are also kept here for this game's own calls.
 */
@InjectViewState
class OdysseyPresenter(
    oneXGamesAnalytics: OneXGamesAnalytics,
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

    // This is null until a bet is created or an active game is loaded, and each action response
    // replaces it. While it is null, restoreResult and showResult do nothing, and makeAction sends
    // action number 1.
    private var currentGame: GameInfo? = null
    private val analytics: OneXGamesAnalytics = oneXGamesAnalytics
    // This flag is fixed at true, so isBonusAllowed always returns true.
    private val bonusAllowed = true
    fun isBonusAllowed() = bonusAllowed

    // Nothing happens when isBetAllowed rejects the sum. Otherwise the active balance is read
    // first, the game is created with that balance's id, and the returned GameInfo is paired with
    // the balance. The success handler can then report the bet against the account it was placed
    // from.
    fun makeBet(betSum: Float) {
        if (isBetAllowed(betSum)) {
            // The controls and the started state are switched on before the request. The error
            // branch undoes the started state with onGameFinished.
            viewState.enableControls(true)
            viewState.onGameStarted()
            // The sum is stored before the request is built, because createGame reads it back
            // through getCurrentBetSum() and not from betSum.
            setBetAmount(betSum)
            getActiveBalanceSingle()
                .flatMap { balance ->
                    getUserManager().secureRequestSingle { token ->
                        repository.createGame(token, balance.id, getCurrentBetSum(), getLuckyWheelBonus())
                    }.map { gameInfo -> gameInfo to balance }
                }
                .applySchedulers()
                .doOnSubscribe { viewState.showProgress(true) }
                .doFinally { viewState.showProgress(false) }
                .subscribe(
                    { (gameInfo: GameInfo, balance: Balance) ->
                        updateActiveState(gameInfo)
                        // onBetPlaced gets the caller's betSum together with the account id and
                        // new balance reported by the server.
                        onBetPlaced(balance, betSum, gameInfo.accountId, gameInfo.newBalance)
                        analytics.logGameBet(getGameType().gameId)
                        currentGame = gameInfo
                        showGameInfo(gameInfo)
                        viewState.showBetView(false)
                        viewState.showResultView(false)
                    },
                    { throwable ->
                        handleError(throwable)
                        // On failure, currentGame keeps whatever it held before, because it is
                        // only set in the success branch.
                        viewState.onGameFinished()
                    }
                )
                .disposeOnDestroy()
        }
    }

    // placeBet clears the base state with resetState before betting, while repeatBet bets again
    // without that reset.
    fun placeBet(value: Float) {
        resetState()
        makeBet(value)
    }

    fun resetGame() {
        resetState()
        showIdleState()
    }

    fun repeatBet() {
        // This reuses the sum stored by setBetSum. For example, after a bet of 10.0, repeatBet
        // asks for 10.0 again, still subject to isBetAllowed.
        makeBet(getCurrentBetSum())
    }

    fun restoreResult() {
        currentGame?.let {
            // Only a game that is no longer active has a result to show.
            if (it.state != OdysseyGameState.ACTIVE) {
                // A win is decided only by winSum being above zero. For example, a finished game
                // with winSum 0.0 is shown as a loss.
                showResult(it.winSum > 0f)
            }
        }
    }

    fun showGameInfo(gameInfo: GameInfo) = with(viewState) {
        onGameStarted()
        updateField(gameInfo.gameField)
    }

    // This ends the round in the view, disables the controls and pushes the server's new balance
    // for the game's account. It then builds a Win or Lose result and shows it once the active
    // balance supplies the currency symbol.
    fun showResult(win: Boolean) {
        finishGameAction()
        viewState.onGameFinished()
        viewState.enableControls(false)
        currentGame?.let { currentGame ->
            updateBalance(currentGame.newBalance, currentGame.accountId)
            val result = if (win) {
                BetResult2.Win(currentGame.betSum, currentGame.winSum)
            } else {
                BetResult2.Lose(currentGame.betSum)
            }
            // A loss is shown 500 ms later and a win is shown at once. The delay is applied before
            // applySchedulers.
            val delta = if (win) {
                0L
            } else {
                500L
            }
            getActiveBalanceSingle()
                .delay(delta, TimeUnit.MILLISECONDS)
                .applySchedulers()
                .subscribe({ balance ->
                    viewState.showGameResult(result, balance.currencySymbol, isReplayAvailable())
                    viewState.showResultView(true)
                }, { throwable ->
                    handleError(throwable)
                })
                .disposeOnDestroy()
        }
    }

    // This returns the view to the bet form. It is also the fallback when no unfinished game
    // exists or an action request fails.
    fun showIdleState() {
        viewState.showResultView(false)
        viewState.showBetView(true)
        viewState.onGameFinished()
        finishGameAction()
    }

    fun updateActiveState(gameInfo: GameInfo) {
        // Any state other than ACTIVE is treated as finished.
        if (gameInfo.state == OdysseyGameState.ACTIVE) viewState.onGameStarted() else viewState.onGameFinished()
    }

    fun setBetAmount(value: Float) {
        setBetSum(value)
    }

    // This looks up the game under the id from activeIdSingle. On success it restores the bonus
    // (an empty LuckyWheelBonus when the server sends none), the account, the bet sum and the
    // field, so the round continues where it stopped.
    fun loadActiveGame() {
        activeIdSingle()
            .flatMap { id -> getUserManager().secureRequestSingle { token -> repository.getActiveGame(token, id) } }
            .applySchedulers()
            .doOnSubscribe { viewState.showProgress(true) }
            .doFinally { viewState.showProgress(false) }
            .subscribe(
                { gameInfo ->
                    setBonus(gameInfo.bonusInfo ?: LuckyWheelBonus())
                    updateActiveState(gameInfo)
                    viewState.enableControls(true)
                    // This makes the game's own account the active one, which may differ from the
                    // account selected before loading.
                    setActiveAccount(gameInfo.accountId)
                    currentGame = gameInfo
                    setBetSum(gameInfo.betSum)
                    // The unfinished round is resumed at once.
                    showGameInfo(gameInfo)
                    viewState.showBetView(false)
                    viewState.showResultView(false)
                },
                { error ->
                    handleError(error) { err ->
                        when (err) {
                            is GamesServerException -> {
                                // A server error reporting that the game was not found means there
                                // is no round to resume, so the idle bet view is shown instead of
                                // an error. Every other error, from the server or elsewhere, is
                                // shown to the user.
                                if (err.gameNotFound()) {
                                    showIdleState()
                                } else {
                                    showError(err)
                                }
                            }
                            else -> {
                                showError(err)
                            }
                        }
                    }
                }
            )
            .disposeOnDestroy()
    }

    // amount holds the bet sum of the finished game, and Win also carries the winnings.
    sealed class BetResult2(val amount: Float) {
        class Win(amount: Float, val winAmount: Float) : BetResult2(amount)
        class Lose(amount: Float) : BetResult2(amount)
    }

    // The base class loads its data first, and then the check for an unfinished round runs.
    override fun onLoadData() {
        super.onLoadData()
        loadActiveGame()
    }

    fun setControlsEnabled(enabled: Boolean) {
        viewState.enableControls(enabled)
    }

    // This sends the chosen cells along with the current action number. Any error abandons the
    // round in the view through showIdleState, while currentGame keeps its last value.
    fun makeAction(choice: List<Int>) {
        getUserManager()
            .secureRequestSingle { token ->
                repository.makeAction(token, currentGame?.actionNumber ?: 1, choice)
            }
            .applySchedulers()
            .doOnSubscribe { viewState.showProgress(true) }
            .doFinally { viewState.showProgress(false) }
            .subscribe(
                { gameInfo ->
                    updateActiveState(gameInfo)
                    showGameInfo(gameInfo)
                    // currentGame is replaced after the field is drawn, so the next makeAction
                    // sends the action number from this response.
                    currentGame = gameInfo
                },
                { error ->
                    handleError(error)
                    showIdleState()
                }
            )
            .disposeOnDestroy()
    }
}
