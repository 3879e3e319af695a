/*
 * Renders each ResultsDateItem in a results list as a section header showing its day and month in
 * two text views.
 */
package org.melvorix.feed.champ.presentation.results.delegate

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.ItemChampResultsSectionBinding
import model.ResultsDateItem
import model.ResultsItem
import org.melvorix.ui_common.utils.setTextAndVisible

fun resultsSectionAdapterDelegate(): AdapterDelegate<List<ResultsItem>> {
    // The type arguments limit this delegate to ResultsDateItem elements of the shared ResultsItem
    // list.
    return adapterDelegateViewBinding<ResultsDateItem, ResultsItem, ItemChampResultsSectionBinding>(
        { layoutInflater, parent -> ItemChampResultsSectionBinding.inflate(layoutInflater, parent, false) }
    ) {
        bind {
            binding.tvDay.setTextAndVisible(item.day)
            binding.tvMonth.setTextAndVisible(item.month)
        }
    }
}
