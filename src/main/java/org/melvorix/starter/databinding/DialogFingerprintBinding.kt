/*
 * Binds the fingerprint dialog's layout: inflation hands the root to bind, which casts it to a
 * LinearLayout and looks up the cancel and error text views, failing at once when either is
 * missing.
 */
package org.melvorix.starter.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import org.melvorix.starter.R

/** Binding of layout `dialog_fingerprint`. */
class DialogFingerprintBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val tvCancel: TextView,
    @JvmField val tvError: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {

        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogFingerprintBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogFingerprintBinding {
            // Inflating with attachToParent false and adding the view by hand keeps the result the
            // layout's own root, which bind needs.
            val root = inflater.inflate(R.layout.dialog_fingerprint, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * A root that is not a LinearLayout fails here with a ClassCastException.
         */
        @JvmStatic
        fun bind(rootView: View): DialogFingerprintBinding = DialogFingerprintBinding(
            rootView as LinearLayout,
            rootView.requireView(R.id.tvCancel),
            rootView.requireView(R.id.tvError),
        )

        /**
         * The error names the missing view by its resource name rather than its number.
         */
        private fun <T : View> View.requireView(id: Int): T =
            findViewById(id) ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")
    }
}
