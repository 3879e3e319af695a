/*
 * Runs guess the card's two requests, the bet and then the guess, on top of
 * NewLuckyWheelBonusPresenter, whose methods it uses for the bet check, the active account's
 * request, the balance, locking and reset. makeBet keeps the round the server returns, and
 * makeChoice needs that round: with no round kept, a guess is dropped. A guess's reply locks the
 * game and sets roundOver, and only the next onActionFinished unlocks and resets it. A failed
 * guess puts the kept round's coefficients back on the view along with the error.
 */
package com.melvorix.onexgames.features.guesscard.presenters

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
import com.melvorix.onexgames.features.guesscard.GuessCardView
import com.melvorix.onexgames.features.guesscard.repositories.GuessCardRepository
import models.GuessCardGame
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
 * Guess the card: the bet deals the left card, with what each guess pays; the guess (more, less
 * or equal) deals the right card and decides the round, whose result stays until the user closes it.
 */
@InjectViewState
class GuessCardPresenter(
    private val repository: GuessCardRepository,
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
) : NewLuckyWheelBonusPresenter<GuessCardView>(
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

    /** The round the guess is for: its id and what each guess pays. */
    private var game: GuessCardGame? = null

    /** The right card has decided the round: the next finished action is the closed result. */
    private var roundOver = false

    // A sum that isBetAllowed rejects sends nothing and leaves the view unchanged.
    fun makeBet(sum: Float) {
        if (!isBetAllowed(sum)) return
        setBetSum(sum)
        // The view is told the game started before the request goes out, not when the reply comes
        // back.
        viewState.onGameStarted()
        // The base request supplies the active account's token and id, and the lucky wheel bonus
        // goes with the bet; the reply's round replaces any round kept before.
        requestForActiveAccount({ token, accountId -> repository.makeBet(token, sum, accountId, getLuckyWheelBonus()) }) { game ->
            this.game = game
            oneXGamesAnalytics.logGameBet(getGameType().gameId)
            // The shown balance takes the reply's new balance for the account the reply names.
            updateBalance(game.balanceNew, game.accountId)
            viewState.setGame(game)
        }
    }

    /** [choice]: 1 the right card is higher, -1 lower, 0 equal. */
    fun makeChoice(choice: Int) {
        // With no round from makeBet the guess is dropped without a request; the round captured
        // here is also the one the error path restores.
        val round = game ?: return
        // The user's token comes from secureRequestSingle; the round id and the choice go to the
        // server unchanged, e.g. 1 for a higher card.
        getUserManager().secureRequestSingle { repository.makeAction(it, round.gameId, choice) }
            .applySchedulers()
            .subscribe({ game ->
                roundOver = true
                // The game stays locked until onActionFinished runs with roundOver set.
                lockGame()
                updateBalance(game.balanceNew, game.accountId)
                // The view gets the reply with the right card and the result, while the kept round
                // is not replaced.
                viewState.completeGame(game)
            }, { throwable ->
                viewState.showCoefficients(round.equalsCoefficient, round.lessCoefficient, round.moreCoefficient)
                // On failure roundOver stays false and no lock is taken here, so onActionFinished
                // keeps returning early and the same round can be guessed again.
                showError(throwable)
            })
            .disposeOnDestroy()
    }

    /** A card has been shown, or the round's result closed: the latter returns the table to the bet. */
    fun onActionFinished() {
        // Any call made while no guess has been answered returns at once, e.g. after the left card
        // is shown; the first call after a guess's reply resets the table.
        if (!roundOver) return
        // Cleared before the reset, so a second call returns early instead of unlocking and
        // resetting again.
        roundOver = false
        unlockGame()
        resetState()
    }
}
