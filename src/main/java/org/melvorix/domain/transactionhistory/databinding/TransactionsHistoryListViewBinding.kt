/*
 * Holds the list and the empty-state animation of the transactions list layout; inflate builds it
 * against a parent and adds it there when asked.
 */
package org.melvorix.domain.transactionhistory.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieEmptyView

/** Binding of layout `transactions_history_list_view`. */
class TransactionsHistoryListViewBinding private constructor(
    private val rootView: View,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val lottieEmptyView: LottieEmptyView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): TransactionsHistoryListViewBinding {
            // Inflating against parent with attach off applies the parent's layout params and
            // returns the layout's own root, not the parent.
            val root = inflater.inflate(R.layout.transactions_history_list_view, parent, false)
            // With attachToParent false, the caller must add the root itself.
            if (attachToParent) parent.addView(root)
            return TransactionsHistoryListViewBinding(root, root.findViewById(R.id.recyclerView), root.findViewById(R.id.lottieEmptyView))
        }
    }
}
