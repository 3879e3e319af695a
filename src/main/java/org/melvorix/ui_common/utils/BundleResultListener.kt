package org.melvorix.ui_common.utils

import android.os.Bundle
import androidx.fragment.app.Fragment

/** The result, with its data, of a dialog this fragment showed on its childFragmentManager. */
fun Fragment.setBundleResultListener(requestKey: String, onResult: (Bundle) -> Unit) {
    childFragmentManager.setFragmentResultListener(requestKey, this) { _, bundle -> onResult(bundle) }
}
