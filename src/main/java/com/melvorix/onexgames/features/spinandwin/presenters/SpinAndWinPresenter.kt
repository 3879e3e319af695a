/*
 * Plays a Spin and Win round in two phases. First, play sends every bet of the round in one
 * request for the active account, keeps the response in result and has the view spin the wheel.
 * Then onSpinEnd, called once the wheel stops, finishes the game action, updates the balance and
 * shows the outcome. lastBets and freeBetRound carry the last round into playAgain, which repeats
 * it and places the bets at minimalBet when that round used a free bet, so onMinimalBetChanged
 * must have run before such a replay. clearGame drops the pending response, and startNewBet
 * forgets the bets and resets the base state.
 */
package com.melvorix.onexgames.features.spinandwin.presenters

import com.drarorix.gamesmodel.games.managers.OneXGamesManager
import com.melvorix.onexcore.utils.LogManager
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.features.common.repositories.factors.FactorsRepository
import com.melvorix.onexgames.features.spinandwin.SpinAndWinView
import com.melvorix.onexgames.features.spinandwin.repositories.SpinAndWinRepository
import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.onexuser.domain.balance.ScreenBalanceInteractor
import com.melvorix.onexuser.domain.balance.model.BalanceType
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import com.melvorix.onexuser.domain.managers.UserManager
import connection.ConnectionObserver
import currencies.UserCurrencyInteractor
import providers.GameTypeInteractor
import strings.StringsManager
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
import com.melvorix.onexgames.features.spinandwin.models.SpinAndWinBet
import org.melvorix.core.data.LuckyWheelBonus
import responses.SpinAndWinResponse

/**
 * Spin and Win on the old games' presenter: the bets the player placed on the wheel's sectors are
 * played in one request, and the round's result waits for the wheel to stop.
 */
@InjectViewState
class SpinAndWinPresenter(
    private val repository: SpinAndWinRepository,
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
) : NewLuckyWheelBonusPresenter<SpinAndWinView>(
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

    /** The least bet of the game, which a round played again after a free bet is placed with. */
    private var minimalBet = 0f
    // The bets of the latest play call, even one whose request failed; playAgain repeats them, and
    // after startNewBet the list is empty, so a replay then sends a request with no bets.
    private var lastBets: List<SpinAndWinBet> = emptyList()
    // True when the latest play used a non-default free-bet bonus; both playAgain and onSpinEnd
    // read it.
    private var freeBetRound = false

    /** The round the wheel is turning to; its result is shown once the wheel stops. */
    private var result: SpinAndWinResponse? = null

    // After the base data has loaded, the view is told to apply and show the least bet and is
    // given the bonus currently chosen.
    override fun onLoadData() {
        super.onLoadData()
        viewState.applyMinimalBet()
        viewState.showMinimalBet()
        viewState.showBonus(getLuckyWheelBonus())
    }

    fun onMinimalBetChanged(minBet: Float) {
        // Kept only for playAgain; until the view reports a value it stays 0f, and a free-bet
        // round replayed then places every bet at 0f.
        minimalBet = minBet
    }

    /** The round's bets go to the server at once; the wheel then turns to the sector it drew. */
    fun play(bets: List<SpinAndWinBet>) {
        // Stored before the request, so the replay source is set even if the request fails.
        lastBets = bets
        val bonus = getLuckyWheelBonus()
        // A default bonus never counts, whatever its type: only a chosen bonus whose type is a
        // free bet makes this true.
        freeBetRound = !bonus.isDefault && bonus.bonusType.isFreeBetBonus
        // The same bonus read above is sent with the bets; the block after the request runs with
        // the server's round.
        requestForActiveAccount({ token, accountId -> repository.play(token, bets, accountId, bonus) }) { response ->
            oneXGamesAnalytics.logGameBet(getGameType().gameId)
            // Held until the wheel stops, so that onSpinEnd can show it then.
            result = response
            // The sector is the ordinal of the response's bonusInfo constant, so where the wheel
            // stops depends on the declaration order of that enum.
            viewState.spinWheel(response.coefficient, response.bonusInfo.ordinal)
        }
    }

    /** The last round's bets again; a free bet is spent by its round, so they are placed with money at the least bet. */
    fun playAgain() {
        if (freeBetRound) {
            // Runs before play, which reads the bonus at its start, so the spent free bet is
            // replaced by a new LuckyWheelBonus first.
            setBonus(LuckyWheelBonus())
            // Each bet keeps its sector type and takes minimalBet as its sum: bets of 50 and 20
            // with minimalBet 10 are both replayed at 10, and these copies become lastBets.
            play(lastBets.map { it.copy(sum = minimalBet) })
        } else {
            play(lastBets)
        }
    }

    /** The wheel has stopped: the account and the result are shown only now, so the spin gives nothing away. */
    fun onSpinEnd() {
        // Null before any response or after clearGame, and the call then does nothing.
        val response = result ?: return
        // The game action is finished before the balance and the result reach the view.
        finishGameAction()
        // The new balance and account come from the round's response, not from a new request.
        updateBalance(response.balanceNew, response.accountId)
        // freeBetRound lets the view tell a free-bet result apart from a paid one.
        viewState.showGameResult(response, freeBetRound)
    }

    fun clearGame() {
        // A later onSpinEnd returns at once until the next play stores a response.
        result = null
    }

    fun startNewBet() {
        // The bets are forgotten first, so playAgain cannot replay the finished round once the
        // base state is reset.
        lastBets = emptyList()
        resetState()
    }
}
