package com.melvorix.bonuses

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.melvorix.bonuses.fragments.BonusesFragment
import com.melvorix.onexuser.data.user.UserPreferences
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.App
import org.melvorix.client1.AppActivity
import org.melvorix.client1.StubBackend
import org.melvorix.starter.presentation.starter.StarterActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The bonuses screen on the main screen: the user's bonuses, and refusing one. */
@RunWith(RobolectricTestRunner::class)
class BonusesFragmentTest {

    @get:Rule
    val backend = StubBackend()

    private fun open(): BonusesFragment {
        UserPreferences(backend.context).saveUser("token-1", 42L)
        Robolectric.buildActivity(StarterActivity::class.java).setup()
        val app = shadowOf(backend.context as App)
        backend.idleUntil { app.peekNextStartedActivity() != null }
        val activity = Robolectric.buildActivity(AppActivity::class.java, app.nextStartedActivity).setup().get()
        (backend.context as App).router.navigateTo(FragmentScreen { BonusesFragment() })
        backend.idleUntil()
        return activity.supportFragmentManager.fragments.filterIsInstance<BonusesFragment>().single()
    }

    private fun BonusesFragment.rows(): List<String> {
        val list = requireView().findViewById<RecyclerView>(R.id.bonus_recycler)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.bonus_name).text.toString() }
    }

    @Test
    fun listsTheBonusesAndRefusesTheOneTappedOnceConfirmed() {
        backend.json("bonuses/list", """[{"id": 7, "name": "Sport bonus", "dateFinish": 1767225600}]""")
        val screen = open()

        assertEquals(listOf("Sport bonus"), screen.rows())

        backend.json("bonuses/list", "[]")
        backend.json("bonuses/refuse", "{}")
        screen.requireView().findViewById<RecyclerView>(R.id.bonus_recycler).getChildAt(0).performClick()
        backend.idleUntil()
        val dialog = (screen.childFragmentManager.fragments.single() as DialogFragment).dialog as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        backend.idleUntil()
        backend.time.advanceTimeBy(1, TimeUnit.SECONDS)
        backend.idleUntil()

        assertTrue(backend.server.posted("/bonuses/refuse").single().contains("\"bonusId\":7"))
        assertEquals(emptyList<String>(), screen.rows())
        val info = screen.requireView().findViewById<TextView>(R.id.tv_no_bonuses_info)
        assertEquals("You have no bonuses", info.text.toString())
        assertTrue(info.isShown)
    }

    @Test
    fun aFailedLoadShowsTheErrorInsteadOfTheList() {
        val screen = open()

        val error = screen.requireView().findViewById<ViewGroup>(R.id.error_view)
        assertTrue(error.isShown)
        assertEquals("Could not load the data", (error.getChildAt(0) as TextView).text.toString())
        assertFalse(screen.requireView().findViewById<View>(R.id.bonus_recycler).isShown)
    }
}
