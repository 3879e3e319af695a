/*
 * Builds SattaMatkaPresenter by hand from the running app's dependencies and new use-case objects.
 * It attaches a proxy view that records every call, then plays one round against StubBackend. The
 * order matters. The view is attached first, then the presenter loads limits and coefficients. The
 * chosen columns enable the action button, and then the bet is posted. Finally a result timer,
 * driven by the backend's test clock, reveals the winning numbers. The assertions read back the
 * recorded calls by method name and check the posted request body.
 */
package com.melvorix.onexgames.sattamatka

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
import com.melvorix.onexgames.features.sattamatka.SattaMatkaView
import com.melvorix.onexgames.features.sattamatka.presenters.SattaMatkaPresenter
import com.melvorix.onexgames.features.sattamatka.repositories.SattaMatkaRepository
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
import java.util.concurrent.TimeUnit
import luckywheel.LuckyWheelInteractor
import oldgame.AddNewIdForOldGameUseCase
import oldgame.ClearLocalDataSourceFromOldGameUseCase
import oldgame.GetOldGameBonusAllowedScenario
import oldgame.IsBonusAccountUseCase
import oldgame.RemoveLastOldGameIdUseCase
import oldgame.RemoveOldGameIdUseCase
import oldgame.SetOldGameTypeUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * Satta Matka has no screen in the program, so its presenter is built from the running app's parts,
 * as the games' component builds the other old games', and told to a view that keeps what it was shown.
 */
@RunWith(RobolectricTestRunner::class)
class SattaMatkaPresenterTest {

    @get:Rule
    val backend = StubBackend()

    /**
     * Each call the view receives, in order, as a method name and its arguments; the helpers below
     * search it from the end.
     */
    private val calls = mutableListOf<Pair<String, List<Any?>>>()
    /**
     * Answers every SattaMatkaView method. hashCode and equals go by identity, so the proxy can be
     * compared and kept in collections. Every other call is recorded and returns null, which fits
     * only methods returning Unit or a nullable type.
     */
    private val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SattaMatkaView::class.java)) { proxy, method, args ->
        when (method.name) {
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args?.get(0)
            else -> null.also { calls += method.name to args.orEmpty().toList() }
        }
    } as SattaMatkaView

    /**
     * Arguments of the most recent call by that name; throws NoSuchElementException if no such
     * call happened.
     */
    private fun last(name: String) = calls.last { it.first == name }.second
    private fun told(name: String) = calls.any { it.first == name }
    /**
     * Money of the Balance passed to the latest updateCurrentBalance call, or null if the balance
     * was never shown.
     */
    private fun balance() = calls.lastOrNull { it.first == "updateCurrentBalance" }?.let { (it.second[0] as Balance).money }

    @Test
    fun aBetOnTheChosenColumnsShowsTheDrawnNumbersThenTheWinningOnesAndTheNewBalance() {
        UserPreferences(backend.context).saveUser("session", 5L)
        backend.json(
            "user/balances",
            """[{"id": 1, "money": 150.5, "currencyId": 1, "currencySymbol": "$", "currencyIsoCode": "USD", "name": "Main"}]""",
        )
        backend.json("games/limits", """{"Success": true, "Value": {"MinBet": 1, "MaxBet": 100}}""")
        // Three coefficients, which the presenter passes on to setCoeffs as one list.
        backend.json("games/sattamatka/coefs", """{"Success": true, "Value": [9.5, 90.0, 150.0]}""")
        // ResultNumbers are the drawn numbers and WinningNumbers those revealed later; BalanceNew
        // 140.5 is 150.5 less the 10 bet.
        backend.json(
            "games/sattamatka/play",
            """{"Success": true, "Value": {"AccountId": 1, "BalanceNew": 140.5, "ResultNumbers": [3, 7], "WinningNumbers": [7]}}""",
        )
        // Launching builds the dependencies the presenter is assembled from.
        launchMainScreen(backend)
        val app = backend.context as App
        val d = app.dependencies
        val games = GamesServiceGenerator(d.serviceGenerator())
        // No game type of its own: the limits the test writes answer every game.
        val presenter = SattaMatkaPresenter(
            SattaMatkaRepository(games, d.appSettingsManager()), OneXGamesAnalytics(d.context()), LuckyWheelInteractor(),
            OneXGamesManager(games), d.appScreensProvider(), d.userManager(), FactorsRepository(games),
            StringsManager(d.context()), LogManager(), OneXGamesType.DICE, app.router, d.balanceInteractor(),
            d.screenBalanceInteractor(), UserCurrencyInteractor(d.balanceInteractor()), BalanceType.GAMES,
            d.gameTypeInteractor(), GetBonusForOldGameUseCase(), RemoveOldGameIdUseCase(), RemoveLastOldGameIdUseCase(),
            SetOldGameTypeUseCase(), SetBonusOldGameStatusUseCase(), GetBonusOldGameActivatedUseCase(),
            AddNewIdForOldGameUseCase(), ClearLocalDataSourceFromOldGameUseCase(), OldGameFinishStatusChangedUseCase(),
            SetBonusForOldGameUseCase(), SetActiveBalanceForOldGameUseCase(), SetAppBalanceForOldGameUseCase(),
            GetAppBalanceForOldGameUseCase(), CheckHaveNoFinishOldGameUseCase(), GetOldGameBonusAllowedScenario(),
            NeedShowOldGameNotFinishedDialogUseCase(), SetShowOldGameIsNotFinishedDialogUseCase(),
            GetPromoItemsSingleUseCase(), IsBonusAccountUseCase(), d.connectionObserver(), GetNYPromotionEnabledUseCase(),
            DisableNYPromotionForSessionUseCase(), d.errorHandler(),
        )
        // Attaching starts the loading that ends in setFactors; the test waits for it before
        // giving any input.
        presenter.attachView(view)
        backend.idleUntil { told("setFactors") }

        // The 10 given here comes back in the bet body as BetSum 10.0.
        presenter.loadCoeffs(10f)
        backend.idleUntil { told("startGame") }
        // last returns the argument list, so the one coefficient list arrives wrapped in another
        // list.
        assertEquals(listOf(listOf(9.5, 90.0, 150.0)), last("setCoeffs"))

        // One entry per column position. The entries set to 1 sit at indexes 1 and 2, which become
        // Columns [1,2] and ColumnsCount 2 in the bet body.
        presenter.setChosenPositions(listOf(0, 1, 1, 0))
        // Any chosen column is enough to enable the action button.
        assertEquals(listOf(true), last("allowActionButton"))
        presenter.placeBet(listOf(1, 2, 3, 4) to listOf(5, 6, 7, 8))
        backend.idleUntil { told("waitingForResult") }
        val bet = backend.server.posted("/games/sattamatka/play").single()
        assertTrue(bet, bet.contains("\"AccountId\":1") && bet.contains("\"BetSum\":10.0"))
        assertTrue(bet, bet.contains("\"ColumnsCount\":2") && bet.contains("\"Columns\":[1,2]"))
        // The drawn numbers 3 and 7 are shown at once, before any winners.
        assertEquals(listOf(listOf(3, 7)), last("waitingForResult"))
        // Money is read as a Double, hence the tolerance.
        assertEquals(140.5, balance()!!, 0.001)

        // The winning numbers are shown two seconds after the drawn ones.
        presenter.startResultTimer()
        // After one second of test clock, the winners are still hidden.
        backend.time.advanceTimeBy(1, TimeUnit.SECONDS)
        backend.idleUntil()
        assertFalse(told("showWinningNumbers"))
        backend.time.advanceTimeBy(1, TimeUnit.SECONDS)
        // At two seconds the timer fires: the winner 7 is shown and the round is reported
        // finished.
        backend.idleUntil { told("showWinningNumbers") }
        assertEquals(listOf(listOf(7)), last("showWinningNumbers"))
        assertTrue(told("onGameFinished"))
    }
}
