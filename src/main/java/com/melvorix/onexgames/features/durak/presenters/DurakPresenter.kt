/*
 * Runs a server-driven Durak card game on screen: each player step (bet, card action, abandon,
 * concede, reload) goes through the user manager's secure request to the repository, and the
 * returned DurakState is passed to a DurakStateManager that draws it on the view. The inProgress
 * flag is written only by setLoading, which also turns view actions off or ends animations.
 * abandonAction and concede read that flag before they start. For bets, card actions, abandon and
 * concede, the new balance from the returned state is applied before the success handler runs. A
 * server error flagged as a control try leads to updateState, which fetches the current game again
 * and redraws it.
 */
package com.melvorix.onexgames.features.durak.presenters

import analytics.OneXGamesAnalytics
import bonus.GetBonusForOldGameUseCase
import bonus.GetBonusOldGameActivatedUseCase
import bonus.SetBonusForOldGameUseCase
import bonus.SetBonusOldGameStatusUseCase
import cards.GameCard
import com.drarorix.gamesmodel.games.managers.OneXGamesManager
import com.melvorix.onexcore.utils.LogManager
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.features.common.repositories.factors.FactorsRepository
import com.melvorix.onexgames.features.durak.DurakView
import com.melvorix.onexgames.features.durak.repositories.DurakRepository
import com.melvorix.onexgames.utils.ExceptionUtils
import com.melvorix.onexgames.utils.FinishCasinoDialogUtils
import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.onexuser.domain.balance.ScreenBalanceInteractor
import com.melvorix.onexuser.domain.balance.model.BalanceType
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import com.melvorix.onexuser.domain.entity.onexgame.exception.GamesServerException
import com.melvorix.onexuser.domain.managers.UserManager
import connection.ConnectionObserver
import currencies.UserCurrencyInteractor
import durakmodels.DurakState
import balance.GetAppBalanceForOldGameUseCase
import balance.SetActiveBalanceForOldGameUseCase
import balance.SetAppBalanceForOldGameUseCase
import gamestate.CheckHaveNoFinishOldGameUseCase
import gamestate.NeedShowOldGameNotFinishedDialogUseCase
import gamestate.OldGameFinishStatusChangedUseCase
import gamestate.SetShowOldGameIsNotFinishedDialogUseCase
import providers.GameTypeInteractor
import strings.StringsManager
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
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
import org.melvorix.core.domain.usecases.DisableNYPromotionForSessionUseCase
import org.melvorix.core.domain.usecases.GetNYPromotionEnabledUseCase
import org.melvorix.core.domain.usecases.GetPromoItemsSingleUseCase
import org.melvorix.ui_common.exception.UIResourcesException
import org.melvorix.ui_common.router.AppScreensProvider
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import resources.R
import rx.applySchedulers

@InjectViewState
class DurakPresenter(
    private val durakRepository: DurakRepository,
    private val oneXGamesAnalytics: OneXGamesAnalytics,
    appScreensProvider: AppScreensProvider,
    luckyWheelInteractor: LuckyWheelInteractor,
    oneXGamesManager: OneXGamesManager,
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
    errorHandler: ErrorHandler
) : NewLuckyWheelBonusPresenter<DurakView>(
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

    // Every state from the server passes through this object to reach the view. Its actionNumber
    // is sent with abandon and card requests, and revertAction undoes a card selection after a
    // failed request.
    private val stateManager = DurakStateManager()
    // True from setLoading(true) until setLoading(false). abandonAction and concede return early
    // while it is set, and updateActionsEnabled sends its negation to the view.
    private var inProgress = false

    // finishGameAction runs before the view is cleared, then the abandon result is drawn on the
    // empty board.
    private fun onAbandonSuccess(state: DurakState) {
        finishGameAction()
        stateManager.clearView(viewState)
        stateManager.applyAbandon(state, viewState)
        setLoading(false)
    }

    // A control-try server error keeps loading on and calls updateState, whose own handlers end
    // loading. Any other error redraws the last known board and ends loading here.
    private fun onAbandonError(error: Throwable) {
        handleError(error) {
            val exceptionGame =
                ExceptionUtils.findCause(it, GamesServerException::class.java)
            // The == true comparison treats a null result, where no GamesServerException is in the
            // cause chain, as not a control try.
            if (exceptionGame?.isErrorControlTry() == true) {
                updateState()
            } else {
                stateManager.updateView(viewState)
                it.printStackTrace()
                setLoading(false)
            }
        }
    }

    // Uses the balance and account id carried by the concede result, so the shown balance matches
    // the server after the game is given up.
    private fun updateBalanceAfterConcede(state: DurakState) {
        updateBalance(state.balanceNew, state.accountId)
    }

    // Nothing else needs doing after a concede, because concede adds the balance update to the
    // chain through doOnSuccess.
    private fun onConcedeSuccess(state: DurakState) {
        stateManager.applyConcede(state, viewState)
        setLoading(false)
    }

    // Unlike a failed card action, there is no selection to revert here, so the current board is
    // simply drawn again.
    private fun onConcedeError(error: Throwable) {
        handleError(error) {
            stateManager.updateView(viewState)
            it.printStackTrace()
            setLoading(false)
        }
    }

    // Runs inside map on the main thread (the balance shows on the screen), so the balance is
    // updated before any success handler sees the state.
    private fun checkBalanceAfterState(state: DurakState): DurakState {
        // any status other than 1 carries a new balance to apply
        if (state.status != 1) {
            updateBalance(state.balanceNew, state.accountId)
        }
        return state
    }

    // Loading ends before finishGameAction. In onAbandonSuccess the order is the other way round.
    private fun onMakeActionSuccess(state: DurakState) {
        stateManager.applyAction(state, viewState)
        setLoading(false)
        finishGameAction()
    }

    // The order of checks matters. A control try reloads the game and returns before revertAction,
    // because the refreshed state replaces the local one.
    private fun onMakeActionError(error: Throwable) {
        handleError(error) {
            val exceptionGame = ExceptionUtils.findCause(error, GamesServerException::class.java)
            if (exceptionGame != null) {
                if (exceptionGame.isErrorControlTry()) {
                    updateState()
                    return@handleError
                }
                // There is no return after this branch, so two errors are shown for this case: the
                // resource message and then the server exception.
                if (exceptionGame.isNoMoreThrowableCards()) {
                    showError(
                        UIResourcesException(R.string.no_more_throwable_cards)
                    )
                }
                showError(exceptionGame)
            } else {
                // Any failure without a GamesServerException cause is shown as a connection error.
                showError(UIResourcesException(R.string.connection_error))
            }
            // Undoes the selectCard call made in makeAction, so the chosen card goes back to its
            // previous place.
            stateManager.revertAction(viewState)
            setLoading(false)
        }
    }

    // A call while a request is running is ignored. This method does not check isFinished, unlike
    // concede. The request sends the stateManager's current action number.
    fun abandonAction() {
        if (inProgress) {
            return
        }
        setLoading(true)
        val disposable: Disposable = getUserManager()
            .secureRequestSingle { gameState -> durakRepository.abandon(gameState, stateManager.actionNumber()) }
            .applySchedulers()
            .map(getStateMapper())
            .subscribe({
                onAbandonSuccess(it)
            }, {
                onAbandonError(it)
            })
        disposable.disposeOnDestroy()
    }

    // A newly attached view is redrawn from the stateManager, so it shows the current board and
    // not an empty one.
    override fun attachView(view: DurakView) {
        super.attachView(view)
        stateManager.updateView(view)
    }

    // Runs only when nothing is loading and the game has not ended. In every other case the call
    // does nothing.
    fun concede() {
        if (!inProgress && !stateManager.isFinished()) {
            setLoading(true)
            val disposable: Disposable = getUserManager()
                .secureRequestSingle { gameState -> durakRepository.concede(gameState) }
                .applySchedulers()
                .doOnSuccess { state: DurakState -> updateBalanceAfterConcede(state) }
                .subscribe({
                    onConcedeSuccess(it)
                }, {
                    onConcedeError(it)
                })
            disposable.disposeOnDestroy()
        }
    }

    // Wraps checkBalanceAfterState as an RxJava Function so that abandonAction and makeAction can
    // use it in map.
    private fun getStateMapper(): Function<DurakState, DurakState> = Function {
        checkBalanceAfterState(it)
    }

    // The view can call this to sync its action buttons with the loading flag. For example, when
    // inProgress is false, actions are enabled.
    fun updateActionsEnabled() {
        viewState.setActionsEnabled(!inProgress)
    }

    // Status 2 is a win and 3 is a loss. Every other value, 1 included, is shown as a draw. Once
    // the result is closed, the board clears for a new bet.
    fun showFinishDialog(state: DurakState) {
        viewState.showFinishDialog(state.winSum,
            if (state.status == 2) {
                FinishCasinoDialogUtils.FinishState.WIN
            } else {
                if (state.status == 3) {
                    FinishCasinoDialogUtils.FinishState.LOSE
                } else {
                    FinishCasinoDialogUtils.FinishState.DRAW
                }
            }) { resetState() }
    }

    // Returns whatever the stateManager holds at the moment. Nothing is fetched from the server.
    fun getCurrentState(): DurakState = stateManager.currentState()

    // The card is marked as selected before the request is sent, so onMakeActionError can revert
    // it. The action number sent is read when the secure request runs.
    fun makeAction(card: GameCard) {
        setLoading(true)
        stateManager.selectCard(card)
        val disposable = getUserManager()
            .secureRequestSingle { gameState ->
                durakRepository.makeAction(gameState, card, stateManager.actionNumber())
            }
            .applySchedulers()
            .map(getStateMapper())
            .subscribe({
                onMakeActionSuccess(it)
            }, {
                onMakeActionError(it)
            })
        disposable.disposeOnDestroy()
    }

    // The Float sum is widened to Double for the repository, and the current lucky wheel bonus is
    // sent with it. observeOn moves to the main thread before doOnSuccess, so the balance changes
    // on the main thread before onMakeBetSuccess sees the state.
    private fun makeBetSingle(sum: Float, accountId: Long): Single<DurakState> =
        getUserManager()
            .secureRequestSingle { gameState ->
                durakRepository.makeBet(
                    gameState,
                    sum.toDouble(),
                    accountId,
                    getLuckyWheelBonus()
                )
            }.observeOn(AndroidSchedulers.mainThread()).doOnSuccess {
                updateBalanceAfterBet(it)
            }

    private fun updateBalanceAfterBet(state: DurakState) {
        updateBalance(state.balanceNew, state.accountId)
    }

    // The bet is logged to analytics under this game's id. Then loading ends, the view is told the
    // game has started, and the first dealt state is drawn.
    private fun onMakeBetSuccess(state: DurakState) {
        oneXGamesAnalytics.logGameBet(gameType().gameId)
        setLoading(false)
        viewState.onGameStarted()
        stateManager.applyState(state, viewState)
    }

    // A failed bet leaves the board as makeBet reset it and shows the raw error.
    private fun onMakeBetError(error: Throwable) {
        handleError(error) {
            setLoading(false)
            showError(error)
        }
    }

    // resetState runs even if isBetAllowed rejects the sum. A rejected bet returns before loading
    // starts or the board is reset.
    fun makeBet(betSum: Float) {
        resetState()
        if (!isBetAllowed(betSum)) return

        setLoading(true)
        // This clears the view only after the bet has passed the check, right before the request.
        viewState.reset()
        // The active account id is resolved first, then the bet is placed for that account with
        // flatMap.
        val disposable = activeIdSingle()
            .flatMap {
                makeBetSingle(
                    betSum, it
                )
            }
            .applySchedulers()
            .subscribe({
                onMakeBetSuccess(it)
            }, {
                onMakeBetError(it)
            })
        disposable.disposeOnDestroy()
    }

    // The only place that changes inProgress. Loading turns view actions off, and finishing calls
    // onAnimationsFinished rather than just turning them back on.
    fun setLoading(isLoading: Boolean) {
        inProgress = isLoading
        if (isLoading) {
            viewState.setActionsEnabled(false)
        } else {
            viewState.onAnimationsFinished()
        }
    }

    // A state without bonusInfo sets a default LuckyWheelBonus, so a bonus left from an earlier
    // game does not stay. The active account is switched to the account the game belongs to.
    private fun onLoadDataSuccess(state: DurakState) {
        resetState()
        setBonus(
            state.bonusInfo ?: LuckyWheelBonus()
        )
        viewState.showGame(state, true)
        setActiveAccount(state.accountId)
        stateManager.applyState(state, viewState)
    }

    private fun onLoadDataError(error: Throwable) {
        handleError(error) {
            showError(it)
        }
    }

    // The view is cleared before the unfinished game, if any, is fetched. Unlike updateState, this
    // path does not set the loading flag.
    override fun onLoadData() {
        super.onLoadData()
        viewState.reset()
        val disposable = getUserManager()
            .secureRequestSingle(durakRepository::getCurrentGame)
            .applySchedulers()
            .subscribe({
                onLoadDataSuccess(it)
            }, {
                onLoadDataError(it)
            })
        disposable.disposeOnDestroy()
    }

    // The local state is reset and loading starts before the fetch. Both success and error end
    // loading, so the flag cannot stay set after a control-try reload.
    fun updateState() {
        stateManager.reset()
        setLoading(true)
        val disposable = getUserManager()
            .secureRequestSingle(durakRepository::getCurrentGame)
            .applySchedulers()
            .subscribe({
                onUpdateStateSuccess(it)
            }, {
                onUpdateStateError(it)
            })
        disposable.disposeOnDestroy()
    }

    // The full game is shown again, and then the fetched state is applied. The final updateView
    // redraws the board from the state that was just applied.
    private fun onUpdateStateSuccess(state: DurakState) {
        setLoading(false)
        viewState.showGame(state, true)
        stateManager.applyState(state, viewState)
        stateManager.updateView(viewState)
    }

    // Only loading ends here. The board stays as it was after stateManager.reset, and no error
    // message is shown from this handler.
    private fun onUpdateStateError(error: Throwable) {
        handleError(error) {
            setLoading(false)
        }
    }

    // After the base pause, actions are turned back on and running animations stop. The inProgress
    // flag is left as it is.
    override fun pauseGame() {
        super.pauseGame()
        viewState.setActionsEnabled(true)
        viewState.stopAnimations()
    }
}
