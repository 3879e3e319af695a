/*
 * Exercises the bet history interactor taken from the running app's dependencies against the stub.
 * untick rewrites one history type's coupon filters so that a given status is deselected.
 * getHistory is then fetched for each type: the toto result is checked by bet id, and the auto
 * request is checked by the statuses it posted. The second test checks the id lookups of the
 * history and casino game type enums and needs no app state.
 */
package com.melvorix.domain.bethistory

import com.melvorix.domain.bethistory.model.BetHistoryType
import com.melvorix.domain.bethistory.model.CasinoHistoryGameType
import com.melvorix.domain.bethistory.model.CouponStatus
import com.melvorix.onexuser.data.user.UserPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.client1.launchMainScreen
import org.robolectric.RobolectricTestRunner

/** The history's status rules as the server sees them: toto filtered here, auto bets by the server. */
@RunWith(RobolectricTestRunner::class)
class BetHistoryInteractorRulesTest {

    @get:Rule
    val backend = StubBackend()

    private val history get() = (backend.context as App).dependencies.betHistoryInteractor()

    /**
     * Reads the current filters for type, clears selected only on entries with the given status,
     * and stores the whole list back; every other entry keeps its flag.
     */
    private fun untick(type: BetHistoryType, status: CouponStatus) =
        history.updateCouponsStatus(type, history.getCoupons(type).map { if (it.status == status) it.copy(selected = false) else it })

    @Test
    fun totoDropsUntickedStatusesHereWhileAutoBetsSendTheTickedOnes() {
        UserPreferences(backend.context).saveUser("token-1", 7L)
        launchMainScreen(backend)
        backend.json(
            "BetHistory/Toto",
            """{"items": [{"id": "1", "status": 0, "betSum": 1.0}, {"id": "2", "status": 2, "betSum": 1.0}]}""",
        )
        backend.json("BetHistory/Auto", """{"items": []}""")
        untick(BetHistoryType.TOTO, CouponStatus.WIN)
        untick(BetHistoryType.AUTO, CouponStatus.AUTOBET_DROPPED)

        // The toto answer holds two items. After WIN is unticked, only id 1 is expected back, so
        // here the dropping happens on the returned result.
        val toto = history.getHistory(BetHistoryType.TOTO, null, "", false).blockingGet()
        history.getHistory(BetHistoryType.AUTO, null, "", false).blockingGet()

        assertEquals(listOf("1"), toto.items.map { it.betId })
        val sent = backend.server.posted("/BetHistory/Auto").last()
        // The expected statuses are read back from the stored filters in their stored order, so
        // the posted array must list exactly the ticked ids in that order.
        val expected = history.getCoupons(BetHistoryType.AUTO).filter { it.selected }.map { it.status.id }
        // sent is passed as the assertion message, so a failure prints the posted body.
        assertTrue(sent, sent.contains("\"statuses\":" + expected.joinToString(",", "[", "]")))
        assertTrue(sent, CouponStatus.AUTOBET_DROPPED.id !in expected)
    }

    @Test
    fun unknownIdsFallBackToTheDefaults() {
        // An id with no matching entry, 99 here, falls back to EVENTS, while a known id gives back
        // its own entry.
        assertEquals(BetHistoryType.EVENTS, BetHistoryType.fromId(99))
        assertEquals(BetHistoryType.SALE, BetHistoryType.fromId(BetHistoryType.SALE.id))
        // ALL's own id does not give ALL back: looking it up yields NONE, whereas SLOTS comes back
        // as itself.
        assertEquals(CasinoHistoryGameType.NONE, CasinoHistoryGameType.fromId(CasinoHistoryGameType.ALL.id.toLong()))
        assertEquals(CasinoHistoryGameType.SLOTS, CasinoHistoryGameType.fromId(CasinoHistoryGameType.SLOTS.id.toLong()))
    }
}
