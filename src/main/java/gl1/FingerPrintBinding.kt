/*
 * Binds the layout activity_fingerprint to its keyboard, password hint and password view. Both
 * inflate overloads pass the inflated root to bind, which looks up each view by id and throws at
 * once if one is missing.
 */
package gl1

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R
import org.melvorix.ui_common.viewcomponents.views.NumberKeyboardView
import org.melvorix.ui_common.viewcomponents.views.PasswordView

/** Binding of layout `activity_fingerprint`. */
class FingerPrintBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val keyboard: NumberKeyboardView,
    @JvmField val passwordHint: TextView,
    @JvmField val passwordView: PasswordView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {

        @JvmStatic
        fun inflate(inflater: LayoutInflater): FingerPrintBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FingerPrintBinding {
            // The layout is always inflated detached and added to the parent by hand, so bind
            // always gets the inflated view and never the parent; with a null parent,
            // attachToParent adds nothing.
            val root = inflater.inflate(R.layout.activity_fingerprint, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FingerPrintBinding = FingerPrintBinding(
            rootView as LinearLayout,
            rootView.requireView(R.id.keyboard),
            rootView.requireView(R.id.passwordHint),
            rootView.requireView(R.id.passwordView),
        )

        /**
         * Throws with the missing id's resource name instead of letting a null view into the
         * binding.
         */
        private fun <T : View> View.requireView(id: Int): T =
            findViewById(id) ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")
    }
}
