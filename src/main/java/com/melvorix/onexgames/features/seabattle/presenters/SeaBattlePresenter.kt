/*
 * Runs sea battle against the server on the lucky wheel bonus presenter, which supplies the bet
 * checks, the active balance, the token and the balance update. onLoadData looks for a round the
 * server still counts as active and restores it. Otherwise makeBet keeps a checked sum, startGame
 * sends it with the placed fleet, and each makeShot or surrender goes through play. The shared
 * gameField holds the server's last answer, and its actionNumber stamps the next move, so each
 * answer replaces it before the next move reads it. When a status other than active comes back,
 * play applies the new balance and shows the round's end.
 */
package com.melvorix.onexgames.features.seabattle.presenters

import com.drarorix.gamesmodel.games.managers.OneXGamesManager
import com.melvorix.onexcore.utils.LogManager
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.features.common.repositories.factors.FactorsRepository
import com.melvorix.onexgames.features.seabattle.SeaBattleView
import com.melvorix.onexgames.features.seabattle.models.SeaBattleGameState
import com.melvorix.onexgames.features.seabattle.repositories.SeaBattleRepository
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
import analytics.OneXGamesAnalytics
import luckywheel.LuckyWheelInteractor
import models.SBGameField
import models.SeaBattleShip
import io.reactivex.Single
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
import rx.applySchedulers

/**
 * Sea battle against the server's bot: the bet, the fleet placed by the player, the shots and the
 * surrender, on the old games' bonus presenter.
 */
@InjectViewState
class SeaBattlePresenter(
    private val repository: SeaBattleRepository,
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
) : NewLuckyWheelBonusPresenter<SeaBattleView>(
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

    /** The bet taken before the fleet is placed; it goes to the server with the fleet. */
    private var bet: Float = 0f

    /** The round as the server last sent it: its step numbers the next shot. */
    private var gameField = SBGameField()

    /** An unfinished round goes on where it was; without one the game waits for a bet. */
    override fun onLoadData() {
        // The base presenter's own loading runs before the unfinished round is looked for.
        super.onLoadData()
        // Progress stays up while the account id is resolved and the active round is fetched with
        // a token; doFinally hides it on success and on error alike.
        viewState.showProgress(true)
        activeIdSingle()
            .flatMap { accountId -> getUserManager().secureRequestSingle { token -> repository.getActiveGame(token, accountId) } }
            .applySchedulers()
            .doFinally { viewState.showProgress(false) }
            .subscribe({ field ->
                if (SeaBattleGameState.fromStatus(field.status) != SeaBattleGameState.ACTIVE) return@subscribe
                // Only an ACTIVE status gets here, and fromStatus turns an unknown status into
                // ACTIVE: status 7 is restored as a running round, while 2 or 3 leave the game on
                // the bet screen.
                gameField = field
                setActiveAccount(field.accountId)
                // A restored round is past its bet, so the bet screen is hidden before the fields
                // are redrawn.
                viewState.showBetState(false)
                viewState.restoreGame(field)
            }, { error ->
                handleError(error) {
                    // A GamesServerException anywhere in the cause chain that reports gameNotFound
                    // means there is no unfinished round, and the error is dropped; because of !=
                    // true, an error with no such exception in its chain also goes to fatalError.
                    if (ExceptionUtils.findCause(it, GamesServerException::class.java)?.gameNotFound() != true) fatalError(it)
                }
            })
            .disposeOnDestroy()
    }

    /** A bet within the limits moves the game on to the fleet's placement. */
    fun makeBet(value: Float) {
        // A refused sum leaves the game on the bet screen with the previous bet unchanged.
        if (!isBetAllowed(value)) return
        // Only stored here: nothing is sent until startGame goes with the fleet, and until then
        // bet keeps its last value, 0 at first.
        bet = value
        viewState.showBetState(false)
    }

    /** The bet is placed with the fleet, and the battle starts. */
    fun startGame(ships: List<SeaBattleShip>) {
        viewState.showProgress(true)
        // The balance fetched here gives the request its account id and, paired with the answer,
        // is what onBetPlaced gets as the balance the bet came from.
        getActiveBalanceSingle()
            .flatMap { balance ->
                getUserManager().secureRequestSingle { token ->
                    repository.createGame(token, bet, balance.id, ships, getLuckyWheelBonus())
                }.map { it to balance }
            }
            .applySchedulers()
            .doFinally { viewState.showProgress(false) }
            .subscribe({ (field, balance) ->
                gameField = field
                // onBetPlaced gets the old balance, the stored bet, the account id and the
                // server's balanceNew after the bet.
                onBetPlaced(balance, bet, balance.id, field.balanceNew)
                oneXGamesAnalytics.logGameBet(getGameType().gameId)
                // The field answer was already kept above, so the first shot reads its
                // actionNumber.
                viewState.startBattle()
            }, { error -> handleError(error) { fatalError(it) } })
            .disposeOnDestroy()
    }

    /** A shot at the bot's [cell]; the round ends with the last ship sunk on either side. */
    fun makeShot(cell: Int) = play({ token -> repository.makeShot(token, gameField.actionNumber, cell) }) { field ->
        if (SeaBattleGameState.fromStatus(field.status) == SeaBattleGameState.WIN) {
            // play calls this only for a non-ACTIVE status, and unknown numbers map to ACTIVE, so
            // the branches here are WIN (status 2) and LOSE (status 3).
            viewState.showWin(field, field.winSum)
        } else {
            viewState.showLose(field, field.winSum)
        }
    }

    // Sends no cell, only the current step; a non-ACTIVE answer is shown as the surrender's result
    // with the server's winSum, while an ACTIVE answer only redraws the field.
    fun surrender() = play({ token -> repository.surrender(token, gameField.actionNumber) }) { field ->
        viewState.showSurrenderResult(field.winSum)
    }

    /**
     * A move of the round: its answer is the field after the bot's reply, or, once the round is
     * over, the new balance and [onEnd].
     */
    private fun play(move: (token: String) -> Single<SBGameField>, onEnd: (SBGameField) -> Unit) {
        // move gets the token from secureRequestSingle and reads gameField.actionNumber when it
        // runs, which is the number from the last answer.
        getUserManager().secureRequestSingle(move)
            .applySchedulers()
            .subscribe({ field ->
                gameField = field
                // An unknown status counts as ACTIVE here too, so it redraws the field rather than
                // ending the round.
                if (SeaBattleGameState.fromStatus(field.status) == SeaBattleGameState.ACTIVE) {
                    viewState.updateField(field)
                } else {
                    // The balance is updated with the account id the server sent back, before
                    // onEnd shows the round's end.
                    updateBalance(field.balanceNew, field.accountId)
                    onEnd(field)
                }
            }, { error -> handleError(error) { fatalError(it) } })
            .disposeOnDestroy()
    }
}
