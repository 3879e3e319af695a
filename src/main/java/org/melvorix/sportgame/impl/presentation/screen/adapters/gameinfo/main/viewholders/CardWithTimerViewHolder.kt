/*
 * Renders a card that holds a nested, non-scrolling list with exactly two game-info entries. For
 * each view holder, the block builds one CardWithTimerAdapter from the image provider, the date
 * formatter and the player and stadium click callbacks. It attaches that adapter to rvItems with a
 * custom linear layout manager. Every bind then submits the item's first and second game info, in
 * that order.
 */
package org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.main.viewholders

import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvorix.onexcore.utils.DateFormatter
import jk1.CardWithTimerItem
import jk1.GameInfoUiModel
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import nj1.CardWithTimerBinding
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import org.melvorix.ui_common.providers.ImageUtilitiesProvider
import qk1.CardWithTimerAdapter

fun cardWithTimerDelegate(
    imageUtilitiesProvider: ImageUtilitiesProvider,
    dateFormatter: DateFormatter,
    playerClickListener: (String, Int) -> Unit,
    stadiumImageClickListener: (Int, List<String>) -> Unit,
): AdapterDelegate<List<GameInfoUiModel>> =
    adapterDelegateViewBinding<CardWithTimerItem, GameInfoUiModel, CardWithTimerBinding>(
        viewBinding = { inflater, root ->
            CardWithTimerBinding.inflate(inflater, root, false)
        },
        on = { item, _, _ -> item is CardWithTimerItem },
        block = {
            val cardWithTimerAdapter = CardWithTimerAdapter(
                imageUtilitiesProvider,
                dateFormatter,
                playerClickListener,
                stadiumImageClickListener
            )

            val layoutManager = object : LinearLayoutManager(context) {
                // Returning false stops the inner list from scrolling vertically on its own, so
                // vertical drags are left to the enclosing list.
                override fun canScrollVertically(): Boolean = false
            }

            binding.rvItems.let {
                it.adapter = cardWithTimerAdapter
                it.layoutManager = layoutManager
            }

            bind {
                // Payloads are ignored, so every bind, including a partial one, submits a new
                // two-element list with the first game first.
                cardWithTimerAdapter.submitList(
                    listOf(item.firstGameInfo, item.secondGameInfo)
                )
            }
        },
        layoutInflater = { parent -> LayoutInflater.from(parent.context) }
    )
