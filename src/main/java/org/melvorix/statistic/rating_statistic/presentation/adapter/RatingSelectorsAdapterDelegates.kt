/*
 * Builds an AdapterDelegates delegate that draws RatingSelectorUiModel rows through view binding.
 * On bind it fills in the title and the current description and sends taps on the value to
 * onSelectorClick. On recycle it removes that listener.
 */
package org.melvorix.statistic.rating_statistic.presentation.adapter

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.RatingSelectorItemBinding
import org.melvorix.statistic.rating_statistic.presentation.model.SelectorUiType
import org.melvorix.ui_common.utils.setOnSingleClickListener
import ratingui.RatingSelectorUiModel

fun getRatingSelectorsAdapterDelegates(
    onSelectorClick: (SelectorUiType) -> Unit,
) = adapterDelegateViewBinding<RatingSelectorUiModel, RatingSelectorUiModel, RatingSelectorItemBinding>(
    viewBinding = { layoutInflater, root ->
        RatingSelectorItemBinding.inflate(layoutInflater, root, false)
    },
    on = { item, _, _ -> item is RatingSelectorUiModel },
) {
    bind {
        binding.title.text = item.selectorText.selectorName.asString(context)
        binding.selectorValue.text = item.selectorDescription.asString(context)
        // The lambda reads item when the tap happens, so it uses the row that is bound at that
        // moment.
        binding.selectorValue.setOnSingleClickListener(action = {
            onSelectorClick(item.selectorText)
        })
    }

    onViewRecycled {
        // Clearing the listener keeps a recycled view from holding a callback to a row it no
        // longer shows.
        binding.selectorValue.setOnClickListener(null)
    }
}
