package org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.withtimer.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.MatchReviewItemBinding
import matchreview.MatchReviewAdapter
import models.GameInfoItem
import models.MatchReviewUiModel
import n5.c_2
import o5.b_2
import org.melvorix.ui_common.providers.ImageUtilitiesProvider

public fun matchReviewAdapterDelegate(
    imageUtilitiesProvider: ImageUtilitiesProvider,
    playerClickListener: (String, Int) -> Unit,
): c_2<List<GameInfoItem>> =
    b_2<MatchReviewUiModel, GameInfoItem, MatchReviewItemBinding>(
        { inflater: LayoutInflater, parent: ViewGroup ->
            MatchReviewItemBinding.inflate(inflater, parent, false)
        },
        { gameInfoItem, _, _ ->
            gameInfoItem is MatchReviewUiModel
        },
        {
            // Created once, outside the block passed to a, which only replaces items through
            // setItems, so the RecyclerView keeps this same adapter instance.
            val adapter = MatchReviewAdapter(imageUtilitiesProvider, playerClickListener)

            b().recyclerView.adapter = adapter

            a {
                adapter.setItems(f().items())
            }
        },
        { parent -> LayoutInflater.from(parent.context) },
    )
