package org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.withtimer.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import com.melvorix.onexcore.utils.DateFormatter
import databinding.LineStatisticItemBinding
import linestatistic.LineStatisticInfoAdapter
import models.GameInfoItem
import models.LineStatisticUiModel
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import org.melvorix.ui_common.providers.ImageUtilitiesProvider
import org.melvorix.ui_common.viewcomponents.recycler.decorators.AdapterItemDecoration

public fun lineStatisticDelegate(
    imageUtilitiesProvider: ImageUtilitiesProvider,
    dateFormatter: DateFormatter,
): AdapterDelegate<List<GameInfoItem>> =
    adapterDelegateViewBinding<LineStatisticUiModel, GameInfoItem, LineStatisticItemBinding>(
        viewBinding = { inflater: LayoutInflater, parent: ViewGroup ->
            LineStatisticItemBinding.inflate(inflater, parent, false)
        },
        on = { gameInfoItem, _, _ ->
            gameInfoItem is LineStatisticUiModel
        },
        block = {
            // Created outside the block passed to bind, so the adapter and its decoration are
            // attached once here, and that block only pushes new items into the same adapter.
            val infoAdapter = bindLineStatisticAdapter(imageUtilitiesProvider, dateFormatter)
            bind {
                infoAdapter.update(item.items())
            }
        },
        layoutInflater = { parent -> LayoutInflater.from(parent.context) },
    )

/**
 * Attaches a new info adapter with its item decoration to the item's list and returns it.
 */
public fun AdapterDelegateViewBindingViewHolder<LineStatisticUiModel, LineStatisticItemBinding>.bindLineStatisticAdapter(
    imageUtilitiesProvider: ImageUtilitiesProvider,
    dateFormatter: DateFormatter,
): LineStatisticInfoAdapter = LineStatisticInfoAdapter(imageUtilitiesProvider, dateFormatter)
    .run {
        this@bindLineStatisticAdapter.binding.recyclerView.adapter = this
        // addItemDecoration adds to the RecyclerView's decorations rather than replacing them, so
        // calling this function twice on the same binding stacks a second decoration.
        this@bindLineStatisticAdapter.binding.recyclerView.addItemDecoration(AdapterItemDecoration(this, true))
        this
    }
