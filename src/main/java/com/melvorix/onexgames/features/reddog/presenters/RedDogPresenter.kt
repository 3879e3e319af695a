/*
 * Runs a Red Dog round between the view and RedDogRepository. On load it looks for an unfinished
 * game and resumes it. makeBet opens a new round with the active balance and lucky-wheel bonus,
 * and makeAction sends continue or raise for the stored activeGameId. Every server reply first
 * passes through setGameInProgress, and that gameActive flag later decides whether
 * onAnimationFinished closes the round. makeAction needs activeGameId to be set first by a placed
 * bet or a resumed game. Requests go through secureRequestSingle, run under applySchedulers and
 * are disposed on detach, and their errors reach handleError with a callback that finishes the
 * game action.
 */
package com.melvorix.onexgames.features.reddog.presenters

import currencies.UserCurrencyInteractor as CurrencyInteractor

import com.drarorix.gamesmodel.games.managers.OneXGamesManager
import com.melvorix.onexcore.BadDataResponseException
import com.melvorix.onexcore.utils.LogManager
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.features.common.repositories.factors.FactorsRepository
import com.melvorix.onexgames.features.reddog.RedDogView
import com.melvorix.onexgames.features.reddog.models.RedDogChoice
import com.melvorix.onexgames.features.reddog.models.RedDogGameStatus
import com.melvorix.onexgames.features.reddog.repositories.RedDogRepository
import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.balance.model.BalanceType
import com.melvorix.onexuser.domain.balance.ScreenBalanceInteractor
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import com.melvorix.onexuser.domain.entity.onexgame.exception.GamesServerException
import com.melvorix.onexuser.domain.managers.UserManager

import analytics.OneXGamesAnalytics

import rx.applySchedulers

import kotlin.Pair

import moxy.InjectViewState

import io.reactivex.Single

import providers.GameTypeInteractor
import strings.StringsManager

import org.melvorix.core.data.LuckyWheelBonus
import org.melvorix.core.domain.GameBonusType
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

import gamemodels.GameInfo

@InjectViewState
class RedDogPresenter(
        private val repository: RedDogRepository,
        oneXGamesAnalytics: OneXGamesAnalytics,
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
) : NewLuckyWheelBonusPresenter<RedDogView>(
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

    // Used only by makeBet, to log a bet once the server has accepted it.
    private val oneXGamesAnalytics: OneXGamesAnalytics = oneXGamesAnalytics
    // Server id of the current round. It is 0 until makeBet or a resumed game sets it, and
    // makeAction sends it as it stands.
    private var activeGameId: Int = 0
    // Set by each reply of the server: only a round waiting for continue-or-raise is active.
    private var gameActive = false

    // Called from onLoadData. The view is put into its started state before the request, so a
    // restored round appears without a bet screen in between. The id from activeIdSingle is passed
    // to getActiveGame, and the outcome goes to onNoFinishGameLoaded or onNoFinishGameError.
    fun checkNoFinishGame() {
        startGameAction()
        viewState.onGameStarted()
        activeIdSingle()
            .flatMap { checkNoFinishGameForId(it) }
            .applySchedulers()
            .subscribe(this::onNoFinishGameLoaded, this::onNoFinishGameError)
            .disposeOnDetach()
    }

    // secureRequestSingle supplies the lambda's argument, which is passed to getActiveGame ahead
    // of the id.
    private fun checkNoFinishGameForId(id: Long): Single<GameInfo> {
        return getUserManager()
            .secureRequestSingle { repository.getActiveGame(it, id) }
    }

    // Restores an unfinished round. gameActive is set from the reply before anything else, so a
    // resumed IN_PROGRESS round is not closed by a following onAnimationFinished.
    private fun onNoFinishGameLoaded(gameInfo: GameInfo) {
        showLoading(false)
        setGameInProgress(gameInfo)
        // The round is resumed at once: it restores both cards and the bet sum, and re-enables the
        // raise button.
        resetState()
        viewState.returnGame(gameInfo.firstCard, gameInfo.secondCard, gameInfo.betSum)
        // Stored so that the next makeAction targets the resumed round and not id 0.
        activeGameId = gameInfo.gameId
        setActiveAccount(gameInfo.accountId)
        // A reply without bonus info falls back to a default LuckyWheelBonus, so the raise check
        // on the next line always has a bonus type to read. The bonus must be set first, because
        // setDoubleBetEnabled reads it through getLuckyWheelBonus.
        setBonus(gameInfo.bonusInfo ?: LuckyWheelBonus())
        setDoubleBetEnabled(true)
    }

    // The game action is finished in both branches of the handleError callback.
    private fun onNoFinishGameError(error: Throwable) {
        showLoading(false)
        handleError(error) { throwable ->
            finishGameAction()
            // A server error saying the game was not found means there is nothing to resume. The
            // view is then returned to its finished state without showing an error.
            if (throwable is GamesServerException && throwable.gameNotFound()) {
                viewState.onGameFinished()
            } else {
                showError(throwable)
            }
        }
    }

    // The raise button is shown only when isPlay is true and the bonus is not FREE_BET. For
    // example, isPlay true with a FREE_BET bonus hides it, and isPlay false hides it whatever the
    // bonus.
    fun setDoubleBetEnabled(isPlay: Boolean) {
        val bonusType = getLuckyWheelBonus().bonusType
        viewState.showToRaiseButton(isPlay && bonusType != GameBonusType.FREE_BET)
    }

    // Sends the choice as 0 or 1 through toApiValue for activeGameId. The reply updates gameActive
    // before any view call, then the third card is shown. A raise first goes through a balance
    // read.
    fun makeAction(choice: RedDogChoice) {
        getUserManager()
            .secureRequestSingle { repository.makeAction(it, activeGameId, RedDogChoice.toApiValue(choice)) }
            .applySchedulers()
            .subscribe({ gameInfo ->
                setGameInProgress(gameInfo)

                // A raise changes the stake, so the active balance is read again and updated
                // before the third card is shown. Errors from that balance request finish the
                // game and are shown.
                if (choice == RedDogChoice.DOUBLE_BET) {
                    // The balance is read only after the server has accepted the raise.
                    // onBetPlaced receives getCurrentBetSum together with the reply's accountId
                    // and balanceNew.
                    getActiveBalanceSingle()
                        .doOnSuccess { gameInfo.thirdCard ?: throw BadDataResponseException() }
                        .applySchedulers()
                        .subscribe(
                            { balance ->
                                onBetPlaced(balance, getCurrentBetSum(), gameInfo.accountId, gameInfo.balanceNew)
                                viewState.showContinueCard(
                                    gameInfo.thirdCard
                                            ?: throw BadDataResponseException(),
                                    gameInfo.betSum, gameInfo.winSum, gameInfo.balanceNew, gameInfo.accountId
                                )
                            },
                            { throwable ->
                                handleError(throwable) {
                                    finishGameAction()
                                    showError(it)
                                }
                            }
                        ).disposeOnDetach()
                } else {
                    // Continue needs no balance read: the reply's third card, sums, new balance
                    // and account go straight to the view.
                    viewState.showContinueCard(
                        gameInfo.thirdCard ?: throw BadDataResponseException(),
                        gameInfo.betSum, gameInfo.winSum, gameInfo.balanceNew,
                        gameInfo.accountId
                    )
                }
            }, { throwable ->
                handleError(throwable) {
                    finishGameAction()
                    showError(it)
                }
            }).disposeOnDetach()
    }

    // Opens a new round by reading the active balance and placing the bet with it. The view call
    // is then chosen from the status the server returns.
    fun makeBet(sum: Float) {
        resetState()
        // An invalid sum stops here after resetState, before any request is made or sum is
        // stored.
        if (!isBetAllowed(sum)) {
            return
        }
        // Saved before the request so a later raise can read it through getCurrentBetSum.
        setBetSum(sum)
        // flatMap keeps the balance next to the reply, so onBetPlaced works with the same balance
        // the bet was placed from.
        getActiveBalanceSingle()
            .flatMap { balance -> makeBetWithBalance(sum, balance) }
            .applySchedulers()
            .subscribe({ (gameInfo, balance) ->
                run {
                    // gameActive is updated before the view calls below. A round that is already
                    // decided therefore has gameActive false when onAnimationFinished runs after
                    // its result.
                    setGameInProgress(gameInfo)
                    onBetPlaced(balance, sum, gameInfo.accountId, gameInfo.balanceNew)
                    oneXGamesAnalytics.logGameBet(getGameType().gameId)
                    startGameAction()
                    viewState.onGameStarted()
                    viewState.hideBetSumView()

                    // Stored for makeAction, which only an IN_PROGRESS round goes on to use.
                    activeGameId = gameInfo.gameId

                    // IN_PROGRESS shows two cards and waits for makeAction. VICTORY and DRAW are
                    // already decided and show the result at once. Any other status makes no card
                    // call here.
                    when (gameInfo.gameStatus) {
                        RedDogGameStatus.IN_PROGRESS -> {
                            viewState
                                .showCard(gameInfo.firstCard, gameInfo.secondCard, gameInfo.betSum)
                        }
                        // Equal first and second values need the third card from the reply, and a
                        // missing one raises BadDataResponseException. Other hands show only the
                        // two cards with the bet, win sum and new balance.
                        RedDogGameStatus.VICTORY -> {
                            // first and second cards of equal value: a third card is shown
                            if (gameInfo.firstCard.value == gameInfo.secondCard.value) {
                                viewState.showPairCard(
                                    gameInfo.firstCard,
                                    gameInfo.thirdCard
                                            ?: throw BadDataResponseException(),
                                    gameInfo.secondCard, gameInfo.betSum, gameInfo.winSum, gameInfo.balanceNew,
                                    gameInfo.accountId
                                )
                            } else {
                                viewState.showConsCard(
                                    gameInfo.firstCard, gameInfo.secondCard, gameInfo.betSum,
                                    gameInfo.winSum, gameInfo.balanceNew, gameInfo.accountId
                                )
                            }
                        }
                        // Shown the same way as VICTORY. The win sum and new balance come from the
                        // reply, so the view displays whatever the server reports for a draw.
                        RedDogGameStatus.DRAW -> {
                            if (gameInfo.firstCard.value == gameInfo.secondCard.value) {
                                viewState.showPairCard(
                                    gameInfo.firstCard,
                                    gameInfo.thirdCard
                                            ?: throw BadDataResponseException(),
                                    gameInfo.secondCard, gameInfo.betSum, gameInfo.winSum, gameInfo.balanceNew,
                                    gameInfo.accountId
                                )
                            } else {
                                viewState.showConsCard(
                                    gameInfo.firstCard, gameInfo.secondCard, gameInfo.betSum,
                                    gameInfo.winSum, gameInfo.balanceNew, gameInfo.accountId
                                )
                            }
                        }
                        else -> Unit
                    }
                }
            }, { throwable ->
                handleError(throwable) {
                    finishGameAction()
                    showError(it)
                }
            }).disposeOnDetach()
    }

    // Pairs the reply with the balance that paid for it. balance.id chooses the account, and the
    // lucky-wheel bonus is read inside the request lambda.
    private fun makeBetWithBalance(sum: Float, balance: Balance): Single<Pair<GameInfo, Balance>> {
        return getUserManager()
            .secureRequestSingle { repository.makeBet(it, sum, balance.id, getLuckyWheelBonus()) }
            .map { Pair(it, balance) }
    }

    // Sets gameActive to true only for IN_PROGRESS; VICTORY, DRAW and every other status make it
    // false. Both makeBet and makeAction call this before touching the view.
    fun setGameInProgress(gameInfo: GameInfo) {
        gameActive = gameInfo.gameStatus == RedDogGameStatus.IN_PROGRESS
    }

    /**
     * The screen has shown the cards, or the user closed the round's result: a decided round ends
     * here, so the bet is taken again and the table cleared.
     */
    fun onAnimationFinished() {
        // A round still waiting for continue or raise keeps its table and game action.
        if (gameActive) return
        // For a decided round, the state is reset before the game action is finished, so the bet
        // input comes back to an empty table.
        resetState()
        finishGameAction()
    }

    /** The round's result is shown: the balance is the server's after the round. */
    fun onGameFinished(newBalance: Double, accountId: Long) {
        // Passes the values straight to updateBalance; no request is made here.
        updateBalance(newBalance, accountId)
    }

    // The base class loads its data first, then a search for an unfinished round starts.
    override fun onLoadData() {
        super.onLoadData()
        checkNoFinishGame()
    }
}
