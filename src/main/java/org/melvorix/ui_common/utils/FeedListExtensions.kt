package org.melvorix.ui_common.utils

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import java.io.Serializable

/** The list settings the app's long lists share: fixed size, and no clipping under the padding. */
fun RecyclerView.applyDefaultSettings() {
    setHasFixedSize(true)
    clipToPadding = false
}

fun View.setPaddingDp(left: Float, top: Float, right: Float, bottom: Float) {
    val density = resources.displayMetrics.density
    setPadding((left * density).toInt(), (top * density).toInt(), (right * density).toInt(), (bottom * density).toInt())
}

/** A pair a dialog on this fragment's childFragmentManager posts under [requestKey] (as the bundle key too). */
fun <A : Serializable, B : Serializable> Fragment.setPairResultListener(requestKey: String, onResult: (Pair<A, B>) -> Unit) {
    childFragmentManager.setFragmentResultListener(requestKey, this) { _, result ->
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        (result.getSerializable(requestKey) as? Pair<A, B>)?.let(onResult)
    }
}
