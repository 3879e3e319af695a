/*
 * Binds a poker row of a game info list, showing two players' names, images, cards, combination
 * text and alpha, plus a nested list of items. pokerDelegate inflates the row and creates one
 * nested adapter and one spacing decoration per view holder. On each bind it does a full bind
 * through bindContent when no payloads arrive, and otherwise applies each PokerPayload through
 * bindPayloads. Both paths set alpha through setPlayerOneAlpha and setPlayerTwoAlpha, so the
 * fading rule lives in one place.
 */
package org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.withtimer.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import bj1.R
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ek1.GameInfoItemsAdapter
import models.GameInfoItem
import nj1.PokerViewBinding
import org.melvorix.ui_common.utils.applyText
import org.melvorix.ui_common.viewcomponents.recycler.decorators.SpacingItemDecoration
import rk1.PokerItem
import rk1.PokerPayload

/**
 * Applies one PokerPayload to only the views it names, and leaves every other view as it was last
 * bound. The Items case swaps the list in the nested adapter without touching the rest of the row.
 */
fun AdapterDelegateViewBindingViewHolder<PokerItem, PokerViewBinding>.bindPayloads(
    payload: PokerPayload,
    adapter: GameInfoItemsAdapter
) {
    when (payload) {
        is PokerPayload.MatchDescription -> {
            binding.tvMatchDescription.applyText(payload.text)
        }

        is PokerPayload.PlayerOneImages -> {
            binding.playerOneFirstImage.setImageResource(payload.firstImage)
            binding.playerOneSecondImage.setImageResource(payload.secondImage)
        }

        is PokerPayload.PlayerOneCards -> {
            binding.playerOneCards.setCardUiModelList(payload.cards)
        }

        is PokerPayload.PlayerOneCombination -> {
            binding.tvPlayerOneCombination.applyText(payload.text)
        }

        is PokerPayload.PlayerOneAlpha -> {
            setPlayerOneAlpha(payload.alpha, payload.combinationAlpha)
        }

        is PokerPayload.PlayerTwoImages -> {
            binding.playerTwoFirstImage.setImageResource(payload.firstImage)
            binding.playerTwoSecondImage.setImageResource(payload.secondImage)
        }

        is PokerPayload.PlayerTwoCards -> {
            binding.playerTwoCards.setCardUiModelList(payload.cards)
        }

        is PokerPayload.PlayerTwoCombination -> {
            binding.tvPlayerTwoCombination.applyText(payload.text)
        }

        is PokerPayload.PlayerTwoAlpha -> {
            setPlayerTwoAlpha(payload.alpha, payload.combinationAlpha)
        }

        is PokerPayload.Items -> {
            adapter.setItems(payload.items)
        }
    }
}

/**
 * The combination text takes its own alpha, separate from the name, the cards and both images. For
 * example, alpha 0.5 with combinationAlpha 1.0 fades player one's name, cards and images to half
 * while the combination stays fully opaque.
 */
fun AdapterDelegateViewBindingViewHolder<PokerItem, PokerViewBinding>.setPlayerOneAlpha(
    alpha: Float,
    combinationAlpha: Float
) {
    binding.tvPlayerOneName.alpha = alpha
    binding.playerOneCards.alpha = alpha
    binding.playerOneFirstImage.alpha = alpha
    binding.playerOneSecondImage.alpha = alpha
    binding.tvPlayerOneCombination.alpha = combinationAlpha
}

fun AdapterDelegateViewBindingViewHolder<PokerItem, PokerViewBinding>.setPlayerTwoAlpha(
    alpha: Float,
    combinationAlpha: Float
) {
    binding.tvPlayerTwoName.alpha = alpha
    binding.playerTwoCards.alpha = alpha
    binding.playerTwoFirstImage.alpha = alpha
    binding.playerTwoSecondImage.alpha = alpha
    binding.tvPlayerTwoCombination.alpha = combinationAlpha
}

/**
 * Does a full bind of every view from the current item. Inside with(item), unqualified names such
 * as playerOneFirstImage and playerOneAlpha resolve to the item's properties.
 */
fun AdapterDelegateViewBindingViewHolder<PokerItem, PokerViewBinding>.bindContent(
    adapter: GameInfoItemsAdapter,
    itemDecoration: SpacingItemDecoration
) = with(item) {
    binding.tvMatchDescription.applyText(item.matchDescription)
    binding.tvPlayerOneName.applyText(item.playerOneName)
    binding.tvPlayerTwoName.applyText(item.playerTwoName)
    // The holder's own adapter instance is assigned again on each full bind; it is the same one
    // created in pokerDelegate.
    binding.itemsRecycler.adapter = adapter
    // Holders are reused and this runs on every full bind, so the count check keeps the spacing
    // decoration from being added again and stacking. It assumes no other decoration has been put
    // on this recycler.
    if (binding.itemsRecycler.itemDecorationCount == 0) binding.itemsRecycler.addItemDecoration(itemDecoration)
    adapter.setItems(item.items)
    binding.playerOneFirstImage.setImageResource(playerOneFirstImage)
    binding.playerOneSecondImage.setImageResource(playerOneSecondImage)
    binding.playerOneCards.setCardUiModelList(playerOneCards)
    binding.tvPlayerOneCombination.applyText(item.playerOneCombination)
    binding.playerTwoFirstImage.setImageResource(playerTwoFirstImage)
    binding.playerTwoSecondImage.setImageResource(playerTwoSecondImage)
    binding.playerTwoCards.setCardUiModelList(playerTwoCards)
    binding.tvPlayerTwoCombination.applyText(item.playerTwoCombination)
    setPlayerOneAlpha(playerOneAlpha, playerOneCombinationAlpha)
    setPlayerTwoAlpha(playerTwoAlpha, playerTwoCombinationAlpha)
}

/**
 * The block runs once for each created view holder, so the nested adapter and the decoration
 * belong to that holder and are reused across all its binds.
 */
@Suppress("UNCHECKED_CAST")
fun pokerDelegate(): AdapterDelegate<List<GameInfoItem>> =
    adapterDelegateViewBinding<PokerItem, GameInfoItem, PokerViewBinding>(
        viewBinding = { layoutInflater: LayoutInflater, parent: ViewGroup ->
            PokerViewBinding.inflate(layoutInflater, parent, false)
        },
        block = {
            val gameInfoAdapter = GameInfoItemsAdapter()
            val decoration =
                SpacingItemDecoration(context.resources.getDimensionPixelSize(R.dimen.space_2))
            bind { payloads ->
                // Each payload is a set of payload lists; none at all means a full bind.
                val payloadLists = payloads.map { it as Set<List<Any>> }.flatten().toSet()
                // The set is empty when bind gets no payloads, and then the whole row is redrawn.
                // Because the lists are collected into a set, a list that arrives twice is applied
                // only once.
                if (payloadLists.isEmpty()) {
                    bindContent(gameInfoAdapter, decoration)
                } else {
                    for (list in payloadLists) {
                        // Entries that are not PokerPayload are dropped here without notice, so a
                        // list with no such entries changes nothing.
                        val items = list.filterIsInstance<PokerPayload>()
                        for (item in items) bindPayloads(item, gameInfoAdapter)
                    }
                }
            }
        }
    )
