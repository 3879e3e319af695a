/*
 * Drives the rock-paper-scissors screen on top of the lucky-wheel bonus presenter; only the
 * repository and analytics are kept here, and every other dependency goes straight to the base.
 * onLoadData fetches what each outcome pays. makeBet checks the sum, clears the table and sends
 * the hand through the base's active-account request; when the reply comes it locks the game,
 * updates the balance and shows both hands, and onFinishDialogClosed unlocks it again. resultShown
 * is the presenter's only state of its own: it is set when a reply arrives and cleared when the
 * result dialog closes, so onGameViewClicked leaves the hands of an open result alone.
 */
package com.melvorix.onexgames.features.rockpaperscissors.presenters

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
import com.melvorix.onexgames.features.rockpaperscissors.RockPaperScissorsView
import com.melvorix.onexgames.features.rockpaperscissors.repositories.RockPaperScissorsRepository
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
 * Rock-paper-scissors: the bet is placed on a hand, and the server plays the opponent's. The
 * round's hands stay on the table, and no new bet is taken, until the user closes the result.
 */
@InjectViewState
class RockPaperScissorsPresenter(
    private val repository: RockPaperScissorsRepository,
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
) : NewLuckyWheelBonusPresenter<RockPaperScissorsView>(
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

    /** A round is waiting for the user to close its result. */
    private var resultShown = false

    /** What each outcome pays is shown once the game's limits are known. */
    override fun onLoadData() {
        // The reply list is copied into an ArrayList because showCoefficients takes one. A failed
        // request goes to the base's showError, and disposeOnDestroy ties the subscription to the
        // presenter.
        repository.getCoefficients()
            .applySchedulers()
            .subscribe({ viewState.showCoefficients(ArrayList(it)) }, ::showError)
            .disposeOnDestroy()
    }

    // choice is the hand code, sent to the server as it is and shown back as the user's hand. sum
    // is the stake, checked and stored in the base before any request.
    fun makeBet(sum: Float, choice: Int) {
        // A rejected sum returns before the screen changes or a request is made, so there is
        // nothing to undo.
        if (!isBetAllowed(sum)) return
        setBetSum(sum)
        // The screen is told a game has started and its table is emptied before the request, so
        // the last round's hands are gone while this one is in flight.
        viewState.onGameStarted()
        viewState.clearField()
        // The base passes the token and the active account id to the first block, which sends the
        // bet with the current lucky-wheel bonus. The second block gets the server's LastPlay for
        // that round.
        requestForActiveAccount({ token, accountId -> repository.play(token, sum, choice, accountId, getLuckyWheelBonus()) }) { lastPlay ->
            lockGame()
            // This is set before the result is shown, so from here until onFinishDialogClosed a
            // tap on the table leaves both hands in place.
            resultShown = true
            // The bet is logged under the game's id only after the server has played the round.
            oneXGamesAnalytics.logGameBet(getGameType().gameId)
            // The new balance is taken from the server's reply, for the account it names, not
            // worked out from sum here.
            updateBalance(lastPlay.balanceNew, lastPlay.accountId)
            // The user's own choice goes beside the server's opponentChoice, so a stone against
            // scissors gives showLastResult(1, 2, lastPlay). The outcome travels in lastPlay; the
            // presenter does not compute it.
            viewState.showLastResult(choice, lastPlay.opponentChoice, lastPlay)
        }
    }

    // The flag is cleared before the base unlocks the game, so once the result dialog is closed a
    // tap clears the table again.
    override fun onFinishDialogClosed() {
        resultShown = false
        unlockGame()
    }

    /** A tap on the table clears the last round's hands, once its result is closed. */
    fun onGameViewClicked() {
        // While a bet is waiting for its reply, resultShown is still false, so a tap in that
        // window does clear the field. The flag is set only when the reply arrives.
        if (!resultShown) viewState.clearField()
    }
}
