/*
 * Runs the scratch card game on top of the lucky wheel bonus presenter, which supplies the bet
 * checks, the active account and balance, the game lock and the balance update. startGame checks
 * and sends the bet, and on the server's answer it keeps the card, locks the game and hands the
 * card to the view. endGame applies the card's new balance and offers a replay. restartGame and
 * stopGame put the card away. The kept card is the state these methods share: endGame and
 * restartGame do nothing until a card has come back, and stopGame clears it and unlocks the game.
 */
package com.melvorix.onexgames.features.scratchcard.presenters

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
import com.melvorix.onexgames.features.scratchcard.ScratchCardView
import com.melvorix.onexgames.features.scratchcard.models.results.ScratchCardResult
import com.melvorix.onexgames.features.scratchcard.repositories.ScratchCardRepository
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
import rx.applySchedulers
import strings.StringsManager

/**
 * Scratch card: one bet buys a whole card from the server. What it won counts on the screen only
 * once the user has scratched every cell, and no new bet is taken until then.
 */
@InjectViewState
class ScratchCardPresenter(
    private val repository: ScratchCardRepository,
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
) : NewLuckyWheelBonusPresenter<ScratchCardView>(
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

    // The card from the last successful bet: set only in startGame's success callback and cleared
    // by stopGame, so endGame and restartGame return at once while it is null, e.g. when called
    // before the server has answered.
    private var card: ScratchCardResult? = null
    // Currency symbol of the active balance, taken inside the bet's request chain; empty until the
    // first bet reaches that step, then used to label the shown card, the play-again button and
    // the repeated bet.
    private var currency = ""

    /** A bet under the bet view's own smallest sum is not sent. */
    fun startGame(sum: Float, minBet: Float) {
        // Both checks must pass before anything on screen changes: with minBet 1.0 a sum of 0.5
        // returns here, with no progress shown and no request sent; isBetAllowed is the base
        // presenter's own check.
        if (sum < minBet || !isBetAllowed(sum)) return
        // Stored in the base presenter so endGame and restartGame can read it back through
        // getCurrentBetSum.
        setBetSum(sum)
        viewState.onGameStarted()
        viewState.showProgress(true)
        // The first lambda builds the request from the token and account id; the second runs with
        // the card once it arrives.
        requestForActiveAccount({ token, accountId ->
            getActiveBalanceSingle().flatMap { balance ->
                currency = balance.currencySymbol
                // The balance is read first only to record its currency; the bet goes to the
                // accountId given by requestForActiveAccount, with the lucky wheel bonus attached.
                repository.play(token, sum, accountId, getLuckyWheelBonus())
            }
        }) { result ->
            lockGame()
            // lockGame here is paired with unlockGame in stopGame; the card is kept for endGame
            // and restartGame.
            card = result
            oneXGamesAnalytics.logGameBet(getGameType().gameId)
            viewState.showProgress(false)
            viewState.setCoeffs(result.coeffs)
            viewState.showGame(result, sum, currency, getLuckyWheelBonus())
        }
    }

    /** Every cell is scratched: the card's win and the balance after it are shown. */
    fun endGame() {
        // Without a card there is nothing to settle; the balance shown comes from the card itself,
        // its balanceNew on its accountId.
        val result = card ?: return
        updateBalance(result.balanceNew, result.accountId)
        // The play-again button appears only if the base presenter allows a replay, labelled with
        // the current bet sum and the card's currency.
        if (isReplayAvailable()) viewState.showPlayAgainButton(getCurrentBetSum(), currency)
        viewState.setGameFinished(true)
    }

    /** The same bet again, for a new card. */
    fun restartGame() {
        // The card and the sum are both read before stopGame, which clears the card and calls
        // resetState.
        val result = card ?: return
        val sum = getCurrentBetSum()
        stopGame()
        // The old card goes to makeBet with the same sum and currency; in this class, a new card
        // comes only from a later startGame.
        viewState.makeBet(result, sum, currency)
    }

    /** The card is put away and a new bet may be placed. */
    fun stopGame() {
        // Clearing the card first makes any later endGame or restartGame a no-op until a new card
        // arrives; then the lock from startGame is released, the base state is reset and the
        // preview is shown.
        card = null
        unlockGame()
        resetState()
        viewState.showPreview()
    }
}
