/*
 * Presenter for a grid game played against a server round: onLoadData restores any round left
 * open, setBet places a new bet through makeGame, makeAction sends each picked cell, and
 * loadCurrentWinGame takes the current prize. Every server reply replaces the shared gameModel,
 * and the next request reads its actionNumber and status from it. Most replies are paired with the
 * currency symbol of the reply's account before the result, the win lines, the picked cells and
 * the attempt count go to the view. The actionEnabled flag, set from outside, must be true before
 * any cell pick or prize request goes out.
 */
package com.melvorix.onexgames.features.nervesofsteal.presenters

import com.drarorix.gamesmodel.games.managers.OneXGamesManager
import com.melvorix.onexcore.utils.LogManager
import com.melvorix.onexcore.utils.MoneyFormatter
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.features.common.repositories.factors.FactorsRepository
import com.melvorix.onexgames.features.nervesofsteal.NervesOfStealView
import com.melvorix.onexgames.features.nervesofsteal.repositories.NervesOfStealRepository
import com.melvorix.onexgames.utils.ExceptionUtils
import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.onexuser.domain.balance.ScreenBalanceInteractor
import com.melvorix.onexuser.domain.balance.model.BalanceType
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import com.melvorix.onexuser.domain.entity.onexgame.exception.GamesServerException
import com.melvorix.onexuser.domain.managers.UserManager
import connection.ConnectionObserver
import currencies.UserCurrencyInteractor
import providers.GameTypeInteractor
import strings.StringsManager
import gamemodels.GameModel
import analytics.OneXGamesAnalytics
import luckywheel.LuckyWheelInteractor
import moxy.InjectViewState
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
import bonus.GetBonusForOldGameUseCase
import bonus.GetBonusOldGameActivatedUseCase
import bonus.SetBonusForOldGameUseCase
import bonus.SetBonusOldGameStatusUseCase
import gamestate.CheckHaveNoFinishOldGameUseCase
import gamestate.NeedShowOldGameNotFinishedDialogUseCase
import gamestate.OldGameFinishStatusChangedUseCase
import gamestate.SetShowOldGameIsNotFinishedDialogUseCase
import org.melvorix.core.domain.usecases.DisableNYPromotionForSessionUseCase
import org.melvorix.core.domain.usecases.GetNYPromotionEnabledUseCase
import org.melvorix.core.domain.usecases.GetPromoItemsSingleUseCase
import org.melvorix.ui_common.router.AppScreensProvider
import org.melvorix.ui_common.utils.ErrorHandler
import resources.StringRes
import rx.applySchedulers

/**
 * Passes its collaborators to NewLuckyWheelBonusPresenter, with null as the ninth positional
 * argument, and keeps the repository, analytics, strings and balance interactor for its own
 * requests.
 */
@InjectViewState
class NervesOfStealPresenter(
    private val repository: NervesOfStealRepository,
    private val oneXGamesAnalytics: OneXGamesAnalytics,
    luckyWheelInteractor: LuckyWheelInteractor,
    oneXGamesManager: OneXGamesManager,
    appScreensProvider: AppScreensProvider,
    userManager: UserManager,
    factorsRepository: FactorsRepository,
    private val stringsManager: StringsManager,
    logManager: LogManager,
    type: OneXGamesType,
    private val balanceInteractor: BalanceInteractor,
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
) : NewLuckyWheelBonusPresenter<NervesOfStealView>(
    luckyWheelInteractor, oneXGamesManager,
    appScreensProvider, userManager, factorsRepository, stringsManager, logManager, type, null,
    balanceInteractor = balanceInteractor, screenBalanceInteractor = screenBalanceInteractor,
    currencyInteractor = currencyInteractor, balanceType = balanceType,
    gameTypeInteractor = gameTypeInteractor, getBonusForOldGameUseCase = getBonusForOldGameUseCase,
    removeOldGameIdUseCase = removeOldGameIdUseCase,
    removeLastOldGameIdUseCase = removeLastOldGameIdUseCase,
    getPromoItemsSingleUseCase = getPromoItemsSingleUseCase,
    isBonusAccountUseCase = isBonusAccountUseCase,
    setOldGameTypeUseCase = setOldGameTypeUseCase,
    setBonusOldGameStatusUseCase = setBonusOldGameStatusUseCase,
    getBonusOldGameActivatedUseCase = getBonusOldGameActivatedUseCase,
    addNewIdForOldGameUseCase = addNewIdForOldGameUseCase,
    clearLocalDataSourceFromOldGameUseCase = clearLocalDataSourceFromOldGameUseCase,
    oldGameFinishStatusChangedUseCase = oldGameFinishStatusChangedUseCase,
    setBonusForOldGameUseCase = setBonusForOldGameUseCase,
    setActiveBalanceForOldGameUseCase = setActiveBalanceForOldGameUseCase,
    setAppBalanceForOldGameUseCase = setAppBalanceForOldGameUseCase,
    getAppBalanceForOldGameUseCase = getAppBalanceForOldGameUseCase,
    checkHaveNoFinishOldGameUseCase = checkHaveNoFinishOldGameUseCase,
    getOldGameBonusAllowedScenario = getOldGameBonusAllowedScenario,
    needShowOldGameNotFinishedDialogUseCase = needShowOldGameNotFinishedDialogUseCase,
    setShowOldGameIsNotFinishedDialogUseCase = setShowOldGameIsNotFinishedDialogUseCase,
    connectionObserver = connectionObserver,
    getNYPromotionEnabledUseCase = getNYPromotionEnabledUseCase,
    disableNYPromotionForSessionUseCase = disableNYPromotionForSessionUseCase,
    errorHandler = errorHandler
) {

    // The last bet that passed isBetAllowed. attachView writes it into the bet field.
    private var bet: Float = 0f

    // A constant true, so isGameBonusSupported returns true on every call.
    private val bonusEnabled = true

    // Starts false, so makeAction and loadCurrentWinGame do nothing until setActionEnabled(true)
    // is called.
    private var actionEnabled = false
    // Replaced as a whole by each reply from onLoadData, makeGame, makeAction and
    // loadCurrentWinGame, so it always holds the last round the server reported.
    private var gameModel: GameModel = GameModel()

    fun isGameBonusSupported(): Boolean = bonusEnabled

    // The controls follow the flag: the field only while a game is active.
    fun setControlsVisible(enabled: Boolean) {
        if (!enabled) {
            hideControls()
        } else {
            showControlsEnabled()
        }
    }

    // A bet that isBetAllowed rejects is dropped with no request, and the stored bet keeps its old
    // value.
    fun setBet(value: Float) {
        if (!isBetAllowed(value)) return
        bet = value
        makeGame()
    }

    fun showEmptyState() {
        viewState.resetField()
    }

    // Before the request, the field is disabled and cleared under a progress indicator, so the
    // player cannot pick cells until the restored round has been drawn.
    override fun onLoadData() {
        super.onLoadData()
        viewState.setProgressVisible(true)
        viewState.setFieldEnabled(false)
        viewState.resetField()
        disposeOnDestroy(
            activeIdSingle().flatMap { accountId ->
                getUserManager().secureRequestSingle { token ->
                    repository.getActiveGame(token, accountId)
                }
            }
                .flatMap { model ->
                    balanceInteractor.getBalance(model.accountId).map { balance ->
                        Pair(model, balance.currencySymbol)
                    }
                }
                .applySchedulers()
                .doFinally {
                    // Runs on success and on error alike, so the progress indicator is hidden
                    // either way.
                    viewState.setProgressVisible(false)
                }
                .subscribe({ (it, symbol) ->
                    setActiveAccount(it.accountId)
                    showLoading(false)
                    // An active game is restored with the bet hidden, then its result and details.
                    if (it.status == ACTIVE_STATUS_VALUE) {
                        viewState.setMakeBetVisible(false)
                        run {
                            showResultState(it, symbol)
                            showGameDetails(it, symbol)
                        }
                    } else {
                        // For a finished round (status 2), showGameDetails reaches showGameResult
                        // and its default state, so the bet button hidden by showResultState
                        // becomes visible again.
                        showResultState(it, symbol)
                        showGameDetails(it, symbol)
                    }
                    // Stored only after the view has been drawn, so later picks continue from this
                    // round's actionNumber.
                    gameModel = it
                }, {
                    // No round to go on with is no error: the game waits for a bet.
                    showLoading(false)
                    handleError(it) { e ->
                        handleGameError(e)
                        // The result panel is hidden after the error has been handled, so no stale
                        // win text remains on screen.
                        viewState.setGameResultVisible(false)
                    }
                }))
    }

    // Looks for a GamesServerException anywhere in the cause chain; a throwable without one goes
    // straight to fatalError.
    private fun handleGameError(throwable: Throwable) {
        ExceptionUtils.findCause(throwable, GamesServerException::class.java)
            ?.let { e ->
                when {
                    // A game-not-found error is deliberately swallowed, and every other server
                    // error becomes fatal.
                    e.gameNotFound() -> {
                    }
                    else -> fatalError(throwable)
                }

            } ?: fatalError(throwable)
    }

    // Does nothing while actionEnabled is false, and the field stays disabled until the reply
    // arrives.
    fun makeAction(x: Int, y: Int) {
        if (!actionEnabled) return
        viewState.setFieldEnabled(false)
        // With no active round, the pick is sent as action 1; for example, a model with status 1
        // and actionNumber 3 sends 3, while one with status -1 sends 1.
        val actionNumber = (if (!isNoActiveGame()) gameModel.actionNumber else 1)
        disposeOnDestroy(getUserManager().secureRequestSingle { token ->
                repository.makeAction(token, actionNumber, x, y)
            }
            .flatMap { model ->
                balanceInteractor.getBalance(model.accountId).map { balance ->
                    Pair(model, balance.currencySymbol)
                }
            }
            .applySchedulers()
            .subscribe({ (model, symbol) ->
                gameModel = model
                // The field is re-enabled here only on success; the error branch leaves that to
                // fatalError.
                viewState.setFieldEnabled(true)
                showGameDetails(model, symbol)
            }, {
                fatalError(it)
            }))
    }

    // Draws one server reply: the final result when the round ended, then the take-prize button,
    // the picked cells, both money lines and the step count.
    private fun showGameDetails(model: GameModel, symbol: String) {
        // The result is shown when the reply carries win lines or status 2; for example, empty
        // winLines with status 1 skips it and the round goes on.
        if (model.winLines.isNotEmpty() || model.status == FINISHED_STATUS_VALUE ) {
            showGameResult(model)
        }

        // Only enables the button; it is disabled again by showResultState when the next round
        // starts.
        if (model.board.isNotEmpty() && model.win != 0.0) {
            viewState.setTakePrizeEnabled(true)
        }

        // Passes the view a new mutable copy of the board, so the view cannot change the list held
        // in gameModel.
        viewState.showSelectedCards(model.board.toMutableList())

        showWinLines(model, symbol)

        viewState.setAttemptsCount(model.stepCount)
    }

    // The bet button and bet input are always shown here, while the field is enabled only when
    // isNoActiveGame is false.
    private fun showControlsEnabled() {
        if (!isNoActiveGame()) {
            viewState.setFieldEnabled(true)
        }
        viewState.setMakeBetVisible(true)
        viewState.setBetInputEnabled(true)
    }

    // Disables all three controls regardless of the game state.
    private fun hideControls() {
        viewState.setFieldEnabled(false)
        viewState.setMakeBetVisible(false)
        viewState.setBetInputEnabled(false)
    }

    // Enables the field when there is no round or the round has status 1; a finished round (status
    // 2) leaves the field as it was.
    fun updateBonusVisibility() {
        if (isNoActiveGame() || gameModel.status == ACTIVE_STATUS_VALUE) {
            viewState.setFieldEnabled(true)
        }
    }

    // Reads the active balance, then sends the stored bet, that balance's id and the lucky wheel
    // bonus, and keeps the balance next to the reply for the success handler.
    private fun makeGame() {
        disposeOnDestroy(getActiveBalanceSingle()
            .flatMap { balanceInfo ->
                getUserManager().secureRequestSingle { token ->
                    repository.makeGame(token, bet, balanceInfo.id, getLuckyWheelBonus())
                }
                    .map { model -> Pair(model, balanceInfo) }
            }
            .applySchedulers()
            .subscribe({ (model, balanceInfo) ->
                onBetPlaced(balanceInfo, bet, balanceInfo.id, model.balanceAmount)
                // Analytics are logged only after the server has accepted the bet, just after
                // onBetPlaced has been given the new balance amount.
                oneXGamesAnalytics.logGameBet(getGameType().gameId)
                // The new round replaces the previous model, so the next makeAction uses its
                // actionNumber.
                gameModel = model
                showResultState(model, balanceInfo.currencySymbol)
            }, {
                handleError(it) { throwable ->
                    fatalError(throwable)
                }
            }))
    }

    // Lays out a fresh round: an empty field open for picks, the attempt counter reset, and a
    // take-prize button that is visible but disabled until a win arrives.
    private fun showResultState(model: GameModel, symbol: String) {
        showWinLines(model, symbol)
        viewState.resetField()
        viewState.setTakePrizeEnabled(false)
        viewState.resetAttempts()
        viewState.setTakePrizeVisible(true)
        viewState.setMakeBetVisible(false)
        viewState.setFieldEnabled(true)
    }

    // Acts only with an active round, a non-empty board, a non-zero win and actions enabled;
    // otherwise the call does nothing.
    fun loadCurrentWinGame() {
        if (!isNoActiveGame() && gameModel.board.isNotEmpty() && gameModel.win != 0.0 && actionEnabled) {
            viewState.setFieldEnabled(false)
            // Captured before the request, so the request uses the action number of the model as
            // it was at the time of the call.
            val actionNumber = gameModel.actionNumber
            disposeOnDestroy(getUserManager().secureRequestSingle { token ->
                    repository.getCurrentWinGame(token, actionNumber)
                }
                .applySchedulers()
                .subscribe({
                    gameModel = it
                    viewState.showWinDialog(it.bonus)
                    // Returns the screen to the layout before the bet: the result is hidden, the
                    // field is locked and the bet button is back.
                    applyDefaultState(it.coefficient, it.gameId)
                }, {
                    handleError(it) { throwable ->
                        fatalError(throwable)
                    }
                }))
        }
    }

    // Goes through the same actionEnabled check as makeAction.
    fun makeActionAt(x: Int, y: Int) {
        makeAction(x, y)
    }

    // Shows the result panel with the current win and the next win, each formatted by
    // MoneyFormatter and followed by the currency symbol.
    private fun showWinLines(model: GameModel, symbol: String) {
        viewState.setGameResultVisible(true)
        viewState.setWinText(stringsManager.getString(StringRes.current_win_two_lines,
            formatMoney(model.win),
            symbol))
        viewState.setCoefText(stringsManager.getString(StringRes.next_win_two_lines,
            formatMoney(model.nextWin),
            symbol))
    }

    // Both arguments are accepted, but only the four fixed view changes below are applied.
    private fun applyDefaultState(coefficient: Double, gameId: Long) {
        viewState.setGameResultVisible(false)
        viewState.setFieldEnabled(false)
        viewState.setTakePrizeVisible(false)
        viewState.setMakeBetVisible(true)
    }

    // Order matters: the coins and the default state are drawn first, then the win or lose dialog
    // opens over them.
    private fun showGameResult(model: GameModel) {
        viewState.setBetInputEnabled(false)
        viewState.showCoins(model.winLines.toMutableList())
        viewState.setFieldEnabled(false)
        applyDefaultState(model.coefficient, model.gameId)
        // A bonus of zero or less is a lost round.
        if (model.bonus > 0)
            viewState.showWinDialog(model.bonus)
        else viewState.showLoseDialog()
    }

    // The only writer of actionEnabled; it gates both cell picks and prize requests.
    fun setActionEnabled(enabled: Boolean) {
        actionEnabled = enabled
    }

    // Every attach resets the field, the attempts and the bet input, so a view that is recreated
    // starts clean.
    override fun attachView(view: NervesOfStealView) {
        super.attachView(view)
        viewState.resetField()
        viewState.resetAttempts()
        viewState.setBetInputEnabled(true)
        // Shows the last accepted bet; before any bet has been accepted this is 0f formatted as
        // money.
        viewState.setSumText(formatMoney(bet.toDouble()))
    }

    private fun formatMoney(money: Double): String {
        return MoneyFormatter.format(money)
    }

    // Either a status of -1 or an actionNumber of -1 counts as no round in progress.
    private fun isNoActiveGame() = gameModel.status == NO_ACTIVE_GAME_STATUS_VALUE || gameModel.actionNumber == NO_ACTIVE_GAME_STATUS_VALUE

    companion object {
        // Game status values reported by the server; -1 also marks a missing action number
        private const val ACTIVE_STATUS_VALUE = 1
        private const val FINISHED_STATUS_VALUE = 2
        private const val NO_ACTIVE_GAME_STATUS_VALUE = -1
    }
}
