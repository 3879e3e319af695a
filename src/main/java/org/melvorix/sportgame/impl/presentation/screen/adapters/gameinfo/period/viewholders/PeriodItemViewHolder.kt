/*
 * Binds period rows in two ways: a full bind fills the period name and both period titles from the
 * item, and a payload bind refreshes only the one title that payload carries. Titles are resolved
 * to text through getString with the view holder's context.
 */
package org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.period.viewholders

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.PeriodItemBinding
import org.melvorix.ui_common.utils.bindWithListPayloads
import org.melvorix.ui_common.utils.setTextIfNotEquals
import uimodel.DelegateItem
import uimodel.PeriodPayload
import uimodel.PeriodUiModel

fun AdapterDelegateViewBindingViewHolder<PeriodUiModel, PeriodItemBinding>.bindPeriodPayload(
    payload: PeriodPayload
) {
    // Each payload branch writes only its own text view, so the period name and the other title
    // keep their earlier text.
    when (payload) {
        is PeriodPayload.First -> {
            binding.firstPeriodTextViewId.text =
                payload.firstPeriodTitle.getString(context)
        }

        is PeriodPayload.Second -> {
            binding.secondPeriodTextViewId.text =
                payload.secondPeriodTitle.getString(context)
        }
    }
}

fun AdapterDelegateViewBindingViewHolder<PeriodUiModel, PeriodItemBinding>.bindPeriodItem() {
    val periodItem = item
    // The name goes through setTextIfNotEquals, while both period titles are assigned on every
    // full bind.
    binding.tvPeriodTitle.setTextIfNotEquals(periodItem.periodName)

    binding.firstPeriodTextViewId.text =
        periodItem.firstPeriodTitle.getString(context)

    binding.secondPeriodTextViewId.text =
        periodItem.secondPeriodTitle.getString(context)
}

fun periodItemDelegate() =
    adapterDelegateViewBinding<PeriodUiModel, DelegateItem, PeriodItemBinding>(
        { layoutInflater, parent -> PeriodItemBinding.inflate(layoutInflater, parent, false) }
    ) {

        // Full bind without payloads, otherwise apply each period payload
        bindWithListPayloads<PeriodPayload>(
            { bindPeriodItem() },
            { payload -> bindPeriodPayload(payload) }
        )
    }
