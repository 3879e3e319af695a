/*
 * Drives the scratch lottery screen: on load it restores an unfinished game, it buys a ticket with
 * the active balance, and it scratches one cell per tap, sending each server response to the view.
 * Each flow is an Rx chain that calls the repository with a secure token and fetches a balance,
 * either for its currency symbol or for its id. The chain then updates the view, with the progress
 * indicator shown while it runs. The nullable currentGame is the state these flows share: each
 * response overwrites it, the scratch flow reads it, and it is cleared when a game finishes or on
 * reset. A game that exists and is not finished locks the game controls, and any other state
 * unlocks them.
 */
package com.melvorix.onexgames.features.scratchlottery.presenters

import currencies.UserCurrencyInteractor as CurrencyInteractor

import com.drarorix.gamesmodel.games.managers.OneXGamesManager
import com.melvorix.onexcore.utils.LogManager
import com.melvorix.onexcore.utils.MoneyFormatter
import com.melvorix.onexcore.utils.MoneyFormatter.round as normalizeMoney
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.features.common.repositories.factors.FactorsRepository
import com.melvorix.onexgames.features.scratchlottery.ScratchLotteryView
import com.melvorix.onexgames.features.scratchlottery.managers.ScratchLotteryRepository
import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.onexuser.domain.balance.ScreenBalanceInteractor
import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.balance.model.BalanceType
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import com.melvorix.onexuser.domain.managers.UserManager

import analytics.OneXGamesAnalytics

import resources.R

import io.reactivex.Single

import kotlin.Pair

import moxy.InjectViewState

import rx.applySchedulers
import rx.withLoading

import providers.GameTypeInteractor
import strings.StringsManager

import luckywheel.LuckyWheelInteractor

import connection.ConnectionObserver

import org.melvorix.core.data.LuckyWheelBonus
import org.melvorix.core.domain.usecases.DisableNYPromotionForSessionUseCase
import org.melvorix.core.domain.usecases.GetNYPromotionEnabledUseCase
import org.melvorix.core.domain.usecases.GetPromoItemsSingleUseCase
import org.melvorix.ui_common.router.AppScreensProvider
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler

import scratchlottery.ScratchLotteryBetResponse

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

import gamestate.CheckHaveNoFinishOldGameUseCase
import gamestate.NeedShowOldGameNotFinishedDialogUseCase
import gamestate.OldGameFinishStatusChangedUseCase
import gamestate.SetShowOldGameIsNotFinishedDialogUseCase

/**
 * Moxy presenter for ScratchLotteryView that keeps the repository, analytics, strings manager and
 * balance interactor for itself. It forwards every other dependency to the lucky wheel bonus base
 * presenter and calls that presenter's helpers such as lockGame, setBonus, onBetPlaced and
 * handleError.
 */
@InjectViewState
class ScratchLotteryPresenter(
    private val repository: ScratchLotteryRepository,
    private val oneXGamesAnalytics: OneXGamesAnalytics,
    luckyWheelInteractor: LuckyWheelInteractor,
    oneXGamesManager: OneXGamesManager,
    appScreensProvider: AppScreensProvider,
    userManager: UserManager,
    factors: FactorsRepository,
    private val stringsManager: StringsManager,
    logManager: LogManager,
    type: OneXGamesType,
    router: Router,
    private val balanceInteractor: BalanceInteractor,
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
) : NewLuckyWheelBonusPresenter<ScratchLotteryView>(
    luckyWheelInteractor,
    oneXGamesManager,
    appScreensProvider,
    userManager,
    factors,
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

    // Game from the latest server response, or null when none is active; onActionClick sends it to
    // continueGame and buildWinMessage builds the message from it.
    private var currentGame: ScratchLotteryBetResponse.Game? = null
    val supportsBonus = true

    override fun onLoadData() {
        super.onLoadData()
        // Runs after the base loading so that a game still open on the server is restored into the
        // view.
        loadLastGame()
    }

    fun onPlayAgainChanged(isPlayAgain: Boolean) {
        // Only forwards the flag to the view; the presenter keeps no copy of it.
        viewState.showPlayAgain(isPlayAgain)
    }

    fun buildWinMessage(
        game: ScratchLotteryBetResponse.Game,
        symbol: String
    ): String {
        game.getFactors()?.let { factors ->
            // Sum of all factors and product of the non-zero ones
            val (sumFactors, multiplyFactors) = factors.map { it.getFactor() }
                .fold(Pair(0, 1)) { right, left ->
                    val factor = left.takeIf { it != 0 } ?: 1
                    Pair(
                        right.first + left,
                        right.second * factor
                    )
                }
            // When the sum is zero the product would still be 1 from its start value, so it must
            // not be used; factors 0 and 0 give multiplier 0, not 1.
            val multiplyFactor = when (sumFactors) {
                0 -> 0
                else -> multiplyFactors
            }
            // Example: bet sum 10 with multiplier 6 gives 60, which is rounded, formatted with the
            // currency symbol and wrapped in bold tags; a null string from the manager yields an
            // empty message.
            return stringsManager.getString(
                R.string.scratch_lottery_win_message,
                "<b>${MoneyFormatter.format(
                    normalizeMoney((game.getBetSum() * multiplyFactor)),
                    symbol
                )}</b>"
            ) ?: ""
        }
        // Reached when the game has no factor list, giving an empty message.
        return ""
    }

    fun updateGameStatus(model: ScratchLotteryBetResponse) {
        val game = model.getGame()
        // The controls stay locked while a ticket is still being scratched; no game or a finished
        // one unlocks them.
        val enabled = game != null
                && game.isFinished().not()
        if (enabled) lockGame() else unlockGame()
    }

    fun loadLastGame() {
        viewState.updateBalance()
        // Order matters: onLastGameLoaded must set currentGame before loadBalanceForGame runs,
        // because that step reads the field rather than the response passed to it.
        getUserManager().secureRequestSingle {
            repository.getActiveGame(it)
        }
            .doOnSuccess(::onLastGameLoaded)
            .flatMap(::loadBalanceForGame)
            .applySchedulers()
            .withLoading(viewState::showProgress)
            .doOnSuccess(::onGameResultUpdated)
            .subscribe(
                ::onLastGameBalance,
                ::onLoadLastGameError
            )
            .disposeOnDestroy()
    }

    private fun onLastGameLoaded(result: ScratchLotteryBetResponse) {
        updateGameStatus(result)
        currentGame = result.getGame()
    }

    private fun loadBalanceForGame(model: ScratchLotteryBetResponse): Single<Pair<ScratchLotteryBetResponse, String>> {
        // A positive balance id of the game takes precedence over its account id
        val accountId = if ((currentGame?.getBalanceId() ?: 0L) > 0L) {
            // Example: balance id 5 with account id 9 gives 5, balance id 0 gives 9, and with no
            // current game the id is 0.
            currentGame?.getBalanceId() ?: 0L
        } else {
            currentGame?.getAccountId() ?: 0L
        }
        return balanceInteractor.getBalance(accountId).map { balance ->
            pairWithCurrency(model, balance)
        }
    }

    private fun pairWithCurrency(model: ScratchLotteryBetResponse, balance: Balance): Pair<ScratchLotteryBetResponse, String> {
        return Pair(model, balance.currencySymbol)
    }

    private fun onGameResultUpdated(pair: Pair<ScratchLotteryBetResponse, String>) {
        // Runs after the balance lookup and just before onLastGameBalance, which reads the field.
        currentGame = pair.first.getGame()
    }

    private fun onLoadLastGameError(e: Throwable) {
        // Shows the bonus button, then hands the error to handleError with onRequestError as the
        // handler, which also unlocks the game and reports a fatal error.
        viewState.showBonusButton(true)
        handleError(e) { onRequestError(e) }
    }

    // Nothing is sent when isBetAllowed rejects the amount. The bet is placed on the id of the active
    // balance fetched here.
    fun makeBet(money: Float) {
        if (!isBetAllowed(money)) return

        viewState.updateBalance()
        // The active balance is fetched first so that its id goes with the bet and the whole
        // Balance reaches onBetResult.
        getActiveBalanceSingle()
            .flatMap { balance ->
                makeBetWithBalance(money, balance)
            }
            .applySchedulers()
            .withLoading(viewState::showProgress)
            .subscribe(
                { onBetResult(money, it) },
                ::onMakeBetError
            )
            .disposeOnDestroy()
    }

    private fun onMakeBetError(e: Throwable) {
        // Unlike the restore and scratch errors, this passes fatalError directly and neither
        // unlocks the game nor shows the bonus button.
        handleError(e, ::fatalError)
    }

    private fun onBetResult(f: Float, pair: Pair<ScratchLotteryBetResponse, Balance>) {
        val (result, balance) = pair
        updateGameStatus(result)
        currentGame = result.getGame()
        // The analytics event is logged for every successful bet, even when the response carries
        // no game.
        oneXGamesAnalytics.logGameBet(getGameType().gameId)
        currentGame?.let {
            // onBetPlaced gets the balance that paid, the stake, the game's account id and the
            // balance the server reports after the bet.
            onBetPlaced(balance, f, it.getAccountId(), it.getBalanceNew())
        }
        viewState.updateBalance()
        viewState.showGame()
    }

    private fun makeBetWithBalance(money: Float, balance: Balance): Single<Pair<ScratchLotteryBetResponse, Balance>> {
        // Sends the balance id, the stake and the base presenter's current lucky wheel bonus, then
        // pairs the response with the balance that paid for it.
        return getUserManager().secureRequestSingle { token ->
            repository.playWithBonus(token, balance.id, money, getLuckyWheelBonus())
        }.map { gameResult ->
            pairWithBalance(balance, gameResult)
        }
    }

    private fun pairWithBalance(balance: Balance, gameResult: ScratchLotteryBetResponse): Pair<ScratchLotteryBetResponse, Balance> {
        return Pair(gameResult, balance)
    }

    // This does nothing when no game is in progress. The cell is scratched on the account the
    // ticket was bought on.
    fun onActionClick(position: Int) {
        currentGame?.let {
            // The whole current game goes back to the server along with its account id.
            getUserManager().secureRequestSingle { token ->
                repository.continueGame(token, it.getAccountId(), it)
            }.flatMap { response ->
                loadBalanceForModel(response)
            }
                .applySchedulers()
                .withLoading(viewState::showProgress)
                .doOnSuccess(::onActionClickResult)
                .subscribe(
                    { onActionClickSuccess(position, it) },
                    ::onActionClickError
                )
                .disposeOnDestroy()
        }
    }

    private fun loadBalanceForModel(model: ScratchLotteryBetResponse): Single<Pair<ScratchLotteryBetResponse, String>> {
        // Unlike loadBalanceForGame, this reads the game from the response itself, so it does not
        // depend on currentGame being updated yet. The precedence is the same: a positive balance
        // id, otherwise the account id.
        val accountId = if ((model.getGame()?.getBalanceId() ?: 0L) > 0L) {
            model.getGame()?.getBalanceId() ?: 0L
        } else {
            model.getGame()?.getAccountId() ?: 0L
        }
        return balanceInteractor.getBalance(accountId).map { balance ->
            pairWithCurrencySymbol(model, balance)
        }
    }

    private fun pairWithCurrencySymbol(model: ScratchLotteryBetResponse, balance: Balance): Pair<ScratchLotteryBetResponse, String> {
        return Pair(model, balance.currencySymbol)
    }

    private fun onActionClickResult(pair: Pair<ScratchLotteryBetResponse, String>) {
        // Runs in doOnSuccess before the subscriber, so onActionClickSuccess sees the game from
        // this response; a finished game unlocks the controls here.
        pair.first.run(::updateGameStatus)
        currentGame = pair.first.getGame()
    }

    private fun onActionClickSuccess(
        position: Int,
        pair: Pair<ScratchLotteryBetResponse, String>
    ) {
        currentGame?.let { game ->
            viewState.openCell(game, position, buildWinMessage(game, pair.second))
            val nextStep = game.isFinished()
            // When this cell finishes the game, the balance is refreshed from the game's new
            // balance and account id. currentGame is then cleared, so further taps do nothing
            // until a new bet.
            if (nextStep) {
                updateBalance(game.getBalanceNew(), game.getAccountId())
                currentGame = null
                onGameEnded()
            }
        }
    }

    private fun onActionClickError(e: Throwable) {
        handleError(e) { onRequestError(e) }
    }

    private fun onLastGameBalance(pair: Pair<ScratchLotteryBetResponse, String>) {
        val symbol = pair.second
        // With a restored game the bonus button is hidden and the controls are locked; with none,
        // the elvis branch shows the button instead.
        currentGame?.let { game ->
            viewState.showBonusButton(false)
            lockGame()
            viewState.onGameRestored()
            viewState.restoreGame(game, buildWinMessage(game, symbol))
            // Same precedence as loadBalanceForGame, so the account made active is the one whose
            // currency symbol was fetched.
            val accountId = if (game.getBalanceId() > 0L) game.getBalanceId() else game.getAccountId()
            setActiveAccount(accountId)
            // A game without bonus info sets a default LuckyWheelBonus, replacing whatever bonus
            // was selected before.
            setBonus(game.getBonusInfo() ?: LuckyWheelBonus())
        } ?: viewState.showBonusButton(true)
    }

    private fun onRequestError(error: Throwable) {
        // Shared by the restore and scratch error paths so that a failed request leaves the
        // controls usable.
        unlockGame()
        viewState.showBonusButton(true)
        fatalError(error)
    }

    override fun reset() {
        super.reset()
        // Cleared after the base reset so that a later tap cannot continue the old game.
        currentGame = null
    }

}
