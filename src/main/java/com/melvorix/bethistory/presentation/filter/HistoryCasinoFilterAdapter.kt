/*
 * Single-choice list adapter for casino history filter options. It keeps one selected item, and
 * each view holder reads that item through a lambda when it binds, so selecting a new item and
 * redrawing the rows moves the highlight.
 */
package com.melvorix.bethistory.presentation.filter

import android.view.View
import pf.CasinoFilterBaseItem
import org.melvorix.ui_common.viewcomponents.recycler.BaseSingleItemRecyclerAdapterNew
import org.melvorix.ui_common.viewcomponents.recycler.BaseViewHolder

class HistoryCasinoFilterAdapter<T: CasinoFilterBaseItem>(
    items: List<T>,
    private val itemClick: (T) -> Unit
) : BaseSingleItemRecyclerAdapterNew<T>(items, itemClick) {

    override fun createViewHolder(view: View): BaseViewHolder<T> {
        // The holder asks for the currently selected item when it binds.
        return SingleItemViewHolder(view) { selectedItem }
    }

    override fun getHolderLayout(viewType: Int): Int {
        return SingleItemViewHolder.layoutType()
    }

    private var selectedItem: T? = null

    fun selectType(type: T) {
        selectedItem = type
        // The whole list is redrawn because both the previously selected row and the new one must
        // rebind.
        notifyDataSetChanged()
    }

}
