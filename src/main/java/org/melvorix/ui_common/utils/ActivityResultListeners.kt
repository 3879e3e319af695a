package org.melvorix.ui_common.utils

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialog

/**
 * The activity's forms of the fragment result listeners: the dialogs are shown on the
 * supportFragmentManager, so their answers arrive there under the same keys.
 */
fun setPositiveButtonListener(activity: FragmentActivity, requestKey: String, onPositive: () -> Unit) {
    activity.supportFragmentManager.setFragmentResultListener(requestKey, activity) { _, _ -> onPositive() }
}

/** The negative answer, or the dialog closed without one. */
fun setNegativeButtonListener(activity: FragmentActivity, requestKey: String, onNegative: () -> Unit) {
    activity.supportFragmentManager.setFragmentResultListener(
        BaseActionDialog.dismissRequestKey(requestKey),
        activity,
    ) { _, _ -> onNegative() }
}

fun setResultListener(activity: FragmentActivity, requestKey: String, onResult: (Bundle) -> Unit) {
    activity.supportFragmentManager.setFragmentResultListener(requestKey, activity) { _, result -> onResult(result) }
}

/** A dialog that answers with a text puts it under [STRING_RESULT_KEY]. */
fun setStringResultListener(activity: FragmentActivity, requestKey: String, onResult: (String) -> Unit) {
    setResultListener(activity, requestKey) { onResult(it.getString(STRING_RESULT_KEY).orEmpty()) }
}

const val STRING_RESULT_KEY = "STRING_RESULT_KEY"
