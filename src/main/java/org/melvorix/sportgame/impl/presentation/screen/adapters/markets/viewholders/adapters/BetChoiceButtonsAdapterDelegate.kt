/*
 * Builds a list adapter delegate that inflates the bet-choice button layout and binds one
 * BetChoiceButtonUiModel to it. A click passes the bound item's market type id and param to the
 * caller. With no payloads it binds title, extra text and background; with payloads it only
 * refreshes the background.
 */
package org.melvorix.sportgame.impl.presentation.screen.adapters.markets.viewholders.adapters

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.BetChoiceButtonsBinding
import org.melvorix.ui_common.utils.Timeout
import org.melvorix.ui_common.utils.TextViewUtils
import org.melvorix.ui_common.utils.bindWithPayloads
import org.melvorix.ui_common.utils.clickWithTimeout

fun betChoiceButtonsAdapterDelegate(
    onItemClick: (marketTypeId: Long, param: Float) -> Unit
) = adapterDelegateViewBinding<BetChoiceButtonUiModel, BetChoiceButtonUiModel, BetChoiceButtonsBinding>(
    { layoutInflater, parent -> BetChoiceButtonsBinding.inflate(layoutInflater, parent, false) }
) {
    // The listener is set once when the holder is created, but it reads item when clicked, so it
    // always reports the item bound at that moment.
    clickWithTimeout(binding.root, Timeout.TIMEOUT_500) { onItemClick(item.marketTypeId, item.param) }
    bindWithPayloads { diffSet: Set<BetChoiceButtonUiModel.Payload> ->
        if (diffSet.isEmpty()) {
            // An empty payload set means a full bind, so every field is set here.
            TextViewUtils.setText(binding.tvTitle, item.title)
            TextViewUtils.setText(binding.tvExtra, item.extra)
            binding.root.background = getDrawable(item.betTypeUi)
        } else {
            // A partial bind leaves the title and extra text as they are and only redraws the
            // background for SELECTION_CHANGED.
            diffSet.forEach {
                when (it) {
                    BetChoiceButtonUiModel.Payload.SELECTION_CHANGED -> {
                        binding.root.background = getDrawable(item.betTypeUi)
                    }
                }
            }
        }
    }
}
