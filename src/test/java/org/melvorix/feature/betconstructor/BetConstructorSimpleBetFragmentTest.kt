/*
 * Tests the bet constructor's simple bet tab on the main screen. The user is signed in with two
 * balances, Main in USD at 150.5 and Second in EUR at 30, and "BetConstructor/MaxBet" answers with
 * a largest bet of 100. open saves bet 7 at coefficient 2.5 through the interactor before it
 * routes to the fragment, and the tests then type a sum into the BetInput and press its button.
 * They check the limits and payout texts, the posted request, the snackbar that leads to the
 * history, the pay-in page when the sum exceeds the balance, and switching balance in the sheet.
 */
package org.melvorix.feature.betconstructor

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.melvorix.bethistory.presentation.history.NewHistoryFragment
import com.melvorix.onexuser.data.user.UserPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.App
import org.melvorix.client1.AppActivity
import org.melvorix.client1.StubBackend
import org.melvorix.client1.launchMainScreen
import org.melvorix.domain.betting.betconstructor.models.BetModel
import org.melvorix.feature.betconstructor.presentation.ui.fragment.BetConstructorSimpleBetFragment
import org.melvorix.feature.transactionhistory.view.ChangeBalanceDialog
import org.melvorix.makebet.ui.BetInput
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BetConstructorSimpleBetFragmentTest {

    @get:Rule
    val backend = StubBackend()

    private lateinit var screen: AppActivity
    private lateinit var tab: View
    private val betInput get() = tab.findViewById<BetInput>(R.id.betInput)

    /**
     * Runs before each test, so the user and replies exist before any screen starts, and a test
     * can queue a different MaxBet before open, as sumAboveBalanceOffersPayInOnTheSite does.
     */
    @Before
    fun signIn() {
        UserPreferences(backend.context).saveUser("session", 5L)
        backend.json("BetConstructor/MaxBet", "100")
        backend.json(
            "user/balances",
            """[{"id": 1, "money": 150.5, "currencyId": 1, "currencySymbol": "$", "currencyIsoCode": "USD", "name": "Main"},
                {"id": 2, "money": 30, "currencyId": 2, "currencySymbol": "€", "currencyIsoCode": "EUR", "name": "Second"}]""",
        )
    }

    private fun open() {
        // The bet is saved after the app has started and before the fragment opens, so the tab has
        // it when it loads.
        screen = launchMainScreen(backend).get()
        (backend.context as App).dependencies.betConstructorInteractor().saveBet(BetModel(id = 7L, name = "Team 1 wins", coef = 2.5))
        (backend.context as App).router.navigateTo(FragmentScreen { BetConstructorSimpleBetFragment.newInstance() })
        backend.idleUntil()
        // tab is the fragment's root view, and single fails the test if the fragment is missing or
        // appears twice.
        tab = screen.supportFragmentManager.fragments.filterIsInstance<BetConstructorSimpleBetFragment>().single().requireView()
    }

    private fun type(sum: String) {
        // Setting the text runs the field's watchers, and the idle lets the limit hint, the button
        // state and the payout text update.
        betInput.sumField.setText(sum)
        backend.idleUntil()
    }

    /**
     * Collects every TextView's text below the view, depth first, whether or not it is shown.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun betOnTeamsIsPlacedFromTheBalanceAndTheSnackbarOpensTheHistory() {
        // The reply names bet 901 and a new balance of 130.5, which is the 150.5 balance minus the
        // 20 that is bet.
        backend.json("BetConstructor/MakeBet", """{"betId": "901", "currencyId": 1, "balanceInfo": {"accountId": 1, "money": 130.5}}""")
        open()

        assertEquals("150.50 $", tab.findViewById<TextView>(R.id.tvBalance).text.toString())
        // The upper limit is the 100 from MaxBet, and the lower limit is expected as 1.00.
        assertEquals("From 1.00 $ to 100.00 $", betInput.limitsText.text.toString())
        type("20")
        // The payout is the sum times the coefficient: 20 × 2.5 = 50.00.
        assertEquals("Possible payout: 50.00 $", betInput.payoutText.text.toString())
        betInput.makeBetButton.performClick()
        // Waits until the snackbar's text appears anywhere in the window, because the bet is
        // posted asynchronously.
        backend.idleUntil { texts(screen.window.decorView).contains("Bet 901 is placed") }

        val posted = backend.server.posted("/BetConstructor/MakeBet").single()
        // The body is checked by substring for balance 1 (Main), sum 20.0 and bet id 7. The body
        // itself is the failure message, so a failing run shows what was sent.
        assertTrue(posted, posted.contains("\"balanceId\":1") && posted.contains("\"sum\":20.0") && posted.contains("\"id\":7"))
        assertTrue(texts(screen.window.decorView).contains("Bet 901 is placed"))
        // The snackbar's action is expected to put NewHistoryFragment into fragment_frame.
        screen.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        backend.idleUntil()
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.fragment_frame) is NewHistoryFragment)
    }

    @Test
    fun sumOutsideLimitsCannotBeBet() {
        open()

        // 0.5 is under the 1.00 minimum and 120 is over the 100 maximum, while exactly 100 enables
        // the button, so the upper limit counts as allowed.
        type("0.5")
        assertEquals("The sum is below the smallest bet", betInput.hintText.text.toString())
        assertFalse(betInput.makeBetButton.isEnabled)
        type("120")
        assertEquals("The sum is above the largest bet", betInput.hintText.text.toString())
        assertFalse(betInput.makeBetButton.isEnabled)
        type("100")
        assertTrue(betInput.makeBetButton.isEnabled)
    }

    @Test
    fun sumAboveBalanceOffersPayInOnTheSite() {
        // A maximum of 1000 lets 200 pass the limit check while it still exceeds the 150.5
        // balance, so the tap shows the pay-in dialog instead of posting.
        backend.json("BetConstructor/MaxBet", "1000")
        open()
        type("200")
        betInput.makeBetButton.performClick()
        backend.idleUntil()

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        backend.idleUntil()

        // Agreeing posts no bet and instead opens a VIEW intent ending in balance=1, the id of the
        // selected balance.
        assertTrue(backend.server.posted("/BetConstructor/MakeBet").isEmpty())
        val payment = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, payment.action)
        assertTrue(payment.dataString!!, payment.dataString!!.endsWith("office/pay-in?balance=1"))
    }

    @Test
    fun chosenBalanceIsTheOneBetFrom() {
        open()
        tab.findViewById<View>(R.id.tvChooseBalance).performClick()
        backend.idleUntil()

        // The balance sheet lives in the tab fragment's child fragment manager, not the
        // activity's.
        val sheet = screen.supportFragmentManager.fragments.filterIsInstance<BetConstructorSimpleBetFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<ChangeBalanceDialog>().single()
        val rows = sheet.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(2, rows.childCount)
        // The second row is the EUR balance, shown afterwards as "30.00 €".
        rows.getChildAt(1).performClick()
        backend.idleUntil()

        assertEquals("30.00 €", tab.findViewById<TextView>(R.id.tvBalance).text.toString())
        // The dismissal may still be in progress, so a sheet that is being removed counts the same
        // as one that has already gone.
        assertTrue((sheet as DialogFragment).isRemoving || !sheet.isAdded)
    }
}
