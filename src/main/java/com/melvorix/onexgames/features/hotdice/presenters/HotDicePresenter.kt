/*
 * Drives one dice game screen: it resumes an unfinished game on load, places bets, sends dice
 * choices and collects winnings, each through a token-secured repository request. The last game
 * returned by the server is kept in hotDice, which makeAction, getCurrentWinGame, the finish
 * branch of makeChoice and showBonusInfo all read, so a bet or a loaded active game must succeed
 * before any of them runs. Each request is tied to the presenter's lifetime by disposeOnDestroy,
 * moved onto the proper threads by applySchedulers, and its failure passed to handleError.
 * Balance, loading, bonus and bet-sum handling come from NewLuckyWheelBonusPresenter.
 */
package com.melvorix.onexgames.features.hotdice.presenters

import currencies.UserCurrencyInteractor as CurrencyInteractor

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
import analytics.OneXGamesAnalytics
import hotdicemodel.HotDice
import io.reactivex.Observable
import moxy.InjectViewState
import providers.GameTypeInteractor
import strings.StringsManager
import org.melvorix.core.data.LuckyWheelBonus
import org.melvorix.core.domain.usecases.DisableNYPromotionForSessionUseCase
import org.melvorix.core.domain.usecases.GetNYPromotionEnabledUseCase
import org.melvorix.core.domain.usecases.GetPromoItemsSingleUseCase
import org.melvorix.ui_common.router.AppScreensProvider
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import connection.ConnectionObserver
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
import balance.GetAppBalanceForOldGameUseCase
import balance.SetActiveBalanceForOldGameUseCase
import balance.SetAppBalanceForOldGameUseCase
import gamestate.CheckHaveNoFinishOldGameUseCase
import gamestate.NeedShowOldGameNotFinishedDialogUseCase
import gamestate.OldGameFinishStatusChangedUseCase
import gamestate.SetShowOldGameIsNotFinishedDialogUseCase
import luckywheel.LuckyWheelInteractor
import rx.applySchedulers
import java.util.concurrent.TimeUnit

/**
 * Only repository, logManager and oneXGamesAnalytics are kept as fields here; logManager and every
 * other argument also go to the base presenter.
 */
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

    // Set to true and never changed; isFeatureEnabled only reports it.
    private val featureEnabled = true

    // Reading this before any response has been stored throws
    // UninitializedPropertyAccessException, which is why every request method writes it as soon as
    // a game arrives.
    private lateinit var hotDice: HotDice

    fun isFeatureEnabled(): Boolean = featureEnabled

    // The base loading runs first, then the screen asks the server whether a round is still open.
    override fun onLoadData() {
        super.onLoadData()
        getActiveGame()
    }

    // The game request and the coefficient request are zipped, so the screen is drawn only when
    // both succeed, and a failure of either goes to the error branch.
    fun getActiveGame() {
        showLoading(true)
        disposeOnDestroy(
            activeIdSingle()
                .flatMap { id -> getUserManager().secureRequestSingle { token -> repository.getActiveGame(token, id) } }
                .doOnSuccess {
                    // This runs as soon as the game arrives, before the zip completes, so hotDice
                    // and the balance are updated even if the coefficient request then fails.
                    updateBalance(it.balanceNew, it.accountId)
                    hotDice = it
                }
                .zipWith(repository.getCoeff(), { a, b -> a to b })
                .applySchedulers()
                .subscribe({ (result, coeffs) ->
                    setActiveState(result)
                    setActiveAccount(result.accountId)
                    showLoading(false)
                    // A resumed game starts the round on the screen; the base bet is reset before
                    // the state is drawn.
                    if (result.gameStatus == HotDiceStateGame.ACTIVE) {
                        // The order matters here: the round is marked started and the base bet
                        // reset before coefficients and dice are drawn, so the reset cannot wipe
                        // the restored state.
                        viewState.onGameStarted()
                        resetState()
                        viewState.setCoefficients(coeffs)
                        viewState.showGameState(result)
                    } else {
                        // A finished game draws its state at once.
                        viewState.setCoefficients(coeffs)
                        viewState.showGameState(result)
                    }
                    // A game with no bonus attached falls back to a default LuckyWheelBonus, so
                    // the base presenter always gets a value.
                    setBonus(result.bonus ?: LuckyWheelBonus())
                }, {
                    // The loading state is cleared on every failure, including the no-active-game
                    // case.
                    showLoading(false)
                    // A GamesServerException reporting that no game was found means nothing is
                    // open, so the finished screen is shown instead of an error; either way the
                    // throwable is logged.
                    handleError(it) { throwable ->
                        if ((throwable as? GamesServerException)?.gameNotFound() == true) {
                            viewState.onGameFinished()
                        } else {
                            showError(throwable)
                        }
                        logManager.log(throwable)
                    }
                })
        )
    }

    // Collects the current winnings and ends the round; the value from activeIdSingle is not
    // passed to the request, which uses the game id held in hotDice.
    fun getCurrentWinGame() {
        disposeOnDestroy(
            activeIdSingle()
                .flatMap {
                    getUserManager().secureRequestSingle { token ->
                        repository.getCurrentWinGame(token, hotDice.gameId)
                    }
                }
                .applySchedulers()
                .subscribe({ result ->
                    setActiveState(result)
                    updateBalance(result.balanceNew, result.accountId)
                    hotDice = result
                    // The response replaces hotDice before the result is shown, so the view gets
                    // the final state together with whether a replay may be offered.
                    viewState.showGameResult(hotDice, isReplayAvailable())
                }, {
                    handleError(it) { throwable ->
                        logManager.log(throwable)
                        showError(throwable)
                    }
                })
        )
    }

    // Taking the money and finishing are handled here; any other choice is sent as a one-element
    // list of its number, so a choice with number 3 becomes makeAction(listOf(3)).
    fun makeChoice(userChoice: PlayerChoiceClick) {
        when (userChoice) {
            PlayerChoiceClick.GET_MONEY -> {
                getCurrentWinGame()
            }
            // No server call is made; the pause only delays showing whatever game state hotDice
            // already holds.
            PlayerChoiceClick.FINISH_GAME -> {
                // the result is shown after a one second pause
                disposeOnDestroy(
                    Observable.timer(1, TimeUnit.SECONDS)
                        .applySchedulers()
                        .subscribe { viewState.showGameResult(hotDice, isReplayAvailable()) }
                )
            }
            else -> {
                makeAction(listOf(userChoice.number))
            }
        }
    }

    // Sends the chosen dice for the game in hotDice; the response replaces hotDice in doOnSuccess
    // before the view is touched, so later calls work on the newest state.
    fun makeAction(userChoice: List<Int>) {
        disposeOnDestroy(
            activeIdSingle()
                .flatMap {
                    getUserManager().secureRequestSingle { token ->
                        repository.makeAction(token, hotDice.gameId, userChoice)
                    }
                }
                .doOnSuccess {
                    hotDice = it
                }
                .applySchedulers()
                .subscribe({ result ->
                    setActiveState(result)
                    // While the round is still active the balance is left as it is; it is
                    // refreshed only once the server reports the game has ended.
                    if (result.gameStatus != HotDiceStateGame.ACTIVE) {
                        updateBalance(result.balanceNew, result.accountId)
                    }
                    viewState.showGameState(result)
                }, {
                    handleError(it) { throwable ->
                        logManager.log(throwable)
                        showError(throwable)
                    }
                })
        )
    }

    // Places a new bet from the active balance, passing the current lucky wheel bonus, and pairs
    // the game with that balance so onBetPlaced sees the balance that was charged.
    fun makeBet(betSum: Float) {
        // The reset runs before the check, so the screen state is cleared even when the bet is
        // then refused.
        resetState()
        // A refused bet stops here, before loading is shown or any request is made.
        if (!isBetAllowed(betSum)) return
        showLoading(true)
        disposeOnDestroy(
            getActiveBalanceSingle()
                .flatMap { balance ->
                    getUserManager().secureRequestSingle { token ->
                        repository.makeBet(token, balance.id, betSum, getLuckyWheelBonus())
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
                    onBetPlaced(balance, betSum, game.accountId, game.balanceNew)
                    // The bet is counted in analytics only after a successful response, never when
                    // the request fails.
                    oneXGamesAnalytics.logGameBet(getGameType().gameId)
                    viewState.setCoefficients(coeffs)
                    viewState.showGameState(game)
                }, {
                    handleError(it) { throwable ->
                        logManager.log(throwable)
                        showError(throwable)
                    }
                })
        )
    }

    // Shows the info text of the stored game, so it needs hotDice to have been set by an earlier
    // response.
    fun showBonusInfo() {
        viewState.showInfo(hotDice.info)
    }

    // Uses the game passed in, which shadows the field, so callers may switch the screen before or
    // after storing that game.
    fun setActiveState(hotDice: HotDice) {
        if (hotDice.gameStatus == HotDiceStateGame.ACTIVE) viewState.onGameStarted() else viewState.onGameFinished()
    }

    /** The screen keeps the sum typed in for the next round. */
    fun onBetSumChanged(sum: Float) = setBetSum(sum)
}
