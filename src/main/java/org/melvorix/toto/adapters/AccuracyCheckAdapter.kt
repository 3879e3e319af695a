/*
 * Single-item recycler adapter for accuracy-check items: each row is an AccuracyCheckViewHolder
 * inflated from its layoutId, and the holder's click callback passes just the position on to
 * clickListener, dropping the second argument.
 */
package org.melvorix.toto.adapters

import android.view.View
import org.melvorix.toto.lists.AccuracyCheckViewHolder
import org.melvorix.ui_common.viewcomponents.recycler.BaseSingleItemRecyclerAdapterNew
import org.melvorix.ui_common.viewcomponents.recycler.BaseViewHolder

class AccuracyCheckAdapter(private val clickListener: (Int) -> Unit) :
    BaseSingleItemRecyclerAdapterNew<AccuracyCheckItem>() {

    override fun createViewHolder(view: View): BaseViewHolder<AccuracyCheckItem> {
        return AccuracyCheckViewHolder(view) { position, _ ->
            clickListener.invoke(position)
        }
    }

    override fun getHolderLayout(viewType: Int): Int = AccuracyCheckViewHolder.layoutId
}
