/*
 * Runs the Fruit Blast presenter against a stubbed backend with no fragment: the app is launched
 * and the presenter is built by hand from its dependency graph. A proxy stands in for the view and
 * records every call in order. The test then reads the last call of a given name to follow the
 * presenter through attach, bet, action and restore. The stubbed answers share one JSON shape
 * built by `round`, so the bet's and the action's answers differ only in state, step, balance and
 * win.
 */
package com.melvorix.onexgames.fruitblast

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
import com.melvorix.onexgames.features.common.repositories.factors.FactorsRepository
import com.melvorix.onexgames.features.fruitblast.FruitBlastView
import com.melvorix.onexgames.features.fruitblast.presenters.FruitBlastPresenter
import com.melvorix.onexgames.features.fruitblast.repositories.FruitBlastRepository
import com.melvorix.onexuser.data.user.UserPreferences
import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.balance.model.BalanceType
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import currencies.UserCurrencyInteractor
import gamestate.CheckHaveNoFinishOldGameUseCase
import gamestate.NeedShowOldGameNotFinishedDialogUseCase
import gamestate.OldGameFinishStatusChangedUseCase
import gamestate.SetShowOldGameIsNotFinishedDialogUseCase
import java.lang.reflect.Proxy
import luckywheel.LuckyWheelInteractor
import oldgame.AddNewIdForOldGameUseCase
import oldgame.ClearLocalDataSourceFromOldGameUseCase
import oldgame.GetOldGameBonusAllowedScenario
import oldgame.IsBonusAccountUseCase
import oldgame.RemoveLastOldGameIdUseCase
import oldgame.RemoveOldGameIdUseCase
import oldgame.SetOldGameTypeUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.client1.launchMainScreen
import org.melvorix.core.domain.usecases.DisableNYPromotionForSessionUseCase
import org.melvorix.core.domain.usecases.GetNYPromotionEnabledUseCase
import org.melvorix.core.domain.usecases.GetPromoItemsSingleUseCase
import org.robolectric.RobolectricTestRunner
import services.GamesServiceGenerator
import strings.StringsManager

/**
 * Fruit Blast has no screen in the program, so its presenter is built from the running app's parts,
 * as the games' component builds the other old games', and told to a view that keeps what it was shown.
 */
@RunWith(RobolectricTestRunner::class)
class FruitBlastPresenterTest {

    @get:Rule
    val backend = StubBackend()

    private val calls = mutableListOf<Pair<String, List<Any?>>>()
    /**
     * A dynamic proxy implements `FruitBlastView` without a class. Identity hashCode and equals
     * let the presenter compare and store the view. Every other method is recorded by name with
     * its arguments and returns null.
     */
    private val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FruitBlastView::class.java)) { proxy, method, args ->
        when (method.name) {
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args?.get(0)
            else -> null.also { calls += method.name to args.orEmpty().toList() }
        }
    } as FruitBlastView

    /**
     * The arguments of the newest call named `name`; it throws if the presenter never made that
     * call.
     */
    private fun last(name: String) = calls.last { it.first == name }.second
    /**
     * The money of the newest balance pushed to the view, or null before any; the waits below poll
     * this until the stubbed BalanceNew arrives.
     */
    private fun balance() = calls.lastOrNull { it.first == "updateCurrentBalance" }?.let { (it.second[0] as Balance).money }

    /**
     * One round's answer with a fixed board of cells [[1, 2], [3, 1]], bonuses [4] and one fruit
     * factor; only state, step, balance and win vary.
     */
    private fun round(state: String, step: Int, balance: Double, winSum: Double) = """{"Success": true, "Value": {"GameId": 7,
        "AccountId": 1, "BalanceNew": $balance, "BonusInfo": {}, "State": "$state", "ActionStep": $step, "BetSum": 10,
        "Amount": 10, "WinSum": $winSum, "Board": {"Cells": [[1, 2], [3, 1]], "Bonuses": [4], "Factors": [{"Fruit": 1, "Factor": 2.5}]}}}"""

    @Test
    fun aBetStartsTheRoundAndAChoiceEndsItWithTheWinAndTheNewBalance() {
        UserPreferences(backend.context).saveUser("session", 5L)
        backend.json(
            "user/balances",
            """[{"id": 1, "money": 150.5, "currencyId": 1, "currencySymbol": "$", "currencyIsoCode": "USD", "name": "Main"}]""",
        )
        backend.json("games/limits", """{"Success": true, "Value": {"MinBet": 1, "MaxBet": 100}}""")
        // The failing active-game answer means no unfinished round is found on attach.
        backend.json("games/fruitblast/active", """{"Success": false, "ErrorCode": 101, "Error": "no game"}""")
        backend.json("games/fruitblast/bet", round("ACTIVE", 1, 140.5, 0.0))
        backend.json("games/fruitblast/action", round("WIN", 2, 165.5, 25.0))
        launchMainScreen(backend)
        val app = backend.context as App
        val d = app.dependencies
        // Built over the app's own service generator, so the presenter's requests go to the
        // stubbed backend like a screen's would.
        val games = GamesServiceGenerator(d.serviceGenerator())
        // No game type of its own: the limits the test writes answer every game.
        val presenter = FruitBlastPresenter(
            FruitBlastRepository(games, d.appSettingsManager()), OneXGamesAnalytics(d.context()), LuckyWheelInteractor(),
            d.userManager(), FactorsRepository(games), StringsManager(d.context()), LogManager(), OneXGamesType.DICE,
            app.router, OneXGamesManager(games), d.appScreensProvider(), d.balanceInteractor(), d.screenBalanceInteractor(),
            UserCurrencyInteractor(d.balanceInteractor()), BalanceType.GAMES, d.gameTypeInteractor(),
            GetBonusForOldGameUseCase(), RemoveOldGameIdUseCase(), RemoveLastOldGameIdUseCase(), SetOldGameTypeUseCase(),
            SetBonusOldGameStatusUseCase(), GetBonusOldGameActivatedUseCase(), AddNewIdForOldGameUseCase(),
            ClearLocalDataSourceFromOldGameUseCase(), OldGameFinishStatusChangedUseCase(), SetBonusForOldGameUseCase(),
            SetActiveBalanceForOldGameUseCase(), SetAppBalanceForOldGameUseCase(), GetAppBalanceForOldGameUseCase(),
            CheckHaveNoFinishOldGameUseCase(), GetOldGameBonusAllowedScenario(), NeedShowOldGameNotFinishedDialogUseCase(),
            SetShowOldGameIsNotFinishedDialogUseCase(), GetPromoItemsSingleUseCase(), IsBonusAccountUseCase(),
            d.connectionObserver(), GetNYPromotionEnabledUseCase(), DisableNYPromotionForSessionUseCase(), d.errorHandler(),
        )
        presenter.attachView(view)
        // Attaching starts the presenter's loading; both calls must have reached the view before
        // the board's state is read.
        backend.idleUntil { calls.any { it.first == "setFactors" } && calls.any { it.first == "showBoard" } }
        // No unfinished round: the board is hidden until a bet.
        assertEquals(listOf(false), last("showBoard"))

        presenter.makeBet(10f)
        // 140.5 is the bet's stubbed BalanceNew, so reaching it means the bet's answer has been
        // handled.
        backend.idleUntil { balance() == 140.5 }
        val bet = backend.server.posted("/games/fruitblast/bet").single()
        assertTrue(bet, bet.contains("\"BetSum\":10.0") && bet.contains("\"AccountId\":1"))
        // `updateBoard` receives the stubbed cells and bonuses as two arguments.
        assertEquals(listOf(listOf(listOf(1, 2), listOf(3, 1)), listOf(4)), last("updateBoard"))
        assertEquals(listOf(false), last("showBetView"))

        presenter.makeAction(listOf(0, 1))
        backend.idleUntil { balance() == 165.5 }
        val action = backend.server.posted("/games/fruitblast/action").single()
        // The chosen cells go out as Choice, with ActionStep equal to the 1 that the bet's answer
        // carried.
        assertTrue(action, action.contains("\"Choice\":[0,1]") && action.contains("\"ActionStep\":1"))

        // The win is shown only on restore, after the action's answer has set the new balance of
        // 165.5.
        presenter.restoreGameState()
        backend.idleUntil { calls.any { it.first == "showWin" } }
        // Only the first three arguments of `showWin` are checked; after the win the bet view is
        // shown again for the next round.
        assertEquals(listOf(10f, "$", 10f), last("showWin").take(3))
        assertEquals(listOf(true), last("showBetView"))
    }
}
