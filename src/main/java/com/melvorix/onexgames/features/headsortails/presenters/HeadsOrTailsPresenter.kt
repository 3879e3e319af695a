/*
 * Drives one heads-or-tails screen. onLoadData caches the server's stake limits; playFixed or
 * playRaise then sends one toss through toss, which holds the answer in lastPlay while the view
 * flips the coin, and onGameReset books that answer into the balance and either ends the round or
 * offers the next raise step. raiseMode and raiseStep, set by the mode callbacks and playRaise,
 * decide how onGameReset reads a play. tossing is changed only from outside, through onGameStarted
 * and onGameStopped, and blocks new tosses while it is set.
 */
package com.melvorix.onexgames.features.headsortails.presenters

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
import com.melvorix.onexgames.features.headsortails.HeadsOrTailsView
import com.melvorix.onexgames.features.headsortails.repositories.HeadsOrTailsRepository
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
import limits.SearchQueryHandler
import models.HeadsOrTailsPlay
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
 * Heads or tails: a fixed bet is one toss; a raised bet climbs its steps toss by toss until the user
 * takes the win or a toss is lost. The round's answer is shown once the coin has landed.
 */
@InjectViewState
class HeadsOrTailsPresenter(
    private val repository: HeadsOrTailsRepository,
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
) : NewLuckyWheelBonusPresenter<HeadsOrTailsView>(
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

    // Stake limits from the server. Until onLoadData succeeds this is null, so raise steps count
    // as 0 and playPrice gives 0f.
    private var limits: SearchQueryHandler? = null
    // True after onRaiseModeSelected and false after onFixModeSelected. onGameReset reads it to
    // choose between ending the round and moving on a step.
    private var raiseMode = false
    // Index into limits.raiseBetValues of the step last sent by playRaise, with 0 the first.
    private var raiseStep = 0
    // Guards against overlapping tosses: while it is true, playFixed and playRaise return without
    // sending anything.
    private var tossing = false

    /** The answer of the toss in the air, settled once the coin lands. */
    private var lastPlay: HeadsOrTailsPlay? = null

    override fun onLoadData() {
        repository.getLimits()
            .applySchedulers()
            .subscribe({ limits ->
                this.limits = limits
                viewState.setLimits(limits)
            }, ::showError)
            .disposeOnDestroy()
    }

    fun onGameStarted() {
        tossing = true
    }

    fun onGameStopped() {
        tossing = false
    }

    fun playFixed(side: Int, sum: Float) {
        // A tap during a toss, or a sum that isBetAllowed rejects, sends nothing.
        if (tossing || !isBetAllowed(sum)) return
        toss(sum) { token, accountId -> repository.play(token, sum, side, accountId, getLuckyWheelBonus()) }
    }

    fun playRaise(side: Int, step: Int) {
        if (tossing) return
        // Step 0 stakes playPrice, the first raise value; any later step stakes getCurrentBetSum.
        val sum = if (step == 0) playPrice() else getCurrentBetSum()
        if (step == 0 && !isBetAllowed(sum)) return
        // Stored before the request so that onGameReset can tell which step this toss played.
        raiseStep = step
        toss(sum) { token, accountId -> repository.raise(token, sum, side, step, accountId, getLuckyWheelBonus()) }
    }

    private fun toss(sum: Float, request: (String, Long) -> io.reactivex.Single<HeadsOrTailsPlay>) {
        setBetSum(sum)
        viewState.onGameStarted()
        // The success block only prepares the flip. Balance and result wait for onGameReset, so
        // the outcome is not shown before the coin lands.
        requestForActiveAccount(request) { play ->
            oneXGamesAnalytics.logGameBet(getGameType().gameId)
            // Kept until the coin lands; a new toss before then replaces it.
            lastPlay = play
            viewState.setBetAmount(sum)
            viewState.setCoinSide(play.isHead)
            viewState.startFlip()
        }
    }

    /** The coin has landed: the toss's balance is shown, then its result, or the next raise step. */
    fun onGameReset(betAmount: Float) {
        // If no answer is waiting (no toss yet, its request failed, or it was already settled),
        // there is nothing to settle.
        val play = lastPlay ?: return
        // Cleared first, so a second landing callback for the same toss settles nothing.
        lastPlay = null
        updateBalance(play.balanceNew, play.accountId)
        if (!raiseMode) {
            viewState.endGame(play.winSum.toFloat())
            return
        }
        // Number of raise steps. It is 0 while limits are not loaded, which makes every next step
        // 0.
        val steps = limits?.raiseBetValues?.size ?: 0
        // Example with 3 steps: a win at step 0 gives 1 and a win at step 1 gives 2. A win at step
        // 2 gives 0 because 3 < 3 fails, and any loss gives 0.
        val next = if (play.winSum > 0 && raiseStep + 1 < steps) raiseStep + 1 else 0
        // Only when the raise goes on does betAmount become the bet sum for the next toss.
        if (next != 0) setBetSum(betAmount)
        // A next step of 0 shows the opening price without bonus, for a loss and for a won last
        // step alike.
        viewState.showPlayPrice(next, next != 0)
        viewState.onBonusApplied(play.winSum.toFloat())
    }

    /** A won raise step waits for the next toss or for the win to be taken. */
    fun continueRaise() {
        // Only unlocks the game through the base class; the next step's stake was already set in
        // onGameReset.
        unlockGame()
    }

    fun withdraw(step: Int) {
        // Settles through the server like a toss but with no flip. On success the balance update,
        // the reset to step 0 and endGame all follow at once.
        requestForActiveAccount({ token, accountId -> repository.withdraw(token, step, accountId) }) { play ->
            updateBalance(play.balanceNew, play.accountId)
            viewState.showPlayPrice(0, false)
            viewState.endGame(play.winSum.toFloat())
        }
    }

    fun completeGame() {
        unlockGame()
    }

    fun onRaiseModeSelected(noTossPending: Boolean) {
        raiseMode = true
        // Re-sends the cached limits, if there are any, under the new mode. Nothing is sent before
        // onLoadData succeeds.
        limits?.let(viewState::setLimits)
        // The caller says whether a toss is still in flight; the price is reset to step 0 only
        // when none is.
        if (noTossPending) viewState.showPlayPrice(0, false)
    }

    fun onFixModeSelected() {
        raiseMode = false
        limits?.let(viewState::setLimits)
    }

    /** A raised bet starts at its first step. */
    fun playPrice(): Float = limits?.raiseBetValues?.firstOrNull() ?: 0f
}
