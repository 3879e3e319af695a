/*
 * Robolectric tests for the coupon actions sheet. The dialog is shown with flags for which actions
 * to offer. A click on one sends its result under the request key to a listener on the activity's
 * fragment manager, which records it in results. The second test recreates the activity while the
 * sheet is shown, so the flags and key must survive recreation, and the listener must be
 * registered again on the new activity before the click.
 */
package org.melvorix.coupon.coupon.presentation.dialogs

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.AppActivity
import org.melvorix.client1.StubBackend
import org.melvorix.coupon.R
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class CouponActionsDialogTest {

    @get:Rule
    val backend = StubBackend()

    /**
     * Collects each RESULT_ACTION value in arrival order, so a second delivery would show as a
     * second entry.
     */
    private val results = mutableListOf<Any?>()

    @Test
    fun chosenActionIsReturnedToTheCaller() {
        val screen = Robolectric.buildActivity(AppActivity::class.java).setup()
        listen(screen.get())
        CouponActionsDialog(KEY, showGenerateCoupon = true, showUploadCoupon = true)
            .show(screen.get().supportFragmentManager, TAG)
        backend.idleUntil()

        val sheet = dialogView(screen)
        assertTrue(sheet.findViewById<TextView>(R.id.llGenerate).isShown)
        assertTrue(sheet.findViewById<TextView>(R.id.llUpload).isShown)
        sheet.findViewById<TextView>(R.id.llGenerate).performClick()
        backend.idleUntil()

        assertEquals(listOf(CouponActionsDialog.Result.GENERATE), results)
        // After a choice the dialog is dismissed, so no fragment remains under its tag.
        assertNull(screen.get().supportFragmentManager.findFragmentByTag(TAG))
    }

    @Test
    fun offersOnlyTheActionsAskedForAlsoAfterRecreation() {
        var screen = Robolectric.buildActivity(AppActivity::class.java).setup()
        CouponActionsDialog(KEY, showGenerateCoupon = false, showUploadCoupon = true)
            .show(screen.get().supportFragmentManager, TAG)
        backend.idleUntil()
        // recreate returns a new controller for a new activity. A listener on the old activity
        // would not hear the click, which is why listen runs only after this.
        screen = screen.recreate()
        listen(screen.get())
        backend.idleUntil()

        val sheet = dialogView(screen)
        // Generate was not asked for, so its row is still gone after the restore.
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.llGenerate).visibility)
        sheet.findViewById<TextView>(R.id.llUpload).performClick()
        backend.idleUntil()

        // The upload row answers with LOAD.
        assertEquals(listOf(CouponActionsDialog.Result.LOAD), results)
    }

    private fun listen(activity: FragmentActivity) {
        activity.supportFragmentManager.setFragmentResultListener(KEY, activity) { _, bundle ->
            results += bundle.get(CouponActionsDialog.RESULT_ACTION)
        }
    }

    /**
     * Looks the dialog up by tag on each call, because after recreation the manager holds a
     * restored instance rather than the one that was shown.
     */
    private fun dialogView(screen: ActivityController<AppActivity>): View =
        (screen.get().supportFragmentManager.findFragmentByTag(TAG) as CouponActionsDialog).requireView()

    private companion object {
        const val KEY = "coupon_actions"
        const val TAG = "CouponActionsDialog"
    }
}
