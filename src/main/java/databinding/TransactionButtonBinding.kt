/*
 * Binds the transaction button layout, an icon with a title; the private constructor leaves
 * inflate as the only way to build it.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R

/** Binding of layout `transaction_button`. */
class TransactionButtonBinding private constructor(
    private val rootView: View,
    @JvmField val icon: ImageView,
    @JvmField val title: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TransactionButtonBinding {
            // Inflated against parent but not attached, so the layout's params match parent; the
            // view is added by hand only when attachToParent is true and parent is not null.
            val root = inflater.inflate(R.layout.transaction_button, parent, false)
            if (attachToParent) parent?.addView(root)
            return TransactionButtonBinding(
                root,
                root.findViewById(R.id.icon),
                root.findViewById(R.id.title),
            )
        }
    }
}
