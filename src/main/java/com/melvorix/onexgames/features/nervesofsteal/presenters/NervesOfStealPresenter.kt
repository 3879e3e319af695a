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
import com.melvorix.onexuser.domain.entity.onexgame.errors.GamesErrorsCode
import com.melvorix.onexuser.domain.entity.onexgame.exception.GamesServerException
import com.melvorix.onexuser.domain.managers.UserManager
import connection.ConnectionObserver
import currency.CurrencyInteractor
import gamecore.GameTypeInteractor
import gamecore.StringsManager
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
import oldgamebalance.GetAppBalanceForOldGameUseCase
import oldgamebalance.SetActiveBalanceForOldGameUseCase
import oldgamebalance.SetAppBalanceForOldGameUseCase
import oldgamebonus.GetBonusForOldGameUseCase
import oldgamebonus.GetBonusOldGameActivatedUseCase
import oldgamebonus.SetBonusForOldGameUseCase
import oldgamebonus.SetBonusOldGameStatusUseCase
import oldgamestatus.CheckHaveNoFinishOldGameUseCase
import oldgamestatus.NeedShowOldGameNotFinishedDialogUseCase
import oldgamestatus.OldGameFinishStatusChangedUseCase
import oldgamestatus.SetShowOldGameIsNotFinishedDialogUseCase
import org.melvorix.core.domain.usecases.DisableNYPromotionForSessionUseCase
import org.melvorix.core.domain.usecases.GetNYPromotionEnabledUseCase
import org.melvorix.core.domain.usecases.GetPromoItemsSingleUseCase
import org.melvorix.ui_common.router.AppScreensProvider
import org.melvorix.ui_common.utils.ErrorHandler
import res.StringRes
import rxutils.applyDefaults

/**
 * Presenter for the Nerves of Steal game. It drives bets, cell actions and taking a win through
 * the repository, on top of the lucky wheel bonus base presenter.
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
    stringsManager: StringsManager,
    logManager: LogManager,
    type: OneXGamesType,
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

    // The last bet that passed checkBet. attachView writes it into the bet field.
    private var bet: Float = 0f

    // This is always true, so the lucky wheel bonus is always reported as supported.
    private val bonusEnabled = true

    // Gates makeAction and loadCurrentWinGame. It is false until the view calls setActionEnabled.
    private var actionEnabled = false
    // Holds the last model from the server. isNoActiveGame reads its status and action number.
    private var gameModel: GameModel = GameModel()

    override fun isGameBonusSupported(): Boolean = bonusEnabled

    // The base presenter is updated first, then the local controls follow the same flag.
    override fun setControlsVisible(enabled: Boolean) {
        super.setControlsVisible(enabled)
        if (!enabled) {
            hideControls()
        } else {
            showControlsEnabled()
        }
    }

    fun setBet(value: Float) {
        // A rejected bet leaves the previous bet in place and sends no request.
        if (!checkBet(value)) return
        bet = value
        makeGame()
    }

    override fun showEmptyState() {
        viewState.showEmpty()
    }

    override fun onLoadData() {
        super.onLoadData()
        viewState.showProgress(true)
        viewState.setActionsEnabled(false)
        viewState.resetBoard()
        addDisposable(
            userManager.secureRequestSingle { token ->
                repository.getActiveGame(token, 1)
            }
                .doOnSuccess {
                    // The win state is shown in doOnSuccess, before the balance lookup, so it
                    // stays visible even if the balance request then fails.
                    showWinState(it.gameId, it.coefficient)
                }
                .flatMap { model ->
                    balanceInteractor.getBalance(model.gameId).map { balance ->
                        Pair(model, balance.currencySymbol)
                    }
                }
                .applyDefaults()
                .doFinally {
                    // Progress is hidden after both success and error.
                    viewState.showProgress(false)
                }
                .subscribe({ (it, symbol) ->
                    setBalanceAmount(it.balanceAmount)
                    setLoading(false)
                    // The bonus flag follows the active status. An active game is restored by
                    // showing the finished state, then the result and details after the animation.
                    // Any other status shows them at once.
                    setBonusFlag(it.status == ACTIVE_STATUS_VALUE)
                    if (it.status == ACTIVE_STATUS_VALUE) {
                        setGameActive(false)
                        viewState.showFinishedState()
                        runAfterAnimation {
                            finishAnimation()
                            showResultState(it, symbol)
                            showGameDetails(it, symbol)
                        }
                    } else {
                        showResultState(it, symbol)
                        showGameDetails(it, symbol)
                    }
                    // gameModel is replaced only after the view has been updated. The deferred
                    // block uses the captured model, not this field.
                    gameModel = it
                    viewState.setGameId(it.gameId)
                }, {
                    // On error the loading flag is set to true, the reverse of the success path.
                    setLoading(true)
                    handleError(it) { e ->
                        handleGameError(e)
                        viewState.clearWinState()
                    }
                }))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Local data is cleared under the fixed NERVES_OF_STEAL id, whatever type the presenter
        // was built with.
        clearGameData(gameId = OneXGamesType.NERVES_OF_STEAL.gameId)
    }

    private fun handleGameError(throwable: Throwable) {
        // Only a GamesServerException with GameNotAvailable is ignored. Any other server code, or
        // any error with no such cause, is fatal.
        ExceptionUtils.findCause(throwable, GamesServerException::class.java)
            ?.let { e ->
                when (e.errorCode) {
                    GamesErrorsCode.GameNotAvailable -> {
                    }
                    else -> fatalError(throwable)
                }

            } ?: fatalError(throwable)
    }

    fun makeAction(x: Int, y: Int) {
        // Taps are dropped while the view has not allowed actions.
        if (!actionEnabled) return
        // Actions stay disabled until a response re-enables them. On failure they are left
        // disabled and fatalError handles the rest.
        viewState.setActionsEnabled(false)
        // With no active game the action number sent is 1; otherwise the server's current action
        // number is echoed back.
        val actionNumber = (if (!isNoActiveGame()) gameModel.actionNumber else 1)
        addDisposable(userManager.secureRequestSingle { token ->
                repository.makeAction(token, actionNumber, x, y)
            }
            .doOnSuccess { showWinState(it.gameId, it.coefficient) }
            .flatMap { model ->
                balanceInteractor.getBalance(model.gameId).map { balance ->
                    Pair(model, balance.currencySymbol)
                }
            }
            .applyDefaults()
            .subscribe({ (model, symbol) ->
                updateBonusFlag(model)
                gameModel = model
                showGameDetails(model, symbol)
            }, {
                fatalError(it)
            }))
    }

    private fun updateBonusFlag(model: GameModel) {
        setBonusFlag(model.status == ACTIVE_STATUS_VALUE)
    }

    private fun showGameDetails(model: GameModel, symbol: String) {
        // A non-empty winLines or the finished status ends the round, which disables input and
        // actions and re-enables betting.
        if (model.winLines.isNotEmpty() || model.status == FINISHED_STATUS_VALUE ) {
            showGameResult(model)
        }

        // Take is enabled only here, when there is a board and a non-zero win. It is switched off
        // again in showResultState.
        if (model.board.isNotEmpty() && model.win != 0.0) {
            viewState.setTakeEnabled(true)
        }

        viewState.setBoard(model.board)

        showWinLines(model, symbol)

        viewState.setStepCount(model.stepCount)
    }

    private fun showControlsEnabled() {
        // Actions are enabled only while a game is active. Bet buttons and input are enabled
        // regardless.
        if (!isNoActiveGame()) {
            viewState.setActionsEnabled(true)
        }
        viewState.setBetButtonsEnabled(true)
        viewState.setInputEnabled(true)
    }

    private fun hideControls() {
        viewState.setActionsEnabled(false)
        viewState.setBetButtonsEnabled(false)
        viewState.setInputEnabled(false)
    }

    fun updateBonusVisibility() {
        // Actions are allowed both with no game and with an active one, but not for other statuses
        // such as finished.
        if (isNoActiveGame() || gameModel.status == ACTIVE_STATUS_VALUE) {
            viewState.setActionsEnabled(true)
        }
    }

    private fun makeGame() {
        addDisposable(getActiveBalanceSingle()
            .flatMap { balanceInfo ->
                userManager.secureRequestSingle { token ->
                    repository.makeGame(token, bet, balanceInfo.id, getLuckyWheelBonus())
                }
                    .map { model -> Pair(model, balanceInfo) }
            }
            .applyDefaults()
            .subscribe({ (model, balanceInfo) ->
                finishAnimation()
                updateBonusFlag(model)
                // The game is started on the balance that was active when the request was built.
                // This balance is also used for the currency symbol.
                startGame(balanceInfo, bet, model.gameId, model.coefficient)
                oneXGamesAnalytics.logGameStarted(getGameType().gameId)
                gameModel = model
                showResultState(model, balanceInfo.currencySymbol)
            }, {
                handleError(it) { throwable ->
                    fatalError(throwable)
                }
            }))
    }

    private fun showResultState(model: GameModel, symbol: String) {
        showWinLines(model, symbol)
        viewState.resetBoard()
        viewState.setTakeEnabled(false)
        viewState.clearResult()
        viewState.setMakeEnabled(true)
        viewState.setBetEnabled(false)
        viewState.setActionsEnabled(true)
    }

    fun loadCurrentWinGame() {
        // Taking a win needs all of these: an active game, a non-empty board, a non-zero win, and
        // actions allowed by the view. Otherwise the call does nothing.
        if (!isNoActiveGame() && gameModel.board.isNotEmpty() && gameModel.win != 0.0 && actionEnabled) {
            viewState.setActionsEnabled(false)
            val actionNumber = gameModel.actionNumber
            addDisposable(userManager.secureRequestSingle { token ->
                    repository.getCurrentWinGame(token, actionNumber)
                }.doOnSuccess {
                    showWinState(it.gameId, it.coefficient)
                }
                .applyDefaults()
                .subscribe({
                    updateBonusFlag(it)
                    gameModel = it
                    viewState.setBonusAmount(it.bonus)
                    // This closes the round: actions and make are disabled and betting is enabled
                    // again.
                    applyDefaultState(it.coefficient, it.gameId)
                }, {
                    handleError(it) { throwable ->
                        fatalError(throwable)
                    }
                }))
        }
    }

    fun makeActionAt(x: Int, y: Int) {
        makeAction(x, y)
    }

    private fun showWinLines(model: GameModel, symbol: String) {
        viewState.showCurrentWin(stringsManager.getString(StringRes.current_win_two_lines,
            formatMoney(model.win),
            symbol))
        viewState.showNextWin(stringsManager.getString(StringRes.next_win_two_lines,
            formatMoney(model.nextWin),
            symbol))
    }

    private fun applyDefaultState(coefficient: Double, gameId: Long) {
        applyWinState(coefficient, gameId)
        viewState.clearWinState()
        viewState.setActionsEnabled(false)
        viewState.setMakeEnabled(false)
        viewState.setBetEnabled(true)
    }

    private fun showGameResult(model: GameModel) {
        viewState.setInputEnabled(false)
        viewState.setWinLines(model.winLines)
        viewState.setActionsEnabled(false)
        applyDefaultState(model.coefficient, model.gameId)
        // A bonus of zero or less hides the bonus view.
        if (model.bonus > 0)
            viewState.setBonusAmount(model.bonus)
        else viewState.hideBonus()
    }

    fun setActionEnabled(enabled: Boolean) {
        actionEnabled = enabled
    }

    override fun attachView() {
        super.attachView()
        viewState.resetState()
        viewState.clearResult()
        viewState.setInputEnabled(true)
        viewState.setBetText(formatMoney(bet.toDouble()))
    }

    private fun formatMoney(money: Double): String {
        return MoneyFormatter.format(money)
    }

    // A game counts as absent when either the status or the action number is -1, so a model with a
    // valid status but an action number of -1 is still treated as no game.
    private fun isNoActiveGame() = gameModel.status == NO_ACTIVE_GAME_STATUS_VALUE || gameModel.actionNumber == NO_ACTIVE_GAME_STATUS_VALUE

    companion object {
        // Game status values reported by the server; -1 also marks a missing action number
        private const val ACTIVE_STATUS_VALUE = 1
        private const val FINISHED_STATUS_VALUE = 2
        private const val NO_ACTIVE_GAME_STATUS_VALUE = -1
    }
}
