/*
 * Builds the scratch lottery presenter by hand from the running app's dependencies and drives it
 * against set server answers. A proxy takes the place of its view and records every view call by
 * name with its arguments. The helpers last, told and balance read that record, so the assertions
 * check what the presenter told the view. The test restores an unfinished ticket from the active
 * answer, then scratches one cell through the continue answer. Last, it buys a new ticket through
 * the play answer, checking the posted bodies and the balance after each step.
 */
package com.melvorix.onexgames.scratchlottery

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
import com.melvorix.onexgames.features.scratchlottery.ScratchLotteryView
import com.melvorix.onexgames.features.scratchlottery.managers.ScratchLotteryRepository
import com.melvorix.onexgames.features.scratchlottery.presenters.ScratchLotteryPresenter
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
import scratchlottery.ScratchLotteryBetResponse
import services.GamesServiceGenerator
import strings.StringsManager

/**
 * The scratch lottery has no screen in the program, so its presenter is built from the running app's
 * parts, as the games' component builds the other old games', and told to a view that keeps what it
 * was shown.
 */
@RunWith(RobolectricTestRunner::class)
class ScratchLotteryPresenterTest {

    @get:Rule
    val backend = StubBackend()

    private val calls = mutableListOf<Pair<String, List<Any?>>>()
    /**
     * hashCode and equals answer by identity, so the same view always compares equal to itself.
     * Every other method is appended to calls in order and returns null.
     */
    private val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ScratchLotteryView::class.java)) { proxy, method, args ->
        when (method.name) {
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args?.get(0)
            else -> null.also { calls += method.name to args.orEmpty().toList() }
        }
    } as ScratchLotteryView

    /**
     * Gives the arguments of the latest call with that name; it throws NoSuchElementException if
     * the view was never told it.
     */
    private fun last(name: String) = calls.last { it.first == name }.second
    private fun told(name: String) = calls.any { it.first == name }
    /**
     * Money of the Balance passed in the latest updateCurrentBalance call, or null before any such
     * call.
     */
    private fun balance() = calls.lastOrNull { it.first == "updateCurrentBalance" }?.let { (it.second[0] as Balance).money }

    /**
     * ActiveGameId 11, GameId 22 and AccountId 1 stay fixed in every ticket answer. Finished, the
     * new balance and the Factors and Fields arrays change per call, and an empty string gives an
     * empty array.
     */
    private fun ticket(finished: Boolean, balance: Double, factors: String, fields: String) = """{"Success": true, "Value": {"Game": {
        "ActiveGameId": 11, "GameId": 22, "AccountId": 1, "BalanceId": 0, "BalanceNew": $balance, "BetSum": 10,
        "Finished": $finished, "Factors": [$factors], "Fields": [$fields]}}}"""

    @Test
    fun anUnfinishedTicketIsScratchedToItsWinThenANewTicketIsBought() {
        UserPreferences(backend.context).saveUser("session", 5L)
        backend.json(
            "user/balances",
            """[{"id": 1, "money": 150.5, "currencyId": 1, "currencySymbol": "$", "currencyIsoCode": "USD", "name": "Main"}]""",
        )
        backend.json("games/limits", """{"Success": true, "Value": {"MinBet": 1, "MaxBet": 100}}""")
        // The active ticket is unfinished and already has one field opened at position 0, which
        // the restore check below reads back.
        backend.json("games/scratchlottery/active", ticket(false, 150.5, "", """{"Position": 0, "Multiplier": 2}"""))
        // Scratching finishes the ticket with factors 2, 0 and 3, opens position 4 and sets the
        // balance to 210.5.
        backend.json(
            "games/scratchlottery/continue",
            ticket(true, 210.5, """{"Factor": 2}, {"Factor": 0}, {"Factor": 3}""", """{"Position": 4, "Multiplier": 3}"""),
        )
        // A bought ticket comes back unfinished, with no fields or factors and a balance of 200.5.
        backend.json("games/scratchlottery/play", ticket(false, 200.5, "", ""))
        // Launched so that the app builds its dependencies; the presenter is attached only to the
        // proxy view.
        launchMainScreen(backend)
        val app = backend.context as App
        val d = app.dependencies
        val games = GamesServiceGenerator(d.serviceGenerator())
        // No game type of its own: the limits the test writes answer every game.
        val presenter = ScratchLotteryPresenter(
            ScratchLotteryRepository(games, d.appSettingsManager()), OneXGamesAnalytics(d.context()), LuckyWheelInteractor(),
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
        // The test waits for restoreGame right after attaching, with no other call in between, so
        // attaching alone must lead the presenter to read the active ticket.
        presenter.attachView(view)
        backend.idleUntil { told("restoreGame") }
        // getFields is nullable, hence the !!; single fails unless exactly one field came back.
        assertEquals(0, (last("restoreGame")[0] as ScratchLotteryBetResponse.Game).getFields()!!.single().getPosition())
        // While the ticket is unfinished no other is sold.
        presenter.makeBet(10f)
        backend.idleUntil()
        assertTrue(backend.server.posted("/games/scratchlottery/play").isEmpty())

        presenter.onActionClick(4)
        backend.idleUntil { told("openCell") }
        // The cell is scratched on the ticket's account, not on an account numbered as the cell.
        val scratch = backend.server.posted("/games/scratchlottery/continue").single()
        // GameId 22 comes from the restored ticket, not ActiveGameId 11. The trailing comma pins
        // AccountId to exactly 1 rather than a longer number that starts with 1.
        assertTrue(scratch, scratch.contains("\"AccountId\":1,") && scratch.contains("\"GameId\":22"))
        assertFalse(scratch, scratch.contains("\"AccountId\":4"))
        // Factors 2, 0 and 3 multiply the bet of 10 by 6.
        assertEquals(listOf(4, "You won <b>60.00 $</b>"), last("openCell").drop(1))
        // The balance after scratching is the continue answer's BalanceNew, 210.5.
        assertEquals(210.5, balance()!!, 0.001)

        presenter.makeBet(10f)
        backend.idleUntil { told("showGame") }
        // single also proves that the earlier makeBet, made while the ticket was open, posted
        // nothing.
        val bet = backend.server.posted("/games/scratchlottery/play").single()
        assertTrue(bet, bet.contains("\"BetSum\":10.0") && bet.contains("\"AccountId\":1"))
        // The play answer's BalanceNew, 200.5, replaces the 210.5 left by the scratch.
        assertEquals(200.5, balance()!!, 0.001)
    }
}
