package org.melvorix.ui_common.utils

import androidx.fragment.app.Fragment
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialog

/**
 * The positive answer of a [BaseActionDialog] that this fragment showed on its
 * childFragmentManager under [requestKey].
 */
fun Fragment.setFragmentResultListener(requestKey: String, onResult: () -> Unit) {
    childFragmentManager.setFragmentResultListener(requestKey, this) { _, _ -> onResult() }
}

/** The value a dialog shown on childFragmentManager answered under [requestKey] (its own key in the result). */
inline fun <reified T> Fragment.setFragmentResultListener(requestKey: String, crossinline onResult: (T) -> Unit) {
    childFragmentManager.setFragmentResultListener(requestKey, this) { key, result ->
        @Suppress("DEPRECATION")
        (result.get(key) as? T)?.let { onResult(it) }
    }
}

/** The same dialog answered negatively or closed without an answer. */
fun Fragment.setFragmentResultDismissListener(requestKey: String, onDismiss: () -> Unit) {
    childFragmentManager.setFragmentResultListener(
        BaseActionDialog.dismissRequestKey(requestKey),
        this,
    ) { _, _ -> onDismiss() }
}

/** The third answer of the same dialog, when it was shown with one. */
fun Fragment.setFragmentSecondaryListener(requestKey: String, onSecondary: () -> Unit) {
    childFragmentManager.setFragmentResultListener(
        BaseActionDialog.secondaryRequestKey(requestKey),
        this,
    ) { _, _ -> onSecondary() }
}
