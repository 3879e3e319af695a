/*
 * Runs one keno round between a keno view and a keno repository, on top of a base presenter that
 * owns the bet sum, balances, lucky-wheel bonus and game locking. startGame resets the base state,
 * loads coefficients, validates the bet and the picks, then places the bet against the active
 * balance. The reply fills the rolled and matched number collections and shows the last rolled
 * number. The view then reports each revealed number through unselectNumber until none are left,
 * and the result is shown two seconds later. A copy of the rolled and matched numbers is kept so
 * restoreSelection can replay the reveal from the start.
 */
package com.melvorix.onexgames.features.keno.presenters

import analytics.OneXGamesAnalytics
import bonus.GetBonusForOldGameUseCase
import bonus.GetBonusOldGameActivatedUseCase
import bonus.SetBonusForOldGameUseCase
import bonus.SetBonusOldGameStatusUseCase
import com.drarorix.gamesmodel.games.managers.OneXGamesManager
import com.melvorix.onexcore.utils.LogManager
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.features.common.repositories.factors.FactorsRepository
import com.melvorix.onexgames.features.keno.KenoView
import com.melvorix.onexgames.features.keno.repositories.KenoRepository
import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.onexuser.domain.balance.ScreenBalanceInteractor
import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.balance.model.BalanceType
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import com.melvorix.onexuser.domain.managers.UserManager
import connection.ConnectionObserver
import currencies.UserCurrencyInteractor as CurrencyInteractor
import balance.GetAppBalanceForOldGameUseCase
import balance.SetActiveBalanceForOldGameUseCase
import balance.SetAppBalanceForOldGameUseCase
import providers.GameTypeInteractor
import strings.StringsManager
import gamestate.CheckHaveNoFinishOldGameUseCase
import gamestate.NeedShowOldGameNotFinishedDialogUseCase
import gamestate.OldGameFinishStatusChangedUseCase
import gamestate.SetShowOldGameIsNotFinishedDialogUseCase
import io.reactivex.Observable
import keno.KenoResult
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
import org.melvorix.ui_common.exception.UIResourcesException
import org.melvorix.ui_common.router.AppScreensProvider
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import rx.applySchedulers
import rx.withLoading
import resources.StringRes
import java.util.concurrent.TimeUnit
import kotlin.random.Random

@InjectViewState
class KenoPresenter(
    private val kenoRepository: KenoRepository,
    private val oneXGamesAnalytics: OneXGamesAnalytics,
    luckyWheelInteractor: LuckyWheelInteractor,
    userManager: UserManager,
    oneXGamesManager: OneXGamesManager,
    appScreensProvider: AppScreensProvider,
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
    errorHandler: ErrorHandler
) : NewLuckyWheelBonusPresenter<KenoView>(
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

    // Assigned only when a bet succeeds; unselectNumber and the result timer read it, so calling
    // them before the first successful bet throws UninitializedPropertyAccessException.
    lateinit var kenoResult: KenoResult

    // The player's picks for the round; playGame replaces it only after the bet is allowed and the
    // list is non-empty, and clearSelection empties it.
    val selectedNumbers = mutableListOf<Int>()
    // Rolled numbers still to be revealed. As a LinkedHashSet it keeps roll order and drops
    // duplicates, and last() is the next number to show.
    val currentNumbers = mutableSetOf<Int>()
    // Matched numbers of the current round, used to flag whether a shown number is a hit.
    val drawnNumbers = mutableListOf<Int>()

    // Copies of the round's rolled and matched numbers that unselectNumber never touches; only
    // saveResult overwrites them.
    private val savedCurrentNumbers = mutableSetOf<Int>()
    private val savedDrawnNumbers = mutableListOf<Int>()

    // lastBet's default is read from the base class when the call is made, so omitting it repeats
    // the current bet sum.
    fun startGame(
        lastBet: Float = getCurrentBetSum(),
        selectedNumbers: List<Int>,
        fastBetMode: Boolean = false
    ) {
        // Base-class reset comes first so playGame starts from a cleared state even if the bet is
        // later rejected.
        resetState()
        playGame(lastBet, selectedNumbers, fastBetMode)
    }

    fun clearSelection() {
        selectedNumbers.clear()
        viewState.clearSelectedNumbers()
    }

    // Removes a revealed number and shows the next one, which is the last remaining one in roll
    // order, so numbers are shown in reverse roll order.
    fun unselectNumber(number: Int) {
        currentNumbers.remove(number)
        if (currentNumbers.isNotEmpty()) {
            // The second flag is true while more than half the rolled numbers remain: with 20
            // rolled the threshold is 10, so 11 left gives true and 10 gives false.
            viewState.showNextNumber(
                currentNumbers.last(),
                currentNumbers.size > kenoResult.getRolledNumbers().size / 2,
                currentNumbers.last() in drawnNumbers
            )
        } else {
            // With nothing left to reveal, the view gets picks and matches counts and the delayed
            // result is scheduled.
            viewState.onRollingFinished(
                selectedNumbers.size, kenoResult.getMatchedNumbers().size)
            startResultTimer()
        }
    }

    private fun playGame(
        bet: Float,
        selectedNumbers: List<Int>,
        fastBetMode: Boolean
    ) {
        // This runs on every call, even when the bet is rejected below. A failure here ends in
        // showError.
        kenoRepository.getCoefficients()
            .applySchedulers()
            .withLoading(
                viewState::showProgress
            )
            .subscribe(
                viewState::setCoefficients,
                { handleError(it, ::showError) }
            ).disposeOnDestroy()

        // Bet validity is checked before setBetSum, but the empty-selection check comes after it,
        // so a bet with no picks still stores the bet sum before the error is shown.
        if (!isBetAllowed(bet)) return
        setBetSum(bet)
        if (selectedNumbers.isEmpty()) {
            val resString = StringRes.keno_choose_numbers_for_bet
            viewState.onError(UIResourcesException(resString))
            return
        }
        // The parameter shadows the field, so this is needed to copy the picks into the
        // presenter's list.
        this.selectedNumbers.clear()
        this.selectedNumbers.addAll(selectedNumbers)

        if (fastBetMode) viewState.onGameStarted()
        viewState.hideControls()
        startGameAction()
        viewState.prepareField()
        // The chosen balance is paired with the bet result so the success path can report the bet
        // against the account it was placed from.
        getActiveBalanceSingle().flatMap { balance ->
            getUserManager().secureRequestSingle { token ->
                kenoRepository.makeBet(
                    token = token,
                    accountId = balance.id,
                    lastBet = bet,
                    bonus = getLuckyWheelBonus(),
                    selectedNumbers = selectedNumbers
                )
            }.map { it to balance }
        }.applySchedulers()
            .withLoading(
                viewState::showProgress
            )
            .subscribe({
                val (result, balance) = it

                // Under a free-bet bonus the bet sum set from the player's input is kept instead
                // of the one in the reply.
                if (!getLuckyWheelBonus().bonusType.isFreeBetBonus) {
                    setBetSum(result.getBetSum())
                }
                onBetPlaced(balance, bet, result.getAccountId(), result.getBalanceNew())

                oneXGamesAnalytics.logGameBet(getGameType().gameId)

                kenoResult = result
                currentNumbers.clear()
                // Rolled numbers are loaded in roll order; the first shown is the last one, always
                // with the flag true since no number has been revealed yet. An empty roll would
                // make last() throw.
                currentNumbers.addAll(result.getRolledNumbers())
                drawnNumbers.clear()
                drawnNumbers.addAll(result.getMatchedNumbers())
                // Snapshots the round so restoreSelection can rebuild it after reveals have
                // consumed currentNumbers.
                saveResult(result)

                viewState.showNextNumber(
                    currentNumbers.last(),
                    true,
                    currentNumbers.last() in drawnNumbers
                )
            }, {
                // Undoes startGameAction and the hidden controls so the player can bet again.
                handleError(it, ::showError)
                finishGameAction()
                viewState.resetGame()
            }).disposeOnDestroy()
    }

    // Refills the reveal state as it was right after the bet; kenoResult and selectedNumbers are
    // left as they are.
    fun restoreSelection() {
        currentNumbers.clear()
        currentNumbers.addAll(savedCurrentNumbers)
        drawnNumbers.clear()
        drawnNumbers.addAll(savedDrawnNumbers)
    }

    private fun saveResult(result: KenoResult) {
        savedCurrentNumbers.clear()
        savedCurrentNumbers.addAll(result.getRolledNumbers())
        savedDrawnNumbers.clear()
        savedDrawnNumbers.addAll(result.getMatchedNumbers())
    }

    fun showMultiplier(multiplier: Int) {
        viewState.showMultiplier(multiplier)
    }

    // Draws until 10 distinct values are collected; repeats are absorbed by the set. Values lie in
    // 0 until gameFieldSize, so the loop can only end when gameFieldSize is at least 10.
    fun pickRandomNumbers(gameFieldSize: Int) {
        val numbers = mutableSetOf<Int>()
        while (numbers.size < 10) {
            numbers.add(Random.nextInt(gameFieldSize))
        }
        viewState.selectRandomNumbers(numbers)
    }

    fun showAutoPick(show: Boolean) {
        viewState.showAutoPick(show)
    }

    // Shows the game result two seconds after the last number has been revealed.
    private fun startResultTimer() {
        Observable.timer(2, TimeUnit.SECONDS)
            .applySchedulers()
            .subscribe {
                finishGameAction()
                // The payout shown is built from the current bet sum and the result's coefficient,
                // and the game is locked afterwards.
                viewState.showResult(getCurrentBetSum(), kenoResult.getCoefficient())
                lockGame()
                // Reports matches against picks, for example 4 of 10 selected numbers.
                viewState.showMatchesInfo(
                    kenoResult.getMatchedNumbers().size,
                    selectedNumbers.size)
            }.disposeOnDestroy()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Runs after the base setup so the view always starts from a blank field.
        viewState.resetGame()
    }

    fun selectBalance(selectedBalance: Balance, useFreeBetBalance: Boolean) {
        setActiveAccount(selectedBalance.id)
        // The switch itself is asked of the base class, which loads the account in the background.
        viewState.onBalanceSelected()
    }
}
