/*
 * Drives the lucky wheel. The wheel loads with the data and its spin state reloads on resume. A
 * spin is requested for the active account, and once the wheel stops the balance, the spin state
 * and the bonus dialog follow. lastResponse carries the spin reply to onWheelStopped, and
 * savedBonus carries saveBonus's result to the dialog buttons, so these calls only act in that
 * order.
 */
package com.melvorix.onexgames.features.luckywheel.presenters

import currencies.UserCurrencyInteractor as CurrencyInteractor

import com.drarorix.gamesmodel.games.managers.OneXGamesManager
import com.melvorix.onexcore.utils.LogManager
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.features.common.repositories.factors.FactorsRepository
import com.melvorix.onexgames.features.luckywheel.LuckyWheelView
import com.melvorix.onexgames.features.luckywheel.repositories.LuckyWheelRepository
import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.onexuser.domain.balance.ScreenBalanceInteractor
import com.melvorix.onexuser.domain.balance.model.BalanceType
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import com.melvorix.onexuser.domain.managers.UserManager
import connection.ConnectionObserver
import providers.GameTypeInteractor
import strings.StringsManager
import org.melvorix.core.domain.usecases.DisableNYPromotionForSessionUseCase
import org.melvorix.core.domain.usecases.GetNYPromotionEnabledUseCase
import org.melvorix.core.domain.usecases.GetPromoItemsSingleUseCase
import org.melvorix.ui_common.router.AppScreensProvider
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import models.LuckyWheelResponse
import rx.applySchedulers
import balance.GetAppBalanceForOldGameUseCase
import balance.SetActiveBalanceForOldGameUseCase
import balance.SetAppBalanceForOldGameUseCase
import bonus.GetBonusForOldGameUseCase
import bonus.GetBonusOldGameActivatedUseCase
import bonus.SetBonusForOldGameUseCase
import bonus.SetBonusOldGameStatusUseCase
import oldgame.AddNewIdForOldGameUseCase
import oldgame.ClearLocalDataSourceFromOldGameUseCase
import oldgame.GetOldGameBonusAllowedScenario
import oldgame.IsBonusAccountUseCase
import oldgame.RemoveLastOldGameIdUseCase
import oldgame.RemoveOldGameIdUseCase
import oldgame.SetOldGameTypeUseCase
import luckywheel.LuckyWheelInteractor
import gamestate.CheckHaveNoFinishOldGameUseCase
import gamestate.NeedShowOldGameNotFinishedDialogUseCase
import gamestate.OldGameFinishStatusChangedUseCase
import gamestate.SetShowOldGameIsNotFinishedDialogUseCase
import moxy.InjectViewState

/**
 * Bonus, balance and game-action handling come from NewLuckyWheelBonusPresenter. The spin goes
 * through requestForActiveAccount, and the other requests go through
 * getUserManager().secureRequestSingle.
 */
@InjectViewState
class LuckyWheelPresenter(
    luckyWheelInteractor: LuckyWheelInteractor,
    userManager: UserManager,
    oneXGamesManager: OneXGamesManager,
    appScreensProvider: AppScreensProvider,
    factorsRepository: FactorsRepository,
    stringsManager: StringsManager,
    logManager: LogManager,
    type: OneXGamesType,
    router: Router,
    private val repository: LuckyWheelRepository,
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
) : NewLuckyWheelBonusPresenter<LuckyWheelView>(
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

    // Starts false and changes only through setFreeSpinAvailable; its value at the moment of the
    // tap is sent with the spin request.
    private var freeSpinAvailable = false
    // Becomes true after the first successful wheel load and is never reset. Until then
    // onViewResumed does nothing, and a failed first load leaves it false.
    private var loaded = false
    // Stays null until a spin succeeds, and onWheelStopped does nothing while it is null.
    private var lastResponse: LuckyWheelResponse? = null
    // Holds the bonus from the last saveBonus call whose game matched; both dialog buttons clear
    // it.
    private var savedBonus: LuckyWheelResponse.Bonus? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Set on the first attach only, not on later attaches.
        viewState.setBackgroundImage(BACKGROUND_IMAGE_URL)
    }

    override fun onLoadData() {
        super.onLoadData()
        // This is the first load, so restore is false and the wheel is drawn along with its spin
        // state.
        loadWheel(false)
    }

    /** Back on the screen, the time to the next free spin is asked again: it ran on while the screen was away. */
    fun onViewResumed() {
        // Skipped until a load has succeeded, so a restore reload never runs before the wheel has
        // been drawn.
        if (loaded) loadWheel(true)
    }

    private fun loadWheel(restore: Boolean) {
        getUserManager()
            .secureRequestSingle { repository.getWheel(it) }
            .applySchedulers()
            .subscribe({
                loaded = true
                // On a restore only the spin state is refreshed; updateWheel runs only on the
                // first load, so resuming leaves the drawn wheel as it is.
                if (!restore) viewState.updateWheel(it, false)
                viewState.updateSpinState(it, restore)
            }, ::showError)
            .disposeOnDestroy()
    }

    fun setFreeSpinAvailable(available: Boolean) {
        freeSpinAvailable = available
    }

    fun onSpinClicked() {
        // The controls are turned back on in onWheelStopped.
        viewState.disableControls()
        requestForActiveAccount({ token, accountId -> repository.spin(token, accountId, freeSpinAvailable) }) {
            // Saved before spinWheel is called, so onWheelStopped can read it later.
            lastResponse = it
            viewState.spinWheel(it, false)
        }
    }

    /** The wheel is at rest on the won sector: the balance after the spin, the next spin's state and the bonus won. */
    fun onWheelStopped() {
        val response = lastResponse ?: return
        finishGameAction()
        viewState.enableControls()
        updateBalance(response.newBalance, response.accountId)
        // The next spin's state is taken from the spin reply itself instead of a new getWheel
        // request.
        viewState.updateSpinState(response, false)
        viewState.showBonusDialog(response)
    }

    /** A bonus that a game can be played with is kept to be taken up from the dialog. */
    fun saveBonus(gameTypeId: Int, bonus: LuckyWheelResponse.Bonus?) {
        // A bonus for another game, or null, also clears any bonus saved earlier: with gameTypeId
        // 3, a bonus for game 3 is kept, while one for game 5 leaves null.
        savedBonus = bonus?.takeIf { it.gameTypeId == gameTypeId }
    }

    /** The sector paid nothing to take up ([bonusId] -1). */
    fun resetBonus(bonusId: Long) {
        // Clears the saved bonus only when its id equals bonusId: a saved id of 7 is cleared by 7
        // but kept by -1.
        savedBonus = savedBonus?.takeIf { it.bonusId != bonusId }
    }

    /** The bonus is taken up for its game. */
    fun onDialogPositiveClick() {
        val bonus = savedBonus ?: return
        // Cleared before the request, so a second tap finds nothing and returns; a failed
        // activation does not bring the bonus back.
        savedBonus = null
        // toSingleDefault(Unit) turns activateBonus's result into the Single that
        // secureRequestSingle expects; the wheel is reset only when activation succeeds.
        getUserManager()
            .secureRequestSingle { repository.activateBonus(it, bonus.bonusId, bonus.gameTypeId).toSingleDefault(Unit) }
            .applySchedulers()
            .subscribe({ viewState.resetWheel() }, ::showError)
            .disposeOnDestroy()
    }

    /** The bonus stays with the user for later; the wheel may be spun again. */
    fun onDialogNegativeClick() {
        // No server call here: the bonus is only forgotten and the wheel reset.
        savedBonus = null
        viewState.resetWheel()
    }

    private companion object {
        /**
         * This is a path with no host; turning it into a full address is left to the view.
         */
        const val BACKGROUND_IMAGE_URL = "/static/img/android/games/background/luckywheel/background.webp"
    }
}
