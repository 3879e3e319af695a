/*
 * Binds one transaction history row: a date heading over a nested RecyclerView, built only through
 * inflate.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R

/** Binding of layout `transaction_history_item`. */
class TransactionHistoryItemBinding private constructor(
    private val rootView: View,
    @JvmField val tvDate: TextView,
    @JvmField val recyclerView: RecyclerView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TransactionHistoryItemBinding {
            // Inflating against parent gives the row parent's layout params without adding it;
            // only attachToParent true adds it, and a null parent leaves it unattached.
            val root = inflater.inflate(R.layout.transaction_history_item, parent, false)
            if (attachToParent) parent?.addView(root)
            // Both children are looked up from the row's own root, not from parent.
            return TransactionHistoryItemBinding(
                root,
                root.findViewById(R.id.tvDate),
                root.findViewById(R.id.recyclerView),
            )
        }
    }
}
