/*
 * Plays a Wild fruits round with one request and lets the view play it back. startGame checks and
 * sets the bet, reads the active balance for its currency symbol, plays the sum for the active
 * account, locks the game and hands the whole round to the view. The view calls onGameFinished
 * after showing the boards, and only then is the balance updated and the finish dialog shown.
 * playMore and newBet both first clear the round and unlock the game; playMore then starts the
 * same sum again, and newBet resets the base state.
 */
package com.melvorix.onexgames.features.wildfruits.presenters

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
import com.melvorix.onexgames.features.wildfruits.WildFruitsView
import fruits.WildFruitsGame
import com.melvorix.onexgames.features.wildfruits.repositories.WildFruitsRepository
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
 * Wild fruits: one bet plays a whole round on the server, bonus boards included. The screen shows
 * the boards in turn, and the round's win and the account after it count once it has.
 */
@InjectViewState
class WildFruitsPresenter(
    private val repository: WildFruitsRepository,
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
) : NewLuckyWheelBonusPresenter<WildFruitsView>(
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

    // The round from the latest successful start; it is null before that and after finishRound,
    // and onGameFinished then does nothing.
    private var game: WildFruitsGame? = null
    // Set from the active balance inside the request chain, before the round is played, and used
    // only by the finish dialog.
    private var currency = ""
    // The sum the finish dialog offers and playMore restarts; startGame sets it, and
    // setPlayMoreSum may replace it before a replay.
    private var playMoreSum = 0f

    fun startGame(sum: Float) {
        // A refused bet returns before any state or view changes, so playMoreSum keeps its old
        // value.
        if (!isBetAllowed(sum)) return
        setBetSum(sum)
        playMoreSum = sum
        // The view leaves the start screen and shows progress before the request is sent.
        viewState.onGameStarted()
        viewState.showStartScreen(false)
        viewState.showProgress(true)
        // The active balance is fetched first and the round is played only after it, so currency
        // is set before the result arrives; the bonus is read when the request runs.
        requestForActiveAccount({ token, accountId ->
            getActiveBalanceSingle().flatMap { balance ->
                currency = balance.currencySymbol
                repository.play(token, sum, accountId, getLuckyWheelBonus())
            }
        }) { result ->
            lockGame()
            // Kept for onGameFinished, which the view calls once it has shown the boards.
            game = result
            // Logged inside the block that receives the round, after the game is locked.
            oneXGamesAnalytics.logGameBet(getGameType().gameId)
            viewState.showProgress(false)
            viewState.setGame(result)
        }
    }

    /** The screen has shown the round's boards: its win, the account after it, and the same bet offered again. */
    fun onGameFinished() {
        val result = game ?: return
        // The balance changes only after the boards were shown, so the account on screen does not
        // move while they play.
        updateBalance(result.balanceNew, result.accountId)
        // When no replay is available, the dialog gets 0f as its play-more sum while playMoreSum
        // itself stays as it was.
        viewState.showFinishDialog(result.winSum, if (isReplayAvailable()) playMoreSum else 0f, currency)
    }

    fun playMore() {
        // Unlocks and clears the round before startGame; if startGame then refuses the sum, no
        // round is running and the game stays unlocked.
        finishRound()
        startGame(playMoreSum)
    }

    fun newBet() {
        finishRound()
        // The base state is reset only after the round is cleared and the game unlocked.
        resetState()
    }

    /** The sum the play-again button offers, as the screen shows it. */
    fun setPlayMoreSum(sum: Float) {
        // No check is made here; startGame's bet check applies when playMore uses this sum.
        playMoreSum = sum
    }

    private fun finishRound() {
        // Cleared first, so a late onGameFinished for this round finds nothing to show.
        game = null
        unlockGame()
    }
}
