/*
 * Puts the app's three locks over whichever activity is in front when a method is called: the
 * fingerprint screen, the referral geo-block dialog and the connection dialog. Each method fetches
 * that activity afresh. It does nothing if there is none, or, for the two dialogs, if the activity
 * is not a FragmentActivity.
 */
package org.melvorix.client1.providers

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.melvorix.blocking.GeoBlockedDialog
import com.melvorix.onexuser.data.user.model.GeoState
import org.melvorix.client.R
import org.melvorix.starter.presentation.fingerprint.FingerPrintActivity
import org.melvorix.ui_common.moxy.views.LockingAggregator
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialog

/**
 * Raises the app's locks over the activity in front ([currentActivity]). The PIN lock is started
 * for a result, which the activity gets through `BaseActivity.onAppUpdateResult` (500 = unlocked).
 */
class LockingAggregatorImpl(private val currentActivity: () -> Activity?) : LockingAggregator {

    override fun openFingerprintLock() {
        // The activity's current requested orientation goes along under the "DEFAULT" extra.
        val activity = currentActivity() ?: return
        @Suppress("DEPRECATION")
        activity.startActivityForResult(
            Intent(activity, FingerPrintActivity::class.java).putExtra("DEFAULT", activity.requestedOrientation),
            FINGERPRINT_REQUEST_CODE,
        )
    }

    override fun showRefBlocked(countryId: Int) {
        val activity = currentActivity() as? FragmentActivity ?: return
        GeoBlockedDialog(GeoState.REF_BLOCKED, countryId).show(activity.supportFragmentManager, REF_BLOCKED_TAG)
    }

    override fun showConnectionLock() {
        val activity = currentActivity() as? FragmentActivity ?: return
        // Only shows the dialog. The answer comes back under the request key, and nothing here
        // reacts to it.
        BaseActionDialog.show(
            title = activity.getString(R.string.connection_lock_title),
            message = activity.getString(R.string.connection_lock_message),
            fragmentManager = activity.supportFragmentManager,
            requestKey = CONNECTION_LOCK_REQUEST_KEY,
            positiveText = activity.getString(android.R.string.ok),
            negativeText = activity.getString(R.string.cancel),
        )
    }

    private companion object {
        /**
         * The activity that reads the result compares against this code, so both must change
         * together.
         */
        const val FINGERPRINT_REQUEST_CODE = 500
        const val REF_BLOCKED_TAG = "REF_BLOCKED"
        const val CONNECTION_LOCK_REQUEST_KEY = "CONNECTION_LOCK"
    }
}
