package com.melvorix.bethistory.presentation.history

import android.app.Application
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvorix.onexuser.data.user.UserPreferences
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.AppActivity
import org.melvorix.client1.StubBackend
import org.melvorix.ui_common.viewcomponents.layouts.frame.BottomNavView
import org.melvorix.ui_common.viewcomponents.layouts.frame.BottomNavView.Position
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.melvorix.starter.presentation.starter.StarterActivity

@RunWith(RobolectricTestRunner::class)
class NewHistoryFragmentTest {

    @get:Rule
    val backend = StubBackend()

    private fun openHistoryFromTheBar(): AppActivity {
        UserPreferences(backend.context).saveUser("token-1", 7L)
        Robolectric.buildActivity(StarterActivity::class.java).setup()
        val app = shadowOf(backend.context as Application)
        backend.idleUntil { app.peekNextStartedActivity() != null }
        val activity = Robolectric.buildActivity(AppActivity::class.java, app.nextStartedActivity).setup().get()
        activity.findViewById<BottomNavView>(R.id.bottom_navigation).getChildAt(Position.HISTORY.ordinal).performClick()
        backend.idleUntil()
        backend.time.advanceTimeBy(1, TimeUnit.SECONDS)
        backend.idleUntil()
        return activity
    }

    private fun AppActivity.texts(): List<String> {
        val list = findViewById<RecyclerView>(R.id.rv_history)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).flatMap { row -> textsOf(list.getChildAt(row)) }
    }

    private fun textsOf(view: android.view.View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun historyPositionShowsTheUsersBets() {
        backend.json(
            "BetHistory/Events",
            """{"items": [
                {"id": "1001", "status": 0, "date": 1700000000, "betSum": 10.0, "couponTypeName": "Single", "coefString": "1.85"},
                {"id": "1002", "status": 2, "date": 1700000100, "betSum": 5.0, "winSum": 12.5, "couponTypeName": "Express"}
            ]}""",
        )

        val activity = openHistoryFromTheBar()

        val texts = activity.texts()
        assertTrue(texts.toString(), texts.contains("No. 1001"))
        assertTrue(texts.toString(), texts.contains("No. 1002"))
        assertTrue(texts.toString(), texts.contains("Won"))
        assertEquals(15, backend.server.posted("/BetHistory/Events").single().let { Regex("\"count\":(\\d+)").find(it)!!.groupValues[1].toInt() })
    }
}
