/*
 * Tests the toto bet sheet, the toto type chooser and a money bet against the App's
 * totoInteractor, with the StubBackend rule answering the toto requests. The tests set the type,
 * load and save the model, and save outcomes on the interactor before showing MakeBetDialog, which
 * reads them back. Type choices return through the FragmentManager result API under the key passed
 * to ChangeTotoTypeDialog.show. A bet's request body is read back from the backend server's record
 * of posts.
 */
package org.melvorix.toto.bet

import android.os.Bundle
import android.widget.CheckedTextView
import androidx.fragment.app.FragmentManager
import com.melvorix.onexuser.data.user.UserPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.client1.launchMainScreen
import org.melvorix.domain.toto.model.Outcomes
import org.melvorix.domain.toto.model.TotoType
import org.melvorix.toto.dialog.ChangeTotoTypeDialog
import org.melvorix.toto.databinding.TotoBottomsheetDialogBinding
import org.robolectric.RobolectricTestRunner

/**
 * Each test launches the main screen itself. Where a request needs a user, one is saved first.
 */
@RunWith(RobolectricTestRunner::class)
class MakeBetDialogTest {

    @get:Rule
    val backend = StubBackend()

    /**
     * Looked up from the App's dependencies on each access.
     */
    private val toto get() = (backend.context as App).dependencies.totoInteractor()

    private fun MakeBetDialog.views() = binding

    @Test
    fun sheetShowsLoadedTotoAndNumberOfVariants() {
        // A saved user with id 5 is in place before the screen launches.
        UserPreferences(backend.context).saveUser("session", 5L)
        // Two item groups holding games 11, 12 and 13.
        backend.json("Toto/3", """{"amount": 50, "rate": 10, "items": [{"games": [{"id": 11}, {"id": 12}]}, {"games": [{"id": 13}]}]}""")
        val screen = launchMainScreen(backend).get()
        toto.setTotoType(TotoType.TOTO_FOOTBALL)
        // The loaded model is saved when it arrives, and the getTotoModel assert below depends on
        // that.
        toto.loadTotoModel(TotoType.TOTO_FOOTBALL).subscribe(toto::saveTotoModel)
        // The outcome counts per game are 2, 3 and 1, and the "6" expected below equals 2 × 3 × 1.
        toto.saveOutcomes(11, setOf(Outcomes.P1, Outcomes.X))
        toto.saveOutcomes(12, setOf(Outcomes.P1, Outcomes.X, Outcomes.P2))
        toto.saveOutcomes(13, setOf(Outcomes.P2))

        val dialog = MakeBetDialog.show(screen.supportFragmentManager)
        // Lets the dialog's pending work run before its views are read.
        backend.idleUntil()

        // TOTO_FOOTBALL is expected to show as "Football toto".
        assertEquals("Football toto", dialog.views().betTypeText.text.toString())
        assertEquals("6", dialog.views().amountText.text.toString())
        assertEquals(listOf(11, 12, 13), toto.getTotoModel().items.flatMap { it.games }.map { it.id })
        // Two bet-type tabs, the second titled Express.
        assertEquals(2, dialog.views().tlBetType.tabCount)
        assertEquals("Express", dialog.views().tlBetType.getTabAt(1)?.text)
    }

    /**
     * The selected tab drives the ViewPager, and that page must survive an activity recreation.
     */
    @Test
    fun chosenPageComesBackAfterRecreation() {
        val screen = launchMainScreen(backend)
        val dialog = MakeBetDialog.show(screen.get().supportFragmentManager)
        backend.idleUntil()
        // Selecting tab 1 must move the pager to page 1.
        dialog.views().tlBetType.getTabAt(1)!!.select()
        backend.idleUntil()
        assertEquals(1, dialog.views().vpContent.currentItem)

        // recreate destroys and rebuilds the activity. The dialog is looked up again by tag,
        // because the old reference belongs to the destroyed instance.
        screen.recreate()
        backend.idleUntil()

        val restored = screen.get().supportFragmentManager.findFragmentByTag(MakeBetDialog.getTag()) as MakeBetDialog
        assertEquals(1, restored.views().vpContent.currentItem)
        // No outcomes are saved in this test, so the count reads 0.
        assertEquals("0", restored.views().amountText.text.toString())
    }

    /**
     * The chooser sends a result only when a type other than the current one is picked, and it
     * closes afterwards.
     */
    @Test
    fun typeChoiceAnswersOnlyAnotherType() {
        val screen = launchMainScreen(backend).get()
        val results = mutableListOf<Bundle>()
        // Every bundle sent under "TYPE" is collected, so a result sent for the first pick would
        // show up as a second entry.
        screen.supportFragmentManager.setFragmentResultListener("TYPE", screen) { _, bundle -> results += bundle }

        val types = listOf(TotoType.TOTO_FIFTEEN, TotoType.TOTO_HOCKEY)
        // Position 0 is TOTO_FIFTEEN, the current type, so this pick must send nothing.
        pick(screen.supportFragmentManager, types, 0)
        // Position 1 is TOTO_HOCKEY, so this pick sends the one result.
        pick(screen.supportFragmentManager, types, 1)

        assertEquals(TotoType.TOTO_HOCKEY, results.single().getSerializable("TYPE"))
        // No chooser is left open after the choice.
        assertNull(screen.supportFragmentManager.findFragmentByTag("ChangeTotoTypeDialog"))
    }

    @Test
    fun moneyBetSendsPicksAndKeepsChargedBalance() {
        UserPreferences(backend.context).saveUser("session", 5L)
        // The bet response carries the bet id and the charged balance.
        backend.json("Toto/MakeBet", """{"betId": "77", "balance": 100.5}""")
        launchMainScreen(backend)
        toto.setTotoType(TotoType.TOTO_HOCKEY)
        // Game 11 gets the single outcome P2 under the hockey type.
        toto.saveOutcomes(11, setOf(Outcomes.P2))

        // Bet made with 1L and a sum of 50.0. blockingGet waits for the response.
        val result = toto.makeBet(1L, 50.0).blockingGet()
        val balance = (backend.context as App).dependencies.balanceInteractor().lastBalance().blockingGet()

        assertEquals("77", result.betId)
        // The balance from the bet response, 100.5, is expected as the last known balance.
        assertEquals(100.5, balance.money, 0.0)
        val posted = backend.server.posted("/Toto/MakeBet").single()
        // The body must hold totoType 4 for the hockey type set above, outcome code 3 for game
        // 11's P2, and sum 50.0. The whole body is passed as the failure message.
        assertTrue(posted, posted.contains("\"totoType\":4") && posted.contains("\"outcomes\":{\"11\":[3]}") && posted.contains("\"sum\":50.0"))
    }

    /**
     * Opens the chooser with TOTO_FIFTEEN current and checks that the first row is checked. It
     * then clicks the row at position and idles so any result is delivered.
     */
    private fun pick(fragmentManager: FragmentManager, types: List<TotoType>, position: Int) {
        ChangeTotoTypeDialog.show(types, TotoType.TOTO_FIFTEEN, fragmentManager, "TYPE")
        backend.idleUntil()
        val dialog = fragmentManager.findFragmentByTag("ChangeTotoTypeDialog") as ChangeTotoTypeDialog
        // Binds the already inflated view to reach its list.
        val list = TotoBottomsheetDialogBinding.bind(dialog.requireView()).rvContent
        // Only laid-out children are read, so both rows must be on screen.
        val rows = (0 until list.childCount).map { list.getChildAt(it) as CheckedTextView }
        // Row 0 is TOTO_FIFTEEN, the current type, so it must show checked.
        assertTrue(rows[0].isChecked)
        rows[position].performClick()
        backend.idleUntil()
    }
}
