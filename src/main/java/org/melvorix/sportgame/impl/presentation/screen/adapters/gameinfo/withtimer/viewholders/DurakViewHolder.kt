/*
 * Renders a Durak card-game item in a game-info list through an AdapterDelegates view-binding
 * delegate. For each view holder, durakDelegate inflates the layout and creates one pair-card
 * adapter and one spacing decoration, which both binding paths share. A bind without payloads runs
 * bindItem to set every view from the current item. A bind with payloads sends each DurakPayload
 * to applyPayload, which touches only the views tied to that change. Both paths set the same view
 * properties the same way, so a partial update ends in the same state as a full bind.
 */
package org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.withtimer.viewholders

import androidx.core.view.isVisible
import cards.PairCardOnTableAdapter
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import common.R
import databinding.DurakBinding
import models.DurakItem
import models.DurakPayload
import models.GameInfoItem
import org.melvorix.ui_common.utils.applyText
import org.melvorix.ui_common.utils.bindWithListPayloads
import org.melvorix.ui_common.viewcomponents.recycler.decorators.SpacingItemDecoration

/**
 * The pair-card adapter passed in must be the one bindItem attached to rvPairCards, or setItems
 * would update a list that is not on screen.
 */
fun AdapterDelegateViewBindingViewHolder<DurakItem, DurakBinding>.applyPayload(
    payload: DurakPayload,
    pairCardOnTableAdapter: PairCardOnTableAdapter
) {
    when (payload) {
        is DurakPayload.CounterDeckChanged -> binding.tvCounterDeck.applyText(payload.value)
        is DurakPayload.DeckVisibilityChanged -> {
            // The background comes from the bound item rather than the payload, so a visibility
            // change also reapplies the item's current deckBackgroundRes.
            binding.deckBackground.setBackgroundResource(item.deckBackgroundRes)
            binding.tvCounterDeck.isVisible = payload.value
            // The two negations cancel, so the tramp card shows exactly when the counter does: a
            // payload value of true makes both visible.
            binding.ivTrampCard.isVisible = !payload.value.not()
        }

        is DurakPayload.MatchDescriptionChanged -> binding.tvMatchDescription.applyText(payload.value)
        is DurakPayload.PairCardsChanged -> pairCardOnTableAdapter.setItems(payload.value)
        is DurakPayload.PlayerOneCardsChanged -> binding.playerOneCards.setCardUiModelList(payload.value)
        is DurakPayload.PlayerOneAlphaChanged -> {
            // Name and cards share one alpha so a player's whole side fades together; the
            // player-two case below mirrors this.
            binding.tvPlayerOneName.alpha = payload.value
            binding.playerOneCards.alpha = payload.value
        }

        is DurakPayload.PlayerOneStatusChanged -> binding.tvPlayerOneStatus.applyText(payload.value)
        is DurakPayload.PlayerTwoCardsChanged -> binding.playerTwoCards.setCardUiModelList(payload.value)
        is DurakPayload.PlayerTwoAlphaChanged -> {
            binding.tvPlayerTwoName.alpha = payload.value
            binding.playerTwoCards.alpha = payload.value
        }

        is DurakPayload.PlayerTwoStatusChanged -> binding.tvPlayerTwoStatus.applyText(payload.value)
    }
}

fun AdapterDelegateViewBindingViewHolder<DurakItem, DurakBinding>.bindItem(
    pairCardOnTableAdapter: PairCardOnTableAdapter,
    itemDecoration: SpacingItemDecoration
) {
    // Every view is set from the item, so a recycled holder keeps nothing from the item it showed
    // before.
    binding.tvMatchDescription.applyText(item.matchDescription)
    binding.tvPlayerOneName.applyText(item.playerOneName)
    binding.tvPlayerOneStatus.applyText(item.playerOneStatus)
    binding.tvPlayerTwoName.applyText(item.playerTwoName)
    binding.tvPlayerTwoStatus.applyText(item.playerTwoStatus)

    binding.rvPairCards.adapter = pairCardOnTableAdapter
    // The holder and its RecyclerView are reused across binds; without this check each bind would
    // add another decoration and the spacing would grow every time.
    if (binding.rvPairCards.itemDecorationCount == 0) binding.rvPairCards.addItemDecoration(itemDecoration)
    pairCardOnTableAdapter.setItems(item.pairCards)

    binding.tvCounterDeck.applyText(item.deckCounterText)
    binding.tvCounterDeck.isVisible = item.isDeckVisible
    binding.deckBackground.setBackgroundResource(item.deckBackgroundRes)
    binding.ivTrampCard.setBackgroundResource(item.trampCardBackgroundRes)
    // The double negation yields isDeckVisible itself, matching the tramp-card rule in the payload
    // path.
    binding.ivTrampCard.isVisible = item.isDeckVisible.not().not()

    binding.tvPlayerOneName.alpha = item.playerOneAlpha
    binding.playerOneCards.alpha = item.playerOneAlpha

    binding.tvPlayerTwoName.alpha = item.playerTwoAlpha
    binding.playerTwoCards.alpha = item.playerTwoAlpha

    binding.playerOneCards.setCardUiModelList(item.playerOneCards)
    binding.playerTwoCards.setCardUiModelList(item.playerTwoCards)
}

/**
 * The block runs once per created view holder, so each holder owns its adapter and decoration; the
 * space_2 dimension, read in pixels, sets the pair-card list spacing.
 */
fun durakDelegate(): AdapterDelegate<List<GameInfoItem>> =
    adapterDelegateViewBinding<DurakItem, GameInfoItem, DurakBinding>(
        viewBinding = { inflater, root ->
            DurakBinding.inflate(inflater, root, false)
        },
        block = {
            val pairCardOnTableAdapter = PairCardOnTableAdapter()

            val durakItemDeckPadding =
                context.resources.getDimensionPixelSize(R.dimen.space_2)
            val itemDecoration = SpacingItemDecoration(durakItemDeckPadding)

            // Full bind without payloads, otherwise each DurakPayload is applied
            bindWithListPayloads(
                {
                    bindItem(
                        pairCardOnTableAdapter = pairCardOnTableAdapter,
                        itemDecoration = itemDecoration
                    )
                },
                { payload: DurakPayload ->
                    applyPayload(
                        payload = payload,
                        pairCardOnTableAdapter = pairCardOnTableAdapter
                    )
                }
            )
        }
    )
