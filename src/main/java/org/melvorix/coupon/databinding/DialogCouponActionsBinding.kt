/*
 * Binds the coupon actions dialog layout and looks up its three text rows. A binding either comes
 * from inflating the layout or wraps a root that has already been inflated. inflate always
 * inflates detached, adds the root to the parent itself only when asked, and then goes through
 * bind. bind fails with the missing view's resource name if any of the three rows is absent.
 */
package org.melvorix.coupon.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import org.melvorix.coupon.R

/** Binding of layout `dialog_coupon_actions`. */
class DialogCouponActionsBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val llSave: TextView,
    @JvmField val llUpload: TextView,
    @JvmField val llGenerate: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {

        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogCouponActionsBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogCouponActionsBinding {
            // Inflated with attachToParent false, so the addView below is the only place the root
            // gets attached; with a null parent it is never attached.
            val root = inflater.inflate(R.layout.dialog_coupon_actions, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): DialogCouponActionsBinding = DialogCouponActionsBinding(
            rootView as LinearLayout,
            rootView.requireView(R.id.llSave),
            rootView.requireView(R.id.llUpload),
            rootView.requireView(R.id.llGenerate),
        )

        /**
         * Throws when the id is missing from this root; the message names the id through its
         * resource name, not its number.
         */
        private fun <T : View> View.requireView(id: Int): T =
            findViewById(id) ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")
    }
}
