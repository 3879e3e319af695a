/*
 * Shows ResultsTypeChooserDialog over a bare host fragment with CYBER as the current type, then
 * reads its rows as CheckedTextViews. A tap on a row must write the new type into the app's
 * results type interactor and dismiss the dialog.
 */
package org.melvorix.feed.results

import android.widget.CheckedTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.client1.openOnMainScreen
import org.melvorix.client1.rows
import org.melvorix.domain.betting.result.models.ResultsScreenType
import org.melvorix.feed.results.presentation.screen.dialogs.ResultsTypeChooserDialog
import org.robolectric.RobolectricTestRunner

/** The results type chooser: the types, the current one checked; a tap chooses one and closes it. */
@RunWith(RobolectricTestRunner::class)
class ResultsTypeChooserDialogTest {

    @get:Rule
    val backend = StubBackend()

    @Test
    fun aTappedTypeBecomesTheChosenOne() {
        // A bare Fragment serves only as the host whose child fragment manager holds the dialog.
        val host = backend.openOnMainScreen { Fragment() }
        ResultsTypeChooserDialog.show(host.childFragmentManager, ResultsScreenType.CYBER)
        backend.idleUntil()
        val dialog = host.childFragmentManager.fragments.filterIsInstance<ResultsTypeChooserDialog>().single()
        val rows = dialog.requireView().findViewById<RecyclerView>(R.id.recyclerView).rows().map { it as CheckedTextView }

        assertEquals(listOf("Sports", "Cyber sports", "Search"), rows.map { it.text.toString() })
        // With CYBER passed as current, only the second row is checked.
        assertEquals(listOf(false, true, false), rows.map { it.isChecked })

        // Row 2 is Search; the interactor's first observed value must then be SEARCH, and no
        // fragment is left under the dialog's class-name tag.
        rows[2].performClick()
        backend.idleUntil()
        val interactor = (backend.context as App).dependencies.resultsTypeInteractor
        assertEquals(ResultsScreenType.SEARCH, interactor.observeScreenType().blockingFirst())
        assertNull(host.childFragmentManager.findFragmentByTag(ResultsTypeChooserDialog::class.java.name))
    }
}
