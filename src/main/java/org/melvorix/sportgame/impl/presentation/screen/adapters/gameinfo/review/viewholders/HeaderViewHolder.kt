/*
 * Builds the delegate for HeaderItem rows, inflating ItemHeaderBinding and copying the item's text
 * into tvHeader on every bind.
 */
package org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.review.viewholders

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.ItemHeaderBinding
import model.GameInfoReviewItem

fun headerAdapterDelegate() = adapterDelegateViewBinding<GameInfoReviewItem.HeaderItem, GameInfoReviewItem, ItemHeaderBinding>(
    { layoutInflater, parent -> ItemHeaderBinding.inflate(layoutInflater, parent, false) }
) {
    bind {
        binding.tvHeader.text = item.text
    }
}
