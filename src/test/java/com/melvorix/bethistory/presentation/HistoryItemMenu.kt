package com.melvorix.bethistory.presentation

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.melvorix.onexuser.data.user.UserPreferences
import java.util.concurrent.TimeUnit
import org.melvorix.client.R
import org.melvorix.client1.AppActivity
import org.melvorix.client1.StubBackend
import org.melvorix.starter.presentation.starter.StarterActivity
import org.melvorix.ui_common.viewcomponents.layouts.frame.BottomNavView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The bet history as the user reaches it (signed in, the bar's History position) and the item
 * menu of one of its rows, for the tests of the screens that menu opens.
 */
class HistoryItemMenu(private val backend: StubBackend) {

    lateinit var activity: AppActivity

    fun openHistory() {
        UserPreferences(backend.context).saveUser("token-1", 7L)
        Robolectric.buildActivity(StarterActivity::class.java).setup()
        val app = shadowOf(backend.context as Application)
        backend.idleUntil { app.peekNextStartedActivity() != null }
        activity = Robolectric.buildActivity(AppActivity::class.java, app.nextStartedActivity).setup().get()
        activity.findViewById<BottomNavView>(R.id.bottom_navigation)
            .getChildAt(BottomNavView.Position.HISTORY.ordinal).performClick()
        settle()
    }

    /** Runs what the screens queued, past the delays the presenters wait on. */
    fun settle() {
        backend.idleUntil()
        backend.time.advanceTimeBy(1, TimeUnit.SECONDS)
        backend.idleUntil()
    }

    /** Opens the menu of the row of bet [betId] and taps its [action]. */
    fun choose(betId: String, action: String) {
        val list = layout(activity.findViewById<RecyclerView>(R.id.rv_history))
        val row = (0 until list.childCount).map(list::getChildAt).first { "No. $betId" in texts(it) }
        row.findViewById<View>(R.id.image_more_container).performClick()
        backend.idleUntil()
        tapInDialog(action)
    }

    /** Taps the view of the dialog in front that reads [text], or the nearest clickable parent. */
    fun tapInDialog(text: String) {
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
        var target = find(layout(dialog.requireDialog().window!!.decorView), text)!!
        while (!target.hasOnClickListeners()) target = target.parent as View
        target.performClick()
        settle()
    }

    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The texts of the screen in front, laid out as on a phone. */
    fun screenTexts(): List<String> = texts(layout(activity.window.decorView))

    private fun <T : View> layout(view: T): T = view.apply { measure(0, 0); layout(0, 0, 1080, 4000) }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }
}
