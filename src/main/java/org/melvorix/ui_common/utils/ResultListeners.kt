package org.melvorix.ui_common.utils

import androidx.fragment.app.Fragment

/** The positive answer of a dialog this fragment showed on its childFragmentManager under [requestKey]. */
fun Fragment.setPositiveResultListener(requestKey: String, onPositive: () -> Unit) =
    setFragmentResultListener(requestKey, onPositive)

/** The negative answer (or no answer) of the same dialog. */
fun Fragment.setNegativeResultListener(requestKey: String, onNegative: () -> Unit) =
    setFragmentResultDismissListener(requestKey, onNegative)

/** The text a dialog shown on childFragmentManager posts under [requestKey], with the key as its bundle key too. */
fun Fragment.setStringResultListener(requestKey: String, onResult: (String) -> Unit) {
    childFragmentManager.setFragmentResultListener(requestKey, this) { _, result ->
        result.getString(requestKey)?.let(onResult)
    }
}
