/*
 * Attaches a BettingBottomSheetBehavior to a FrameLayout inside a CoordinatorLayout in a real
 * AppActivity, then binds it. The field initializers and init run afresh for every test. The test
 * writes the behavior's saved state through a Parcel and restores it into a new behavior, checking
 * that halfExpandedRatio comes back unchanged.
 */
package org.melvorix.sportgame.impl.betting

import android.os.Looper
import android.os.Parcel
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.AppActivity
import org.melvorix.sportgame.impl.betting.presentation.bottomsheet.BettingBottomSheetBehavior
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The betting sheet on the main screen: the half height it keeps. */
@RunWith(RobolectricTestRunner::class)
class BettingBottomSheetBehaviorTest {

    private val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
    private val root = CoordinatorLayout(activity)
    private val sheet = FrameLayout(activity)
    private val behavior = BettingBottomSheetBehavior(activity, null)

    init {
        // -1 is MATCH_PARENT for the width, and the sheet is 1000 px tall; the behavior is set on
        // the layout params so the coordinator routes the sheet's layout to it.
        root.addView(sheet, CoordinatorLayout.LayoutParams(-1, 1000).apply { behavior = this@BettingBottomSheetBehaviorTest.behavior })
        activity.addContentView(root, ViewGroup.LayoutParams(-1, -1))
        // Runs the main looper's pending work so the layout pass has happened before bind is
        // called.
        idle(Duration.ZERO)
        // Both callbacks are no-ops; this test looks only at saved state.
        behavior.bind(sheet, root, {}, { _, _, _ -> })
    }

    @Test
    fun halfExpandedHeightSurvivesRecreation() {
        behavior.halfExpandedRatio = 0.6f
        val parcel = Parcel.obtain()
        // Writing through a real Parcel checks that the state survives marshalling, not just that
        // the same object is handed back.
        parcel.writeParcelable(behavior.onSaveInstanceState(root, sheet), 0)
        // Rewinds to the start, or the read would begin after the written data.
        parcel.setDataPosition(0)
        // A new behavior that was never bound, as after recreation.
        val restored = BettingBottomSheetBehavior(activity, null)
        // The test's class loader resolves the state's class; !! fails the test if nothing was
        // read.
        restored.onRestoreInstanceState(root, sheet, parcel.readParcelable(javaClass.classLoader)!!)

        assertEquals(0.6f, restored.halfExpandedRatio)
    }

    private fun idle(duration: Duration) = shadowOf(Looper.getMainLooper()).idleFor(duration)
}
