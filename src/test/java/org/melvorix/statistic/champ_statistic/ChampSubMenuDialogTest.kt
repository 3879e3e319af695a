/*
 * Shows the championship sub-menu sheet over the main screen and checks a pick from start to end.
 * The title and one text row per item are read from the sheet's view, and then the second row is
 * clicked. The picked item must come back through the fragment-result listener registered under
 * KEY, and the sheet must be gone afterwards.
 */
package org.melvorix.statistic.champ_statistic

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.AppActivity
import org.melvorix.client1.StubBackend
import org.melvorix.statistic.champ_statistic.presentation.ChampMenuType
import org.melvorix.statistic.champ_statistic.presentation.ChampSubMenuDialog
import org.melvorix.statistic.champ_statistic.presentation.ChampSubMenuItem
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChampSubMenuDialogTest {

    @get:Rule
    val backend = StubBackend()

    @Test
    fun pickedItemIsReturnedUnderTheRequestKeyAndTheSheetCloses() {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        val picked = mutableListOf<Any?>()
        // The listener is bound to the activity's lifecycle and reads the item back as a
        // Serializable under the dialog's result key.
        fm.setFragmentResultListener(KEY, activity) { _, bundle -> picked += bundle.getSerializable("RESULT_ON_ITEM_SELECTED_LISTENER_KEY") }
        val items = listOf(
            ChampSubMenuItem(ChampMenuType.STAGE_TABLE, "11", "Group A"),
            ChampSubMenuItem(ChampMenuType.STAGE_NET, "12", "Play-off"),
        )
        ChampSubMenuDialog.show("Stages", items, fm, KEY)
        backend.idleUntil()

        // single() fails if the sheet was shown twice or not at all.
        val sheet = fm.fragments.filterIsInstance<ChampSubMenuDialog>().single().requireView() as ViewGroup
        // The title is expected as the first child of the sheet's root view.
        assertEquals("Stages", (sheet.getChildAt(0) as TextView).text.toString())
        val list = sheet.findViewById<RecyclerView>(R.id.list)
        // Reads only the rows the RecyclerView has laid out, which is enough for two short rows.
        val rows = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
        assertEquals(listOf("Group A", "Play-off"), rows)
        list.getChildAt(1).performClick()
        backend.idleUntil()

        // Exactly one result, equal to the second item, so a click reports once.
        assertEquals(listOf(items[1]), picked)
        assertTrue(fm.fragments.none { it is ChampSubMenuDialog })
    }

    private companion object {
        const val KEY = "champ_sub_menu"
    }
}
