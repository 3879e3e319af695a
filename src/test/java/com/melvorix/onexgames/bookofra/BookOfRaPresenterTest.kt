/*
 * Builds BookOfRaPresenter by hand from the app's GamesDependencies and attaches a proxy view that
 * records every call into told. The test saves a user, sets the stub's answers for balances,
 * limits and play, launches the main screen, and waits until setFactors has been told before
 * betting. After makeBet it checks the posted play body, the new balance and the reels. Each later
 * onResultAnimationEnd call moves the shown result one step, first to the paying line, then to the
 * win.
 */
package com.melvorix.onexgames.bookofra

import analytics.OneXGamesAnalytics
import balance.GetAppBalanceForOldGameUseCase
import balance.SetActiveBalanceForOldGameUseCase
import balance.SetAppBalanceForOldGameUseCase
import bonus.GetBonusForOldGameUseCase
import bonus.GetBonusOldGameActivatedUseCase
import bonus.SetBonusForOldGameUseCase
import bonus.SetBonusOldGameStatusUseCase
import bookofradata.SpinResult
import bookofradomain.BookOfRaInteractor
import com.drarorix.gamesmodel.games.managers.OneXGamesManager
import com.melvorix.onexcore.utils.LogManager
import com.melvorix.onexgames.features.bookofra.data.repository.BookOfRaRepository
import com.melvorix.onexgames.features.bookofra.presentation.BookOfRaPresenter
import com.melvorix.onexgames.features.bookofra.presentation.BookOfRaView
import com.melvorix.onexgames.features.common.repositories.factors.FactorsRepository
import com.melvorix.onexuser.data.user.UserPreferences
import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.balance.model.BalanceType
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import currencies.UserCurrencyInteractor
import di.GamesDependencies
import di.GamesModule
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
import org.junit.Assert.assertArrayEquals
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
import org.melvorix.ui_common.dependencies.DependenciesProvider
import org.robolectric.RobolectricTestRunner
import services.GamesServiceGenerator
import strings.StringsManager

/**
 * Book of Ra has no screen: its presenter, made from the app's games dependencies as the games'
 * injector makes the others, plays a bet against the server stand-in and tells a recording view.
 */
@RunWith(RobolectricTestRunner::class)
class BookOfRaPresenterTest {

    @get:Rule
    val backend = StubBackend()

    /**
     * Every call made on the view, in order, as a method name with its argument list. told(name)
     * returns the argument lists of each call with that name, oldest first.
     */
    private val told = mutableListOf<Pair<String, List<Any?>>>()
    private fun told(name: String) = told.filter { it.first == name }.map { it.second }

    /**
     * Identity hashCode and equals let the presenter hold and compare the attached view. Every
     * other method is recorded and returns null, which fits only view methods with no result.
     */
    private val view = Proxy.newProxyInstance(BookOfRaView::class.java.classLoader, arrayOf(BookOfRaView::class.java)) { proxy, method, args ->
        when (method.name) {
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args?.get(0)
            "toString" -> "recording BookOfRaView"
            else -> told.add(method.name to args.orEmpty().toList()).let { null }
        }
    } as BookOfRaView

    private fun presenter(): BookOfRaPresenter {
        val app = backend.context as App
        // Both casts fail if the app does not provide GamesDependencies. A single
        // GamesServiceGenerator, built from the app's service generator, feeds the repository, the
        // games manager and the factors repository, so all their requests reach the same backend.
        // The constructor arguments are positional and must keep this order.
        val d = (app as DependenciesProvider).dependencies() as GamesDependencies
        val games = GamesServiceGenerator(d.serviceGenerator())
        return BookOfRaPresenter(
            BookOfRaInteractor(BookOfRaRepository(games, d.appSettingsManager())),
            GamesModule().oneXGamesAnalytics(d), d.appScreensProvider(), d.userManager(), OneXGamesManager(games),
            LuckyWheelInteractor(), FactorsRepository(games), StringsManager(d.context()), LogManager(),
            // No game type of its own: the limits are asked under another slot's.
            OneXGamesType.WESTERN_SLOT, app.router, d.balanceInteractor(), d.screenBalanceInteractor(),
            UserCurrencyInteractor(d.balanceInteractor()), BalanceType.GAMES, d.gameTypeInteractor(),
            GetBonusForOldGameUseCase(), RemoveOldGameIdUseCase(), RemoveLastOldGameIdUseCase(), SetOldGameTypeUseCase(),
            SetBonusOldGameStatusUseCase(), GetBonusOldGameActivatedUseCase(), AddNewIdForOldGameUseCase(),
            ClearLocalDataSourceFromOldGameUseCase(), OldGameFinishStatusChangedUseCase(), SetBonusForOldGameUseCase(),
            SetActiveBalanceForOldGameUseCase(), SetAppBalanceForOldGameUseCase(), GetAppBalanceForOldGameUseCase(),
            CheckHaveNoFinishOldGameUseCase(), GetOldGameBonusAllowedScenario(), NeedShowOldGameNotFinishedDialogUseCase(),
            SetShowOldGameIsNotFinishedDialogUseCase(), GetPromoItemsSingleUseCase(), IsBonusAccountUseCase(),
            d.connectionObserver(), GetNYPromotionEnabledUseCase(), DisableNYPromotionForSessionUseCase(), d.errorHandler(),
        )
    }

    @Test
    fun aBetShowsTheReelsThenItsPayingLineThenTheWinAndTheNewBalance() {
        UserPreferences(backend.context).saveUser("session", 5L)
        backend.json(
            "user/balances",
            """[{"id": 1, "money": 150.5, "currencyId": 1, "currencySymbol": "$", "currencyIsoCode": "USD", "name": "Main"}]""",
        )
        backend.json("games/limits", """{"Success": true, "Value": {"MinBet": 1, "MaxBet": 100}}""")
        backend.json(
            "games/bookofra/play",
            """{"Success": true, "Value": {"AccountId": 1, "BalanceNew": 170.5, "WinSum": 30.0, "Rounds": [
                {"FreeSpins": 0, "BonusCount": 0, "Field": [[1, 2, 3, 4, 5], [6, 7, 8, 9, 1], [2, 3, 4, 5, 6]],
                 "Wins": [{"WinSum": 30.0, "WinLine": 4, "Positions": [[0, 0], [1, 1], [2, 2]]}]}]}}""",
        )
        launchMainScreen(backend).get()
        val presenter = presenter()
        presenter.attachView(view)
        // Betting only after setFactors has been told means the presenter's start-up loading has
        // reached the view first.
        backend.idleUntil { told("setFactors").isNotEmpty() }

        presenter.makeBet(10f)
        backend.idleUntil { told("showField").isNotEmpty() }
        val play = backend.server.posted("/games/bookofra/play").single()
        // Bet sum 10.0 comes from makeBet; account id 1 is the balance from the user/balances
        // answer. play is the assertion message, so a failure prints the body.
        assertTrue(play, play.contains("\"BetSum\":10.0") && play.contains("\"AccountId\":1"))
        // last() takes the latest balance told; 170.5 is BalanceNew from the play answer,
        // replacing the 150.5 the balances answer started with.
        assertEquals(170.5, (told("updateCurrentBalance").last()[0] as Balance).money, 0.001)
        // The server's 3 rows of 5 are shown as 5 reels of 3.
        assertArrayEquals(intArrayOf(1, 6, 2), (told("showField").single()[0] as Array<*>)[0] as IntArray)

        presenter.onResultAnimationEnd()
        val line = told("showSpinResult").single()[0] as SpinResult
        assertEquals(4, line.winLine)
        assertEquals(listOf(1, 7, 4), line.symbols.toList())

        // The second animation end tells showWin exactly once, with the win sum 30.0 as its only
        // argument.
        presenter.onResultAnimationEnd()
        assertEquals(listOf(listOf<Any?>(30.0)), told("showWin"))
    }
}
