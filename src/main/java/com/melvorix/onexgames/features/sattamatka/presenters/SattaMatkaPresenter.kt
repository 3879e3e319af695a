/*
 * Runs one number-picking game round: it loads payout coefficients, keeps the player's position
 * choices as 0/1 flags, places a bet against the active balance and shows the winning numbers
 * after a fixed delay. Calls run in this order: loadCoeffs fills the coeffs cache and then calls
 * tryStartGame, setChosenPositions records the picks, and placeBet sends them. When the bet
 * succeeds, onGameResult stores lastResult. startResultTimer later reads lastResult through
 * showResultAfterDelay, so it must not fire before a result has been stored. Nearly all balance,
 * bonus and old-game handling is inherited from NewLuckyWheelBonusPresenter.
 */
package com.melvorix.onexgames.features.sattamatka.presenters

import analytics.OneXGamesAnalytics
import bonus.GetBonusForOldGameUseCase
import bonus.GetBonusOldGameActivatedUseCase
import bonus.SetBonusForOldGameUseCase
import bonus.SetBonusOldGameStatusUseCase
import balance.GetAppBalanceForOldGameUseCase
import balance.SetActiveBalanceForOldGameUseCase
import balance.SetAppBalanceForOldGameUseCase
import com.drarorix.gamesmodel.games.managers.OneXGamesManager
import com.melvorix.onexcore.utils.LogManager
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.features.common.repositories.factors.FactorsRepository
import com.melvorix.onexgames.features.sattamatka.SattaMatkaView
import com.melvorix.onexgames.features.sattamatka.models.SattaMatkaResult
import com.melvorix.onexgames.features.sattamatka.repositories.SattaMatkaRepository
import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.onexuser.domain.balance.ScreenBalanceInteractor
import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.balance.model.BalanceType
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import com.melvorix.onexuser.domain.managers.UserManager
import connection.ConnectionObserver
import currencies.UserCurrencyInteractor as CurrencyInteractor
import rx.applySchedulers
import rx.withLoading
import gamestate.CheckHaveNoFinishOldGameUseCase
import gamestate.NeedShowOldGameNotFinishedDialogUseCase
import gamestate.OldGameFinishStatusChangedUseCase
import gamestate.SetShowOldGameIsNotFinishedDialogUseCase
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import luckywheel.LuckyWheelInteractor
import providers.GameTypeInteractor
import strings.StringsManager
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

/**
 * The presenter keeps only the repository and the analytics object as its own fields; every other
 * dependency goes straight to NewLuckyWheelBonusPresenter.
 */
@InjectViewState
class SattaMatkaPresenter(
    private val sattaMatkaRepository: SattaMatkaRepository,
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
    errorHandler: ErrorHandler
): NewLuckyWheelBonusPresenter<SattaMatkaView>(
    luckyWheelInteractor, oneXGamesManager, appScreensProvider, userManager, factorsRepository, stringsManager,
    logManager, type, router, balanceInteractor, screenBalanceInteractor, currencyInteractor, balanceType,
    gameTypeInteractor, getBonusForOldGameUseCase, removeOldGameIdUseCase, removeLastOldGameIdUseCase,
    getPromoItemsSingleUseCase, isBonusAccountUseCase, setOldGameTypeUseCase, setBonusOldGameStatusUseCase,
    getBonusOldGameActivatedUseCase, addNewIdForOldGameUseCase, clearLocalDataSourceFromOldGameUseCase,
    oldGameFinishStatusChangedUseCase, setBonusForOldGameUseCase, setActiveBalanceForOldGameUseCase,
    setAppBalanceForOldGameUseCase, getAppBalanceForOldGameUseCase, checkHaveNoFinishOldGameUseCase,
    getOldGameBonusAllowedScenario, needShowOldGameNotFinishedDialogUseCase, setShowOldGameIsNotFinishedDialogUseCase,
    connectionObserver, getNYPromotionEnabledUseCase, disableNYPromotionForSessionUseCase, errorHandler
) {

    // This list stays empty until loadCoeffs succeeds, and tryStartGame does nothing while it is
    // empty.
    private val coeffs = mutableListOf<Double>()
    // There is one entry per position, and the value 1 marks a chosen position; for example
    // [0,1,1,0] means positions 1 and 2 are selected.
    private val chosenPositions = mutableListOf<Int>()
    // This is set only in onGameResult, so reading it in showResultAfterDelay before any bet has
    // succeeded throws UninitializedPropertyAccessException.
    private lateinit var lastResult: SattaMatkaResult

    // Errors go to fatalError through handleError, and the subscription lives until the presenter
    // is destroyed.
    fun loadCoeffs(coeff: Float) {
        sattaMatkaRepository.coeffs()
            .applySchedulers()
            .withLoading { progress -> viewState.showProgress(progress) }
            .subscribe({ result ->
                coeffs.clear()
                // The list is cleared and then refilled, so calling loadCoeffs again replaces the
                // cached values instead of adding duplicates.
                coeffs.addAll(result)
                viewState.setCoeffs(result)
                // Once the coefficients are loaded, the start is retried with the same coeff that
                // was passed to loadCoeffs.
                tryStartGame(coeff)
            }, { error ->
                handleError(error, ::fatalError)
            }).disposeOnDestroy()
    }

    // If the coefficients are missing or isBetAllowed rejects the coeff, the method returns
    // silently and the bet sum is left unchanged.
    fun tryStartGame(
        coeff: Float
    ) {
        if (coeffs.isEmpty()) return
        if (!isBetAllowed(coeff)) return

        setBetSum(coeff)
        viewState.startGame()
        viewState.cleanSelectedNumbers()
    }

    // Because the timer is tied to detach, a view that detaches within RESULT_DELAY_SECONDS never
    // gets the reveal.
    fun startResultTimer() {
        Observable.timer(
            RESULT_DELAY_SECONDS,
            TimeUnit.SECONDS
        ).applySchedulers()
            .subscribe {
                showResultAfterDelay()
            }.disposeOnDetach()
    }

    fun placeBet(
        pairOfNumbersList: Pair<List<Int>, List<Int>>
    ) {
        // Local and view state are cleared before the request is built, while chosenPositions
        // keeps the picks for this bet.
        reset()
        viewState.reset()
        // The 0/1 flags become indices of the chosen positions; for example [0,1,1,0] becomes
        // [1,2].
        val selectPositions = chosenPositions.mapIndexedNotNull { index, pos ->
            if (pos == 1) index else null
        }
        // The active balance is fetched first, so the bet uses its id and the result can be paired
        // with that same balance.
        val pairUpdates = getActiveBalanceSingle()
            .flatMap {
                playGameForBalance(pairOfNumbersList, selectPositions, it)
            }
            .applySchedulers()
            .withLoading { progress -> viewState.showProgress(progress) }
        pairUpdates.subscribe({ response ->
            onGameResult(response)
        }, { error ->
            onPlayGameError(error)
        }).disposeOnDestroy()
    }

    private fun playGameForBalance(
        pairOfNumbersList: Pair<List<Int>, List<Int>>,
        choosePositions: List<Int>,
        balance: Balance
    ): Single<Pair<SattaMatkaResult, Balance>> {
        // secureRequestSingle supplies the first argument. The count of positions flagged 1 and
        // the index list both come from chosenPositions, so the count always equals
        // choosePositions.size.
        return getUserManager().secureRequestSingle {
            sattaMatkaRepository.playGame(
                it,
                balance.id,
                getCurrentBetSum(),
                getLuckyWheelBonus(),
                pairOfNumbersList.first,
                pairOfNumbersList.second,
                chosenPositions.filter { pos -> pos == 1 }.size,
                choosePositions
            )
        }.map { result ->
            pairResultWithBalance(balance, result)
        }
    }

    // The balance travels with the result so that onGameResult can report the bet against the
    // account it was placed from.
    private fun pairResultWithBalance(
        balance: Balance,
        it: SattaMatkaResult
    ) = it to balance

    // The game is ended first, then the winning numbers from the stored result are shown, and the
    // balance is refreshed last.
    private fun showResultAfterDelay() {
        onGameEnded()
        viewState.showWinningNumbers(lastResult.winningNumbers)
        updateBalance()
    }

    // The action button is enabled only if at least one entry is 1, so an empty list or a list of
    // all zeros disables it.
    fun setChosenPositions(positions: List<Int>) {
        chosenPositions.clear()
        chosenPositions.addAll(positions)
        viewState.selectPositions(positions)
        viewState.allowActionButton(chosenPositions.any { it == 1 })
    }

    // Unlike tryStartGame, this sets the bet sum without checking isBetAllowed or whether the
    // coefficients have loaded.
    fun updateBet(coeff: Float) {
        setBetSum(coeff)
    }

    // The bet sum is read again here when onBetPlaced is reported, together with the account id
    // and new balance that the server returned.
    private fun onGameResult(it: Pair<SattaMatkaResult, Balance>) {
        val (result, balance) = it
        onBetPlaced(balance, getCurrentBetSum(), result.accountId, result.balanceNew)
        oneXGamesAnalytics.logGameBet(
            getGameType().gameId
        )
        // lastResult is stored before the view is told to wait, so the later timer callback has a
        // value to read.
        lastResult = result
        viewState.waitingForResult(result.resultNumbers)
    }

    // The play button is turned back on after the error is handled, so the player can try again.
    private fun onPlayGameError(error: Throwable) {
        handleError(error, ::fatalError)
        viewState.setActivePlayButton(true)
    }

    // An interrupted round only ends the game: it shows no winning numbers and does not refresh
    // the balance.
    fun onGameInterrupted() {
        onGameEnded()
    }

    // Only the progress indicator is hidden here, and the presenter's own state is left as it is.
    fun onGameReset() {
        viewState.hideProgress()
    }

    // This is the wait that startResultTimer uses between placing the bet and revealing the
    // winning numbers.
    private companion object {
        // seconds
        private const val RESULT_DELAY_SECONDS = 2L
    }
}
