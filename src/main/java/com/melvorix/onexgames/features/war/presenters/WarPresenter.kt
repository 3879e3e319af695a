/*
 * Runs the card game War on screen. On load it asks the server for an unfinished game and resumes
 * it; a new bet opens a game with the chosen win and draw stakes. A player's choice is then sent
 * as an action for that game. The last game model received is held in `war`, and choiceWarAction
 * reads its action number, so a game must first come back from resuming or betting. Results go to
 * the view's war, end-game or game-over states, and balance changes go through the base presenter.
 */
package com.melvorix.onexgames.features.war.presenters

import currencies.UserCurrencyInteractor as CurrencyInteractor

import com.drarorix.gamesmodel.games.managers.OneXGamesManager
import com.melvorix.onexcore.utils.LogManager
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.features.common.repositories.factors.FactorsRepository
import com.melvorix.onexgames.features.war.WarView
import com.melvorix.onexgames.features.war.models.WarChoice
import com.melvorix.onexgames.features.war.models.WarGameStatus
import com.melvorix.onexgames.features.war.repositories.WarRepository
import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.onexuser.domain.balance.ScreenBalanceInteractor
import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.balance.model.BalanceType
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import com.melvorix.onexuser.domain.entity.onexgame.exception.GamesServerException
import com.melvorix.onexuser.domain.managers.UserManager

import analytics.OneXGamesAnalytics

import rx.applySchedulers
import rx.withLoading

import io.reactivex.Single

import warmodels.WarResult as WarGameModel

import kotlin.Pair

import moxy.InjectViewState

import providers.GameTypeInteractor
import strings.StringsManager

import org.melvorix.core.domain.usecases.DisableNYPromotionForSessionUseCase
import org.melvorix.core.domain.usecases.GetNYPromotionEnabledUseCase
import org.melvorix.core.domain.usecases.GetPromoItemsSingleUseCase
import org.melvorix.ui_common.router.AppScreensProvider
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler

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

import connection.ConnectionObserver

/**
 * Most dependencies go straight to the base presenter. This class keeps only the repository, the
 * analytics and the logger for its own calls.
 */
@InjectViewState
class WarPresenter(
    private val warRepository: WarRepository,
    private val oneXGamesAnalytics: OneXGamesAnalytics,
    luckyWheelInteractor: LuckyWheelInteractor,
    userManager: UserManager,
    oneXGamesManager: OneXGamesManager,
    appScreensProvider: AppScreensProvider,
    factorsRepository: FactorsRepository,
    stringsManager: StringsManager,
    private val logManager: LogManager,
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
) : NewLuckyWheelBonusPresenter<WarView>(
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

    // Set only in showActiveGame and onBetResult. Reading it before either has run throws
    // UninitializedPropertyAccessException, which choiceWarAction would hit.
    private lateinit var war: WarGameModel

    // Sums of the last bet: on win and on draw
    private var betWinSum: Float = 0f
    private var betDrawSum: Float = 0f

    // The base presenter loads first, then the check for an unfinished game follows.
    override fun onLoadData() {
        super.onLoadData()
        checkNoFinishGame()
    }

    // The view is put in its started state before the request goes out. A returned game is resumed
    // through showActiveGame, and any failure goes to onNoFinishGameError. The subscription is
    // disposed when the presenter is destroyed.
    fun checkNoFinishGame() {
        viewState.onGameStarted()

        requestNoFinishGame()
            .applySchedulers()
            .withLoading(viewState::showProgress)
            .subscribe(::showActiveGame, ::onNoFinishGameError)
            .disposeOnDestroy()
    }

    // A server reply that the game was not found means there is nothing to resume, so the view
    // returns to its finished state with no error shown. Any other error is shown. Both cases are
    // logged.
    private fun onNoFinishGameError(throwable: Throwable) {
        handleError(throwable) {
            if ((it as? GamesServerException)?.gameNotFound() == true) {
                viewState.onGameFinished()
            } else {
                showError(it)
            }
            logManager.log(it)
        }
    }

    // The account and bonus of the resumed game are restored before the cards are drawn, so
    // balance and bonus match the game's own.
    private fun showActiveGame(game: WarGameModel) {
        war = game

        showLoading(false)
        setActiveAccount(game.accountId)
        setBonus(game.bonusInfo)
        // The view gets three times the round's bet (the server's additional amount), e.g. 10 is
        // shown as 30. onBetResult passes the same value.
        viewState.startWarState(game.cards, game.winSum, game.gameStatus, 3 * game.amount)
    }

    // The choice is sent as its code together with the action number of the current game. The
    // token comes from the user manager's secure request.
    fun choiceWarAction(choice: WarChoice) {
        getUserManager()
            .secureRequestSingle { token ->
                warRepository.makeAction(token, WarChoice.getCode(choice), war.actionNumber)
            }
            .applySchedulers()
            .withLoading(viewState::showProgress)
            .subscribe({ onChoiceWarResult(it) }) { onChoiceWarError(it) }
            .disposeOnDestroy()
    }

    // The balance is updated from the server's new value for that account before any cards are
    // shown.
    private fun onChoiceWarResult(it: WarGameModel) {
        updateBalance(it.balanceNew, it.accountId)
        // A step with no cards ends the game with its win alone. Otherwise the cards go to the
        // end-game state.
        if (it.cards.isEmpty()) {
            viewState.gameOver(it.winSum, it.gameStatus)
        } else {
            viewState.startEndGameState(it.cards, it.winSum, it.gameStatus)
        }
    }

    // The base presenter's game action is ended first, so the screen leaves its in-game state, and
    // then the error is shown and logged.
    private fun onChoiceWarError(it: Throwable) {
        handleError(it) {
            finishGameAction()
            showError(it)
            logManager.log(it)
        }
    }

    // Stores both stakes and checks their sum as one bet. For example, 5 on win and 2 on draw is
    // checked as 7. If that sum is not allowed, the method returns before the view or the server
    // is touched. resetState and the stored stakes have still run by then.
    fun makeBet(betWinSum: Float, betDrawSum: Float) {
        resetState()
        this.betWinSum = betWinSum
        this.betDrawSum = betDrawSum

        setBetSum(betWinSum + betDrawSum)

        // The sum is read back through getCurrentBetSum, so the check uses the value held by the
        // base presenter.
        if (!isBetAllowed(getCurrentBetSum())) return

        viewState.onGameStarted()
        startGameAction()

        requestBet(betWinSum, betDrawSum)
            .applySchedulers()
            .withLoading(viewState::showProgress)
            .subscribe(::onBetResult, ::onBetError)
            .disposeOnDestroy()
    }

    // The id of the active game is looked up first, and the game is then fetched with a fresh
    // token.
    private fun requestNoFinishGame(): Single<WarGameModel> {
        return activeIdSingle()
            .flatMap { activeId ->
                getUserManager().secureRequestSingle { token ->
                    warRepository.getActiveGame(token, activeId)
                }
            }
    }

    // The active balance is read first. Its id picks the account for the bet, and the lucky wheel
    // bonus is added as well. The balance is paired with the game so onBetResult can report the
    // bet against the balance it was placed from.
    private fun requestBet(betWinSum: Float, betDrawSum: Float): Single<Pair<WarGameModel, Balance>> {
        return getActiveBalanceSingle()
            .flatMap { balance ->
                getUserManager()
                    .secureRequestSingle { token ->
                        warRepository.makeGame(token, betWinSum, betDrawSum, balance.id, getLuckyWheelBonus())
                    }
                    .map { game -> game to balance }
            }
    }

    // The bet is recorded against the original balance, the current bet sum and the server's new
    // balance. Then the game type is logged to analytics, and only after that is the game kept for
    // later actions.
    private fun onBetResult(it: Pair<WarGameModel, Balance>) {
        val (game, balance) = it
        with(game) {
            onBetPlaced(balance, getCurrentBetSum(), accountId, balanceNew)
            oneXGamesAnalytics.logGameBet(getGameType().gameId)

            war = game

            // A game still in progress opens the war state with three times its amount. Any other
            // status means the round ended on the deal, so the cards go straight to the end-game
            // state.
            when (game.gameStatus) {
                WarGameStatus.IN_PROGRESS -> {
                    viewState.startWarState(cards, winSum, gameStatus, 3 * amount)
                }
                else -> viewState.startEndGameState(cards, winSum, gameStatus)
            }
        }
    }

    // Same handling as a failed action: the game action is ended, and the error is shown and
    // logged.
    private fun onBetError(it: Throwable) {
        handleError(it) {
            finishGameAction()
            showError(it)
            logManager.log(it)
        }
    }
}
