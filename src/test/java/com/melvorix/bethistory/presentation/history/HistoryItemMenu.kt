package com.melvorix.bethistory.presentation.history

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
import org.melvorix.ui_common.viewcomponents.layouts.frame.BottomNavView.Position
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Reaches a bet's item menu as the user does: signed in from the launcher, History in the bar,
 * the row's more button. The menu's actions open the screens of the bet history's issue.
 */
class HistoryItemMenu(private val backend: StubBackend) {

    lateinit var activity: AppActivity

    /** Runs what the screens queued, past the presenters' delays. */
    fun settle() {
        backend.idleUntil()
        backend.time.advanceTimeBy(1, TimeUnit.SECONDS)
        backend.idleUntil()
    }

    /** Opens the history and picks [action] in the menu of the row that reads [betNumber]. */
    fun choose(action: String, betNumber: String = "No. 501234"): AppActivity {
        UserPreferences(backend.context).saveUser("token-1", 7L)
        Robolectric.buildActivity(StarterActivity::class.java).setup()
        val app = shadowOf(backend.context as Application)
        backend.idleUntil { app.peekNextStartedActivity() != null }
        activity = Robolectric.buildActivity(AppActivity::class.java, app.nextStartedActivity).setup().get()
        activity.findViewById<BottomNavView>(R.id.bottom_navigation).getChildAt(Position.HISTORY.ordinal).performClick()
        settle()
        val list = activity.findViewById<RecyclerView>(R.id.rv_history).apply { measure(0, 0); layout(0, 0, 1080, 4000) }
        (0 until list.childCount).map(list::getChildAt).first { betNumber in texts(it) }
            .findViewById<View>(R.id.image_more_container).performClick()
        backend.idleUntil()
        val root = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
            .requireDialog().window!!.decorView.apply { measure(0, 0); layout(0, 0, 1080, 4000) }
        var target = find(root) { it is TextView && it.text.toString() == action }!!
        while (!target.hasOnClickListeners()) target = target.parent as View
        target.performClick()
        settle()
        return activity
    }

    companion object {
        fun texts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }

        fun find(view: View, match: (View) -> Boolean): View? = when {
            match(view) -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
            else -> null
        }
    }
}
