/*
 * Builds a view-binding RecyclerView adapter delegate for statistic game header rows. The factory
 * passes an inflater and a binder to adapterDelegateViewBinding. The binder sends clicks on both
 * the row and its accordion to one callback, then on each bind either draws the whole row or
 * updates only the parts named by payloads.
 */
package org.melvorix.statistic.main.presentation.adapters.delegate

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import recycler.DisplayItem
import databinding.ItemStatisticGameHeaderBinding
import models.StatisticGameHeaderItem
import android.view.LayoutInflater
import android.view.ViewGroup

fun getStatisticGameHeaderAdapterDelegateDsSportCell(
    onHeaderClick: () -> Unit,
): AdapterDelegate<List<DisplayItem>> =
    adapterDelegateViewBinding<StatisticGameHeaderItem, DisplayItem, ItemStatisticGameHeaderBinding>(
        ::inflateHeader,
        block = bindHeaderViewHolder(onHeaderClick = onHeaderClick),
    )

/**
 * attachToParent is false because the RecyclerView adds the item view itself.
 */
private fun inflateHeader(
    layoutInflater: LayoutInflater,
    parent: ViewGroup,
) = ItemStatisticGameHeaderBinding.inflate(layoutInflater, parent, false)

private fun bindHeaderViewHolder(
    onHeaderClick: () -> Unit,
): AdapterDelegateViewBindingViewHolder<StatisticGameHeaderItem, ItemStatisticGameHeaderBinding>.() -> Unit =
    {
        binding.root.setOnClickListener {
            // Neither click handler passes the item, so the callback cannot tell which header was
            // clicked.
            onHeaderClick()
        }
        binding.accordion.setAccordionClickListener {
            onHeaderClick()
        }
        bind {
            // An empty payload list means a full bind, so the title, accordion state and corner
            // shape are all set.
            if (it.isEmpty()) {
                binding.title.setTitleText(item.title)
                binding.accordion.setAccordionExpanded(item.isExpanded)
                // Bottom corners are rounded only while collapsed: isExpanded = false gives
                // setRoundedBottom(true).
                binding.root.setRoundedBottom(!item.isExpanded)
            } else {
                // Each payload entry is a collection of changes; apply them one by one.
                it.flatMap { it as Collection<StatisticGameHeaderItem.Payload> }
                    .forEach { payload ->
                        when (payload) {
                            is StatisticGameHeaderItem.Payload.AccordionChanged -> {
                                // The accordion and the corner shape are updated together so the
                                // corners match the expanded state.
                                binding.accordion.setAccordionExpanded(item.isExpanded)
                                binding.root.setRoundedBottom(!item.isExpanded)
                            }

                            is StatisticGameHeaderItem.Payload.TitleChanged -> {
                                binding.title.setTitleText(item.title)
                            }
                        }
                    }
            }
        }
    }
