/*
 * Runs one round of the money wheel. It loads the sectors, then places the bet while the view
 * spins. It holds the server's answer until the view reports that the wheel has stopped, and only
 * then shows the win or loss, the new balance and the play-again choices. play and onWheelStopped
 * must run in that order, and the stored spin links them. Calls such as setBetSum,
 * startGameAction, updateBalance and resetState are inherited from NewLuckyWheelBonusPresenter.
 */
package com.melvorix.onexgames.features.moneywheel.presenters

import currencies.UserCurrencyInteractor as CurrencyInteractor
import com.drarorix.gamesmodel.games.managers.OneXGamesManager
import com.melvorix.onexcore.utils.MoneyFormatter
import com.melvorix.onexcore.utils.LogManager
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.features.common.repositories.factors.FactorsRepository
import com.melvorix.onexgames.features.moneywheel.MoneyWheelView
import com.melvorix.onexgames.features.moneywheel.models.MoneyWheelPlayResponse
import com.melvorix.onexgames.features.moneywheel.repositories.MoneyWheelRepository
import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.onexuser.domain.balance.model.BalanceType
import com.melvorix.onexuser.domain.balance.ScreenBalanceInteractor
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import com.melvorix.onexuser.domain.managers.UserManager
import analytics.OneXGamesAnalytics
import rx.applySchedulers
import moxy.InjectViewState
import providers.GameTypeInteractor
import strings.StringsManager
import org.melvorix.core.domain.usecases.GetNYPromotionEnabledUseCase
import org.melvorix.core.domain.usecases.DisableNYPromotionForSessionUseCase
import org.melvorix.core.domain.usecases.GetPromoItemsSingleUseCase
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.router.AppScreensProvider
import org.melvorix.ui_common.utils.ErrorHandler
import oldgame.GetOldGameBonusAllowedScenario
import oldgame.IsBonusAccountUseCase
import oldgame.RemoveLastOldGameIdUseCase
import oldgame.SetOldGameTypeUseCase
import oldgame.RemoveOldGameIdUseCase
import oldgame.AddNewIdForOldGameUseCase
import oldgame.ClearLocalDataSourceFromOldGameUseCase
import gamestate.OldGameFinishStatusChangedUseCase
import bonus.GetBonusForOldGameUseCase
import bonus.SetBonusOldGameStatusUseCase
import bonus.GetBonusOldGameActivatedUseCase
import bonus.SetBonusForOldGameUseCase
import balance.SetActiveBalanceForOldGameUseCase
import balance.SetAppBalanceForOldGameUseCase
import balance.GetAppBalanceForOldGameUseCase
import gamestate.CheckHaveNoFinishOldGameUseCase
import gamestate.NeedShowOldGameNotFinishedDialogUseCase
import gamestate.SetShowOldGameIsNotFinishedDialogUseCase
import luckywheel.LuckyWheelInteractor
import connection.ConnectionObserver

/**
 * Moxy builds this presenter's view state through MoneyWheelPresenter$$ViewStateProvider. Every
 * constructor argument after the first two is only passed on to the base presenter.
 */
@InjectViewState
class MoneyWheelPresenter(
        private val repository: MoneyWheelRepository,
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
        currencyInteractor: CurrencyInteractor,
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
) : NewLuckyWheelBonusPresenter<MoneyWheelView>(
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

    /** The spin the wheel is stopping at: its outcome is told once the wheel has stopped. */
    private var spin: MoneyWheelPlayResponse? = null
    // This is the bet that playMore replays, and it stays 0 until setPlayMoreSum is called.
    private var playMoreSum = 0f
    // Holds the currency symbol of the balance that paid for the last successful spin, and is
    // empty until such a spin.
    private var currency = ""

    // The wheel shows its sectors and the bet once the account and the limits are known.
    override fun onLoadData() {
        super.onLoadData()
        viewState.showStartScreen(true)
        // secureRequestSingle supplies the token that the repository call takes, and a failure
        // goes to showError instead of showCoefs.
        getUserManager().secureRequestSingle { repository.getCoefs(it) }
            .applySchedulers()
            .subscribe(viewState::showCoefs, ::showError)
            .disposeOnDestroy()
    }

    /** The wheel spins while the bet is placed, and stops where the server's answer says. */
    fun play(sum: Float) {
        // A sum that is not allowed returns before any state or view changes, so the buttons stay
        // enabled.
        if (!isBetAllowed(sum)) return
        setBetSum(sum)
        startGameAction()
        // The buttons stay off through the round and come back on in onWheelStopped.
        viewState.enableButtons(false)
        viewState.startGame()
        // The active balance is fetched first so that its id pays for the bet. The balance is
        // paired with the answer so that the subscriber also gets its currency symbol.
        getActiveBalanceSingle()
            .flatMap { balance ->
                getUserManager()
                    .secureRequestSingle { repository.postPlay2(it, sum, balance.id, getLuckyWheelBonus()) }
                    .map { balance to it }
            }
            .applySchedulers()
            .subscribe({ (balance, response) ->
                oneXGamesAnalytics.logGameBet(getGameType().gameId)
                currency = balance.currencySymbol
                // The answer is kept, not shown, because its outcome waits for onWheelStopped, and
                // the view is only told where to stop.
                spin = response
                viewState.showPlayResult(response)
            }, { error ->
                viewState.showPlayResult(null)
                // On failure, the wheel is stopped where it is and the start screen returns.
                // finishGameAction then closes the round that startGameAction opened.
                viewState.showStartScreen(true)
                finishGameAction()
                showError(error)
            })
            .disposeOnDestroy()
    }

    /** The outcome and the account after the round are shown only as the wheel comes to rest. */
    fun onWheelStopped() {
        // If no answer is stored, such as when the spin request failed, the stop is ignored.
        val response = spin ?: return
        // spin is cleared before anything is shown, so a second stop signal for the same spin
        // shows nothing.
        spin = null
        // A winSum of 0 counts as a loss. Any positive sum, for example 12.5, shows a win, with
        // the stop position's value as the coefficient text.
        if (response.winSum > 0) {
            viewState.showWin(MoneyFormatter.format(response.winSum.toDouble()), response.winPosition().toString())
        } else {
            viewState.showLose()
        }
        // The balance is updated from the server's new balance for the account that paid for the
        // bet.
        updateBalance(response.balanceNew, response.accountId)
        // Both finish buttons are shown, with the bet just played as the sum to play again.
        viewState.showFinishState(true, true, getCurrentBetSum())
        // currency was set in the same success callback that filled spin, so it belongs to the
        // spin just shown.
        viewState.updatePlayMore(getCurrentBetSum(), currency)
        viewState.enableButtons(true)
        // Closes the round that startGameAction opened in play.
        finishGameAction()
    }

    fun setPlayMoreSum(sum: Float) {
        // The sum is only stored here, and nothing is shown or played until playMore.
        playMoreSum = sum
    }

    // Goes through play, so the same checks apply. If setPlayMoreSum was never called, the sum is
    // 0 and isBetAllowed decides.
    fun playMore() = play(playMoreSum)

    fun newGame() {
        // resetState runs before the finish buttons are hidden and the start screen returns.
        resetState()
        viewState.showFinishState(false, false, 0f)
        viewState.showStartScreen(true)
    }
}
