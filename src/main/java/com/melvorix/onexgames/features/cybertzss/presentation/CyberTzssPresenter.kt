/*
 * Runs a Cyber Tzss round as a chain of screen states: the view asks for a bet, onMakeBetClicked
 * moves it to choosing a chance, onPlayClicked sends sum, chance and the lucky-wheel bonus to
 * CyberTzssRepository, and the spin it starts ends in onSpinFinished and then onResultShown. The
 * result field is shared between the server's answer and the spin's end, so balance and payout are
 * applied only once the view reports the wheel stopped. lockGame and unlockGame bracket the span
 * from the answer to the shown result.
 */
package com.melvorix.onexgames.features.cybertzss.presentation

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
import com.melvorix.onexgames.features.cybertzss.data.CyberTzssRepository
import com.melvorix.onexgames.features.cybertzss.data.CyberTzssResult
import com.melvorix.onexgames.features.cybertzss.presentation.util.CyberTzssStateEnum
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
import strings.StringsManager

/**
 * Cyber Tzss: a bet, then the chance to win (2 to 80 %, paying 100 / chance) dragged on the dial,
 * then a spin the server decides. The balance and the result show once the wheel stops; until
 * the result is shown no other spin is played.
 */
@InjectViewState
class CyberTzssPresenter(
    private val repository: CyberTzssRepository,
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
) : NewLuckyWheelBonusPresenter<CyberTzssView>(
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

    /** The chance the user chose, in percent; the dial starts at 50. */
    private var chance = DEFAULT_CHANCE

    /** The spin's outcome, held until the wheel stops so the balance does not tell it first. */
    private var result: CyberTzssResult? = null

    // The superclass's setup runs first; only then is the screen put in its bet state and asked
    // for a bet.
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.onStateChanged(CyberTzssStateEnum.STATE_MAKE_BET)
        viewState.onBetRequested()
    }

    fun onMakeBetClicked(sum: Float) {
        // A rejected sum returns before anything is stored, so the screen stays in its bet state.
        if (!isBetAllowed(sum)) return
        setBetSum(sum)
        viewState.setBetValue(sum)
        // Every new bet restarts the dial: a chance of 25 left from the last round becomes 50
        // here.
        chance = DEFAULT_CHANCE
        viewState.onStateChanged(CyberTzssStateEnum.STATE_SELECT_CHANCE)
    }

    // The dial reports both its angle and the chance it maps to; the chance is kept for the next
    // request and both go back to the view state so the dial is drawn from it.
    fun onChanceChanged(angle: Float, chance: Int) {
        this.chance = chance
        viewState.setAngleAndChance(angle, chance)
    }

    // A sum edited while choosing the chance is stored unchecked; onPlayClicked checks it before
    // it is bet.
    fun onBetChanged(sum: Float) {
        setBetSum(sum)
    }

    fun onPlayClicked() {
        // The sum is read back from what onMakeBetClicked or onBetChanged stored, not from the
        // field, and checked again because onBetChanged may have changed it unchecked.
        val sum = getCurrentBetSum()
        if (!isBetAllowed(sum)) return
        // Controls go off and progress shows before the request, so the spin cannot be started
        // again while the answer is awaited.
        viewState.onGameStarted()
        viewState.setControlsEnabled(false)
        viewState.showProgress(true)
        // The request uses the active account's token and id, the chance last set by
        // onChanceChanged (or 50), and the bonus from getLuckyWheelBonus.
        requestForActiveAccount({ token, accountId -> repository.play(token, sum, chance, accountId, getLuckyWheelBonus()) }) { result ->
            lockGame()
            oneXGamesAnalytics.logGameBet(getGameType().gameId)
            // Kept until onSpinFinished, so the payout and new balance only show once the wheel
            // lands.
            this.result = result
            viewState.showProgress(false)
            viewState.onStateChanged(CyberTzssStateEnum.STATE_ACTIVE_GAME)
            // Only win or loss steers the spin: a winSum of 0.0 gives startSpin(false), any
            // positive payout gives true.
            viewState.startSpin(result.winSum > 0)
        }
    }

    fun onSpinFinished() {
        // A null result means it was already applied, so a second call, from the wheel's end and
        // then onGameResumed, does nothing.
        val result = result ?: return
        // Cleared before use, so the balance is updated once per spin.
        this.result = null
        // The account and its balance come from the server's answer, not from a fresh read.
        updateBalance(result.balanceNew, result.accountId)
        // A loss shows a win of 0.0.
        viewState.showWinResult(result.winSum)
        viewState.onStateChanged(CyberTzssStateEnum.STATE_SHOW_RESULT)
    }

    /** The screen came back after the wheel stopped unseen: its result is shown now. */
    fun onGameResumed() {
        // If the wheel's end was already seen, the result is null and this does nothing.
        onSpinFinished()
    }

    /** The result is on screen: the same bet may be spun again or changed. */
    fun onResultShown() {
        // The game is unlocked only here, after the result is on screen, not when the answer
        // arrives.
        unlockGame()
        viewState.setControlsEnabled(true)
    }

    fun onChangeBetClicked() {
        // After resetState the screen goes back to asking for a bet, so the next round passes
        // through onMakeBetClicked and its chance of 50 again.
        resetState()
        viewState.onStateChanged(CyberTzssStateEnum.STATE_MAKE_BET)
    }

    private companion object {
        /**
         * Where the dial starts and where each accepted bet returns it.
         */
        const val DEFAULT_CHANCE = 50
    }
}
