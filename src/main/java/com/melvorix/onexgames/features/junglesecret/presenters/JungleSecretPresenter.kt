/*
 * Runs one round of a betting game: the player picks an animal and a color, places a bet, sees a
 * result, may open cells in a bonus field, and can then collect the win or start over. On first
 * attach it asks the server for an unfinished game and restores it; if the server reports that no
 * game exists, it loads the available animals and colors for a fresh round instead. The selected
 * animal and color, gameState, currentFactor, canTakeMoney and newGameStarted are shared between
 * the request handlers and the view callbacks, so the order of results decides what the win or
 * lose dialog shows. Token-bearing requests go through getUserManager().secureRequestSingle with
 * the language and whence from appSettingsManager. Each subscription is registered with
 * disposeOnDestroy.
 */
package com.melvorix.onexgames.features.junglesecret.presenters

import analytics.OneXGamesAnalytics
import bonus.GetBonusForOldGameUseCase
import bonus.GetBonusOldGameActivatedUseCase
import bonus.SetBonusForOldGameUseCase
import bonus.SetBonusOldGameStatusUseCase
import com.drarorix.gamesmodel.games.managers.OneXGamesManager
import com.melvorix.onexcore.utils.LogManager
import com.melvorix.onexcore.utils.MoneyFormatter
import com.melvorix.onexcore.utils.toPreciseDouble
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.features.common.repositories.factors.FactorsRepository
import com.melvorix.onexgames.features.junglesecret.JungleSecretView
import org.melvorix.junglesecrets.domain.models.JungleSecretAnimalTypeEnum as JungleSecretAnimalType
import com.melvorix.onexgames.features.junglesecret.models.JungleSecretGameState
import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.onexuser.domain.balance.ScreenBalanceInteractor
import com.melvorix.onexuser.domain.balance.model.BalanceType
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import com.melvorix.onexuser.domain.entity.onexgame.exception.GamesServerException
import com.melvorix.onexuser.domain.managers.UserManager
import connection.ConnectionObserver
import currencies.UserCurrencyInteractor as CurrencyInteractor
import providers.GameTypeInteractor
import strings.StringsManager
import balance.GetAppBalanceForOldGameUseCase
import balance.SetActiveBalanceForOldGameUseCase
import balance.SetAppBalanceForOldGameUseCase
import gamestate.CheckHaveNoFinishOldGameUseCase
import gamestate.NeedShowOldGameNotFinishedDialogUseCase
import gamestate.OldGameFinishStatusChangedUseCase
import gamestate.SetShowOldGameIsNotFinishedDialogUseCase
import io.reactivex.Observable
import com.melvorix.onexgames.features.junglesecret.models.JungleSecretAnimalChoice
import com.melvorix.onexgames.features.junglesecret.models.JungleSecretColorChoice
import com.melvorix.onexgames.features.junglesecret.models.JungleSecretGameResult
import junglesecret.JungleSecretRepository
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
import res.StringRes
import rx.applySchedulers
import rx.withLoading
import settings.AppSettingsManager
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.TimeUnit

/**
 * Most constructor arguments are passed straight to NewLuckyWheelBonusPresenter; only the game
 * repository, the analytics and the settings manager are kept as properties of this class.
 */
@InjectViewState
class JungleSecretPresenter(
        private val jungleSecretManager: JungleSecretRepository,
        private val oneXGamesAnalytics: OneXGamesAnalytics,
        luckyWheelInteractor: LuckyWheelInteractor,
        userManager: UserManager,
        factorsRepository: FactorsRepository,
        stringsManager: StringsManager,
        logManager: LogManager,
        type: OneXGamesType,
        oneXGamesManager: OneXGamesManager,
        appScreensProvider: AppScreensProvider,
        router: Router,
        private val appSettingsManager: AppSettingsManager,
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
) :
        NewLuckyWheelBonusPresenter<JungleSecretView>(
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

    // Fixed at true; nothing in this class assigns it.
    val bonusAllowed: Boolean = true

    var amount: Double = 0.0
    var balanceId: Long = 0L

    // Set true when a result is shown and false once a game field is shown. It decides whether
    // getMoney calls the server and whether the win dialog offers the tripled amount.
    private var canTakeMoney = true
    // Win multiplier shown in the win dialog. A result sets it from its bonus game, and each bonus
    // action replaces it with the server's value rather than adding to it.
    private var currentFactor = 0f
    // Stops startNewGame from loading the characteristics twice. Only a successful load sets it,
    // and only onNewGameResult clears it.
    private var newGameStarted: Boolean = false
    // Read by onShowWinDialog and showFinishDialog to pick the dialog. showGameResult and each
    // bonus action overwrite it with the server's new state.
    private var gameState = JungleSecretGameState.ACTIVE
    // Replaced by view callbacks and by a restored game. Its factor, with the color's factor,
    // gives the multiplier shown in showGameResult.
    private var selectedAnimal = JungleSecretAnimalChoice()
    private var selectedColor = JungleSecretColorChoice()

    fun createGame(betSum: Float) {
        resetState()

        // Only the animal is required here. resetState has already run, but nothing is locked
        // yet, so returning leaves the buttons usable.
        if (selectedAnimal.animal == JungleSecretAnimalType.NO_ANIMAL) {
            viewState.onError(UIResourcesException(StringRes.choose_animal))
            return
        }

        // A rejected bet returns before startGameAction, so there is nothing to undo.
        if (!isBetAllowed(betSum)) return
        // The lock taken here is released by finishGameAction in the error branch below, or later
        // by showFinishDialog after a result.
        startGameAction()
        viewState.clearGameField()
        // The bet is stored before the request, so later calls that read getCurrentBetSum see it
        // even while the request is in flight.
        applyBet(betSum)

        // The balance is fetched first so that its id goes into the request. It is then paired
        // with the server result so that onBetPlaced gets the same balance the bet was made from.
        // The choice list always sends the animal id first and the color id second.
        getActiveBalanceSingle()
            .flatMap { balance ->
                getUserManager()
                        .secureRequestSingle { token ->
                            jungleSecretManager.createGame(
                                    token,
                                    betSum,
                                    appSettingsManager.getLang(),
                                    listOf(selectedAnimal.animal.getAnimalId(), selectedColor.color.getColorId()),
                                    getLuckyWheelBonus(),
                                    balance.id,
                                    appSettingsManager.getWhence()
                            )
                        }
                        .map { it to balance }
            }
            .applySchedulers()
            .withLoading(viewState::showProgress)
            .subscribe({ (jungleSecretResult, balance) ->
                updateActiveState(jungleSecretResult.newState)
                // The server's account id and new balance are handed on with the local bet sum.
                onBetPlaced(balance, betSum, jungleSecretResult.accountId, jungleSecretResult.newBalance)

                // The bet is logged for analytics only after the server has accepted it.
                oneXGamesAnalytics.logGameBet(getGameType().gameId)

                viewState.hideBetView()
                showGameResult(jungleSecretResult)
            }, {
                // Clears the round and releases the action lock before the error is shown, so the
                // player can bet again.
                resetState()
                finishGameAction()
                handleError(it)
            })
            .also(::disposeOnDestroy)
    }

    // Public entry point that only stores the bet sum through the base class.
    fun applyBet(betSum: Float) {
        setBetSum(betSum)
    }

    private fun getActiveGame() {
        getUserManager()
                .secureRequestSingle { jungleSecretManager.getActiveGame(it) }
                .toObservable()
                // the active game is shown together with the available animals and colors
                .zipWith(jungleSecretManager.getCharacteristics()) { activeGame, characteristics ->
                    activeGame to characteristics
                }
                .applySchedulers()
                .withLoading(viewState::showProgress)
                .subscribe({ (activeGame, characteristics) ->
                    updateActiveState(activeGame.result?.newState ?: JungleSecretGameState.ACTIVE)
                    viewState.showActiveGame()

                    // A restored game carries its own animal and color, which are matched against
                    // the loaded characteristics below.
                    val animalType = activeGame.animal
                    val colorType = activeGame.color

                    // The match supplies the factors that showGameResult multiplies. A type
                    // missing from the characteristics falls back to a fresh default choice, and
                    // that default's factor is used instead.
                    selectedAnimal = characteristics.animals.find {
                        it.animal == animalType
                    } ?: JungleSecretAnimalChoice()

                    selectedColor = characteristics.colors.find {
                        it.color == colorType
                    } ?: JungleSecretColorChoice()

                    run {
                        viewState.hideBetView()
                        activeGame.result?.let {
                            // A restored result goes through the same reset, lock and display
                            // steps as a fresh bet, so canTakeMoney, gameState and currentFactor
                            // end up set the same way.
                            resetState()
                            startGameAction()
                            showGameResult(it)
                        }
                        // This runs after the result, so when a game has both a result and a
                        // field, canTakeMoney ends up false and the bonus field is what the player
                        // sees.
                        activeGame.field?.let { showGameField(animalType, it) }
                    }

                    viewState.setBonus(activeGame.bonus)

                    // The bet shown after a restore is the one stored on the server game.
                    setBetSum(activeGame.betSum)
                }, {
                    // Only a server "game not found" counts as a normal fresh start. Other server
                    // errors and non-server exceptions both go to showError.
                    (it as? GamesServerException)?.let { gamesServerException ->
                        if (gamesServerException.gameNotFound()) {
                            startNewGame()
                        } else {
                            showError(it)
                        }
                    } ?: showError(it)
                })
                .also(::disposeOnDestroy)
    }

    // A failed load leaves the flag false, so a later reset or resetGame tries the load again.
    private fun startNewGame() {
        if (newGameStarted) return

        jungleSecretManager.getCharacteristics()
                .applySchedulers()
                .withLoading(viewState::showProgress)
                .subscribe({
                    newGameStarted = true
                    viewState.showCharacteristics(it.animals, it.colors)
                }, ::handleError)
                .also(::disposeOnDestroy)
    }

    // Once the field is shown, getMoney no longer calls the server and the win dialog leaves the
    // tripled amount empty.
    private fun showGameField(winType: JungleSecretAnimalType, field: List<List<JungleSecretAnimalType>>) {
        viewState.clearGameField()
        viewState.showGameField(winType, field)
        canTakeMoney = false
    }

    // The active id comes from activeIdSingle, and the request also sends the current bet. The
    // response body is not read: on success an empty field is drawn for the selected animal.
    fun getBonusGame() {
        activeIdSingle()
                .flatMap { id ->
                    getUserManager()
                            .secureRequestSingle {
                                jungleSecretManager.getBonusGame(
                                        it,
                                        getCurrentBetSum(),
                                        id,
                                        appSettingsManager.getLang(),
                                        appSettingsManager.getWhence()
                                )
                            }
                }
                .applySchedulers()
                .withLoading(viewState::showProgress)
                .subscribe({
                    viewState.hideBetView()
                    showGameField(selectedAnimal.animal, emptyList())
                }, ::handleError)
                .also(::disposeOnDestroy)
    }

    // The base reset runs first. startNewGame does nothing while newGameStarted is still true.
    override fun reset() {
        super.reset()
        startNewGame()
    }

    // Takes the action lock before the request. On success the lock stays held until
    // showFinishDialog releases it; on error it is released through handleError's callback.
    fun makeActionBonusGame(
            actionCoord: List<Int>,
            openedAnimals: Int
    ) {
        startGameAction()
        activeIdSingle().flatMap { id ->
            getUserManager()
                    .secureRequestSingle {
                        jungleSecretManager.makeAction(
                                it,
                                getCurrentBetSum(),
                                id,
                                appSettingsManager.getLang(),
                                actionCoord,
                                openedAnimals,
                                appSettingsManager.getWhence()
                        )
                    }
        }.applySchedulers()
                .withLoading(viewState::showProgress)
                .subscribe({
                    // The view state and gameState are both taken from the same newState, so the
                    // next win dialog matches what the view shows.
                    updateActiveState(it.newState)
                    viewState.updateBonusField(it.added)
                    gameState = it.newState
                    currentFactor = it.factor
                }, {
                    handleError(it) {
                        finishGameAction()
                    }
                }).also(::disposeOnDestroy)
    }

    // Restoring or starting the game once, when the first view attaches.
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        getActiveGame()
    }

    // Clears the local round and the view, releases the action lock, then loads characteristics if
    // no new game is already loaded.
    fun resetGame() {
        resetState()
        viewState.hideBetView()
        viewState.resetView()
        finishGameAction()
        startNewGame()
    }

    // When canTakeMoney is true the win is collected on the server first; otherwise the round is
    // only reset locally, and no request is sent.
    fun getMoney() {
        if (canTakeMoney)
            activeIdSingle().flatMap { id ->
                        getUserManager()
                                .secureRequestSingle {
                                    jungleSecretManager.getMoney(
                                            it,
                                            getCurrentBetSum(),
                                            id,
                                            appSettingsManager.getLang(),
                                            appSettingsManager.getWhence()
                                    )
                                }
                    }.applySchedulers()
                    .withLoading(viewState::showProgress)
                    .subscribe({
                        // The balance is updated before the round is reset, so the new amount is
                        // in place when the view is cleared.
                        updateBalance(it.newBalance, it.accountId)
                        resetRound()
                    }, ::handleError)
                    .also(::disposeOnDestroy)
        else resetRound()
    }

    // View callbacks only store the choice; nothing is sent until createGame.
    fun onAnimalChoiceChanged(animal: JungleSecretAnimalChoice) {
        selectedAnimal = animal
    }

    fun onColorChoiceChanged(color: JungleSecretColorChoice) {
        selectedColor = color
    }

    fun onAgainClick() {
        // The bet is read before createGame clears the old round.
        createGame(getCurrentBetSum())
    }

    // Allows the next startNewGame call to reload the characteristics.
    fun onNewGameResult() {
        newGameStarted = false
    }

    // Only releases the action lock; it does not change gameState or the selections.
    fun onAutoPlayClick() {
        finishGameAction()
    }

    // onGameEnded runs before resetGame clears the round state.
    private fun resetRound() {
        onGameEnded()
        resetGame()
    }

    // Every state other than ACTIVE counts as finished, including WIN and LOSE.
    private fun updateActiveState(state: JungleSecretGameState) {
        if (state == JungleSecretGameState.ACTIVE) viewState.onGameStarted() else viewState.onGameFinished()
    }

    // Action buttons stay visible only while the game is still ACTIVE.
    fun onShowWinDialog(currencySymbol: String) {
        viewState.setActionButtonsVisible(gameState == JungleSecretGameState.ACTIVE)

        // The dialog appears after a fixed 800 ms delay. Because the subscription is disposed on
        // destroy, it cannot fire after the presenter is gone.
        Observable.just(currencySymbol)
            .delay(800L, TimeUnit.MILLISECONDS)
            .applySchedulers()
            .subscribe(this::showFinishDialog)
            .also(::disposeOnDestroy)
    }

    private fun showFinishDialog(currencySymbol: String) {
        // The action lock is released whichever state applies, including states with no dialog.
        finishGameAction()
        when (gameState) {
            // An ACTIVE game shows the win dialog only while money can still be taken, so once a
            // bonus field is shown nothing appears here.
            JungleSecretGameState.ACTIVE -> if (canTakeMoney) showWinAmount(currencySymbol)
            JungleSecretGameState.WIN -> {
                onGameEnded()
                showWinAmount(currencySymbol)
            }
            JungleSecretGameState.LOSE -> {
                onGameEnded()
                // The lose dialog shows the bet that onAgainClick replays.
                viewState.showLoseDialog(getCurrentBetSum(), currencySymbol)
            }
            else -> Unit
        }
    }

    // Example: an animal factor of 1.5 and a color factor of 2.25 give 3.375, which is shown as
    // "3.38".
    private fun showGameResult(result: JungleSecretGameResult) = with(result) {
        // Each factor goes through its decimal string because BigDecimal(String) keeps the short
        // decimal form, not the full binary value of the number. Rounding is away from zero at two
        // places, so 3.371 is shown as "3.38", never "3.37".
        val factor = BigDecimal(
                selectedAnimal.factor.toString()
        ).multiply(BigDecimal(selectedColor.factor.toString())).setScale(2, RoundingMode.UP).toString()

        viewState.clearGameField()
        viewState.showResult(this, selectedAnimal.animal, selectedColor.color, factor)
        // The buttons are hidden until onShowWinDialog decides from gameState whether to show them
        // again.
        viewState.setActionButtonsVisible(false)
        // A fresh result reopens collection, takes the server's state and takes the bonus factor
        // as the current win multiplier.
        canTakeMoney = true
        gameState = newState
        currentFactor = bonusGame.factor

        // The bet sum from the server result overwrites the locally stored one.
        setBetSum(betSum)
    }

    // the bonus win is three times the current win
    private fun showWinAmount(winCurr: String) = with(viewState) {
        // With currentFactor 2.5 and canTakeMoney true, the dialog gets 2.5 and 7.5, formatted by
        // MoneyFormatter. With canTakeMoney false, the second value is an empty string.
        showWinDialog(
                MoneyFormatter.format(currentFactor.toPreciseDouble()),
                if (canTakeMoney) MoneyFormatter.format((3 * currentFactor).toPreciseDouble()) else "",
                canTakeMoney,
                winCurr
        )
    }

    companion object
}
