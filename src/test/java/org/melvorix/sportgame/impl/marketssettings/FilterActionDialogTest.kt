/*
 * Shows the market action sheet and checks three things: a second show with the same request key
 * adds no second sheet, the two offered actions appear as rows, and tapping one sends the market
 * id with that action's id back to the fragment result listener once and closes the sheet.
 */
package org.melvorix.sportgame.impl.marketssettings

import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.AppActivity
import org.melvorix.client1.StubBackend
import org.melvorix.sportgame.impl.marketssettings.presentation.FilterActionDialog
import org.melvorix.sportgame.impl.marketssettings.presentation.models.ActionDialogRow
import org.melvorix.sportgame.impl.marketssettings.presentation.models.FilterActionDialogUiModel
import org.melvorix.sportgame.impl.marketssettings.presentation.models.FilterActionResultUiModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FilterActionDialogTest {

    @get:Rule
    val backend = StubBackend()

    @Test
    fun chosenActionOfTheMarketIsReturnedOnceUnderTheRequestKey() {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        val results = mutableListOf<FilterActionResultUiModel?>()
        // The listener reads the parcelable result under the request key itself, so the dialog has
        // to put its result in the bundle under that same key.
        fm.setFragmentResultListener(KEY, activity) { key, bundle -> results += bundle.getParcelable<FilterActionResultUiModel>(key) }
        // Market 7 is offered Pin as the first row and Hide as the second, and the title is left
        // empty.
        val model = FilterActionDialogUiModel("", 7L, ActionDialogRow.PINE, ActionDialogRow.HIDE)
        FilterActionDialog.show(fm, KEY, model)
        backend.idleUntil()
        // Repeating show while the first sheet is open is expected to leave exactly one
        // FilterActionDialog, as the count below checks.
        FilterActionDialog.show(fm, KEY, model)
        backend.idleUntil()

        assertEquals(1, fm.fragments.count { it is FilterActionDialog })
        val sheet = fm.findFragmentByTag(FilterActionDialog.TAG)!!.requireView()
        assertEquals("Reset settings", sheet.findViewById<TextView>(R.id.tvReset).text.toString())
        assertEquals("Pin", sheet.findViewById<TextView>(R.id.tvRowOne).text.toString())
        assertEquals("Hide", sheet.findViewById<TextView>(R.id.tvRowTwo).text.toString())
        // Tapping the second row picks HIDE, and the result carries that row's id so
        // ActionDialogRow.findById can turn it back into the action.
        sheet.findViewById<TextView>(R.id.tvRowTwo).performClick()
        backend.idleUntil()

        // A single-element list proves the result was delivered once, even though show was called
        // twice.
        assertEquals(listOf(FilterActionResultUiModel(7L, ActionDialogRow.HIDE.id)), results)
        assertEquals(ActionDialogRow.HIDE, ActionDialogRow.findById(results.single()!!.actionId))
        assertNull(fm.findFragmentByTag(FilterActionDialog.TAG))
    }

    private companion object {
        const val KEY = "market_action"
    }
}
