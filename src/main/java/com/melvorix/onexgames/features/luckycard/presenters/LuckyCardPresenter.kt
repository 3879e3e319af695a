/*
 * Runs a lucky card round in two steps. makeBet stores the sum and shows the choices without
 * calling the server. onChoiceClick then sends that sum, the choice, the active balance's id and
 * the lucky wheel bonus in one request. A played round stays locked until finishGame unlocks it
 * and resets the state, and resetGame clears the shown choice.
 */
package com.melvorix.onexgames.features.luckycard.presenters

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
import com.melvorix.onexgames.features.luckycard.LuckyCardView
import com.melvorix.onexgames.features.luckycard.models.LuckyCardChoice
import com.melvorix.onexgames.features.luckycard.repositories.LuckyCardRepository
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
 * Lucky card: the bet is placed first, then the user says what the next card is; the choice plays
 * the round on the server, and the card drawn and its result close it.
 */
@InjectViewState
class LuckyCardPresenter(
    private val repository: LuckyCardRepository,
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
) : NewLuckyWheelBonusPresenter<LuckyCardView>(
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

    /** The bet waits for the choice: the choices take the bet's place. */
    fun makeBet(sum: Float) {
        // If isBetAllowed rejects the sum, the screen is left as it is: no sum is stored and no
        // choice is offered.
        if (!isBetAllowed(sum)) return
        // Nothing goes to the server yet. onChoiceClick reads the sum back later through
        // getCurrentBetSum, so it has to be set before the choices appear.
        setBetSum(sum)
        viewState.onGameStarted()
        // The choices are enabled before they are shown, so the panel comes up ready for a tap.
        viewState.enableChoice(true)
        viewState.showChoiceView(true)
    }

    // Plays the round for the tapped choice. The sum is read once, at the tap, so a later change
    // does not reach this request. The active balance is fetched first; its id, the token from
    // secureRequestSingle and the lucky wheel bonus (read when the request is built) then go to
    // LuckyCardRepository.play.
    fun onChoiceClick(choice: LuckyCardChoice) {
        val sum = getCurrentBetSum()
        // The choice is marked at once, before any reply, and it stays marked after a failure too;
        // in this class only resetGame clears it.
        viewState.showSelectedChoice(choice)
        // startGameAction opens the round, and the failure branch below closes it with
        // finishGameAction.
        startGameAction()
        getActiveBalanceSingle()
            .flatMap { balance ->
                getUserManager().secureRequestSingle { repository.play(it, sum, choice, balance.id, getLuckyWheelBonus()) }
            }
            .applySchedulers()
            .subscribe({ response ->
                // The result is shown until the user closes it: no bet is taken meanwhile.
                lockGame()
                // The bet is logged with the game's id only when the server has played the round.
                oneXGamesAnalytics.logGameBet(getGameType().gameId)
                // The balance shown comes from the server's reply, for the account id that reply
                // names; it is not worked out here.
                updateBalance(response.balanceNew, response.accountId)
                // The card reaches the view last, after the game is locked and the balance
                // updated.
                viewState.showCard(response)
            }, { throwable ->
                finishGameAction()
                // After a failure the choices are enabled again, so the same round can be retried
                // with the sum makeBet stored.
                viewState.enableChoice(true)
                showError(throwable)
            })
            .disposeOnDestroy()
    }

    /** The user closed the round's result: the table returns to the bet. */
    fun finishGame() {
        // This undoes the lockGame from onChoiceClick's success branch; resetState, from the base
        // presenter, follows it.
        unlockGame()
        resetState()
    }

    /** The choice of the round that ended is forgotten. */
    fun resetGame() {
        // Clears the mark set in onChoiceClick; the lock and the bet are left to finishGame.
        viewState.showSelectedChoice(null)
    }
}
