/*
 * Renders each MatchReviewUiModel in a GameInfoItem list as a card holding its own nested list.
 * The delegate inflates the card binding, claims only items of that type, creates one
 * MatchReviewAdapter per holder and attaches it to the card's RecyclerView; each later bind hands
 * the model's items to that adapter.
 */
package org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.withtimer.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.MatchReviewItemBinding
import matchreview.MatchReviewAdapter
import models.GameInfoItem
import models.MatchReviewUiModel
import org.melvorix.ui_common.providers.ImageUtilitiesProvider

/**
 * playerClickListener goes unchanged into MatchReviewAdapter, so this delegate never invokes it.
 */
public fun matchReviewAdapterDelegate(
    imageUtilitiesProvider: ImageUtilitiesProvider,
    playerClickListener: (String, Int) -> Unit,
): AdapterDelegate<List<GameInfoItem>> =
    adapterDelegateViewBinding<MatchReviewUiModel, GameInfoItem, MatchReviewItemBinding>(
        { inflater: LayoutInflater, parent: ViewGroup ->
            MatchReviewItemBinding.inflate(inflater, parent, false)
        },
        { gameInfoItem, _, _ ->
            gameInfoItem is MatchReviewUiModel
        },
        block = {
            // Created once, outside the block passed to bind, which only replaces items through
            // setItems, so the RecyclerView keeps this same adapter instance.
            val adapter = MatchReviewAdapter(imageUtilitiesProvider, playerClickListener)

            binding.recyclerView.adapter = adapter

            bind {
                // A recycled holder gets a different model here, and setItems replaces the old
                // rows with that model's items.
                adapter.setItems(item.items())
            }
        },
        layoutInflater = { parent -> LayoutInflater.from(parent.context) },
    )
