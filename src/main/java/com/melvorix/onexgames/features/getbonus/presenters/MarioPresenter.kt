/*
 * Keeps the round's id and a flag for a box request in flight, and moves them through the bet, the
 * box taps and the closing win. makeBet stores the bet, locks the game and shows the boxes already
 * used. onBoxClicked sends one box at a time and either shows the boxes opened so far or ends the
 * round. When the round ends, it applies the balance at once and picks the win view by whether the
 * tapped box held the win. onWinDialogClosed then resets the base state and unlocks betting.
 */
package com.melvorix.onexgames.features.getbonus.presenters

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
import com.melvorix.onexgames.features.getbonus.MarioView
import com.melvorix.onexgames.features.getbonus.repositories.GetBonusRepository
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
import io.reactivex.android.schedulers.AndroidSchedulers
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
 * The box game: a bet starts a round on the server, then the user opens boxes (numbered from one)
 * until the server ends the round; its win and the balance after it are shown then, and no new bet
 * is taken until the win is closed.
 */
@InjectViewState
class MarioPresenter(
    private val repository: GetBonusRepository,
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
) : NewLuckyWheelBonusPresenter<MarioView>(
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

    // The id from the bet's answer. Null means no round is open, so box taps are ignored; it is
    // cleared as soon as the server ends the round.
    private var gameId: Int? = null
    // True while a box request is in flight. Every answer and every failure clear it.
    private var picking = false

    fun makeBet(sum: Float) {
        // A bet that isBetAllowed rejects is dropped, with nothing sent.
        if (!isBetAllowed(sum)) return
        setBetSum(sum)
        viewState.onGameStarted()
        // Unlike GetBonusPresenter, this call passes no progress callback.
        requestForActiveAccount({ token, accountId -> repository.makeBet(token, sum, accountId, getLuckyWheelBonus()) }) {
            lockGame()
            oneXGamesAnalytics.logGameBet(getGameType().gameId)
            gameId = it.gameId
            picking = false
            // The new round's usedBalls are shown as the boxes already opened.
            viewState.showSelectedBoxes(it.usedBalls)
            viewState.setBoxesEnabled(true)
        }
    }

    fun onBoxClicked(position: Int) {
        // This local gameId shadows the field, which is why the field is later cleared through
        // this.gameId.
        val gameId = gameId ?: return
        // A second tap while a box request is in flight is ignored.
        if (picking) return
        picking = true
        viewState.setBoxesEnabled(false)
        requestForActiveAccount({ token, _ ->
            repository.makeAction(token, gameId, position).observeOn(AndroidSchedulers.mainThread()).doOnError {
                picking = false
                viewState.setBoxesEnabled(true)
            }
        }) { result ->
            finishGameAction()
            // Cleared on every answer here, unlike GetBonusPresenter, which waits for resetGame.
            picking = false
            when {
                result.isGoingOn() -> {
                    // The round goes on: the opened boxes are shown and tapping is allowed again.
                    viewState.showOpenedBoxes(result.usedBalls)
                    viewState.setBoxesEnabled(true)
                }
                else -> {
                    // Clears the field rather than the local copy, so later taps are ignored until
                    // the next bet.
                    this.gameId = null
                    // The balance is applied as soon as the round ends, before any win view is
                    // shown.
                    updateBalance(result.newBalance, result.accountId)
                    // winBox and position are compared directly, so both use the same numbering.
                    // Tapping box 3 when winBox is 3 gives onBoxOpened(3, winSum), and tapping box
                    // 2 when winBox is 5 gives showWinResult(2, winSum, 5).
                    if (result.winBox == position) {
                        viewState.onBoxOpened(position, result.winSum)
                    } else {
                        viewState.showWinResult(position, result.winSum, result.winBox)
                    }
                }
            }
        }
    }

    /** The round's win was closed: back to the bet. */
    fun onWinDialogClosed() {
        // gameId is already null from the round's end. resetState runs before betting is unlocked.
        resetState()
        unlockGame()
    }
}
