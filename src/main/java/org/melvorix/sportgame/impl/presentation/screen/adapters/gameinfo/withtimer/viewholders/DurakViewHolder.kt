package org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.withtimer.viewholders

import androidx.core.view.isVisible
import cards.PairCardOnTableAdapter
import common.R
import databinding.DurakBinding
import models.DurakItem
import models.DurakPayload
import models.GameInfoItem
import n5.c_2
import o5.a_2
import o5.adapterDelegateViewBinding
import org.melvorix.ui_common.utils.bindWithListPayloads
import org.melvorix.ui_common.utils.setTextValue
import org.melvorix.ui_common.viewcomponents.recycler.decorators.SpacingItemDecoration

/**
 * Applies one change and touches only the views tied to that payload, so the rest of the item
 * keeps what the last full bind set.
 */
fun a_2<DurakItem, DurakBinding>.applyPayload(
    payload: DurakPayload,
    pairCardOnTableAdapter: PairCardOnTableAdapter
) {
    when (payload) {
        is DurakPayload.CounterDeckChanged -> b().tvCounterDeck.setTextValue(payload.value)
        is DurakPayload.DeckVisibilityChanged -> {
            b().deckBackground.setBackgroundResource(f().deckBackgroundRes)
            b().tvCounterDeck.isVisible = payload.value
            // The double negation equals payload.value, so the trump card is shown and hidden
            // together with the deck counter.
            b().ivTrampCard.isVisible = !payload.value.not()
        }

        is DurakPayload.MatchDescriptionChanged -> b().tvMatchDescription.setTextValue(payload.value)
        is DurakPayload.PairCardsChanged -> pairCardOnTableAdapter.setItems(payload.value)
        is DurakPayload.PlayerOneCardsChanged -> b().playerOneCards.setCardUiModelList(payload.value)
        is DurakPayload.PlayerOneAlphaChanged -> {
            // Name and cards take the same alpha so a player's whole row dims as one.
            b().tvPlayerOneName.alpha = payload.value
            b().playerOneCards.alpha = payload.value
        }

        is DurakPayload.PlayerOneStatusChanged -> b().tvPlayerOneStatus.setTextValue(payload.value)
        is DurakPayload.PlayerTwoCardsChanged -> b().playerTwoCards.setCardUiModelList(payload.value)
        is DurakPayload.PlayerTwoAlphaChanged -> {
            b().tvPlayerTwoName.alpha = payload.value
            b().playerTwoCards.alpha = payload.value
        }

        is DurakPayload.PlayerTwoStatusChanged -> b().tvPlayerTwoStatus.setTextValue(payload.value)
    }
}

/**
 * Sets every view from the current item, so a reused holder keeps nothing from the item it showed
 * before.
 */
fun a_2<DurakItem, DurakBinding>.bindItem(
    pairCardOnTableAdapter: PairCardOnTableAdapter,
    itemDecoration: SpacingItemDecoration
) {
    b().tvMatchDescription.setTextValue(f().matchDescription)
    b().tvPlayerOneName.setTextValue(f().playerOneName)
    b().tvPlayerOneStatus.setTextValue(f().playerOneStatus)
    b().tvPlayerTwoName.setTextValue(f().playerTwoName)
    b().tvPlayerTwoStatus.setTextValue(f().playerTwoStatus)

    // The adapter is the one created once per holder in durakDelegate, so PairCardsChanged
    // payloads update this same list.
    b().rvPairCards.adapter = pairCardOnTableAdapter
    b().rvPairCards.addItemDecoration(itemDecoration)
    pairCardOnTableAdapter.setItems(f().pairCards)

    b().tvCounterDeck.setTextValue(f().deckCounterText)
    b().tvCounterDeck.isVisible = f().isDeckVisible
    b().deckBackground.setBackgroundResource(f().deckBackgroundRes)
    b().ivTrampCard.setBackgroundResource(f().trampCardBackgroundRes)
    // Equals isDeckVisible, matching the counter's visibility.
    b().ivTrampCard.isVisible = f().isDeckVisible.not().not()

    b().tvPlayerOneName.alpha = f().playerOneAlpha
    b().playerOneCards.alpha = f().playerOneAlpha

    b().tvPlayerTwoName.alpha = f().playerTwoAlpha
    b().playerTwoCards.alpha = f().playerTwoAlpha

    b().playerOneCards.setCardUiModelList(f().playerOneCards)
    b().playerTwoCards.setCardUiModelList(f().playerTwoCards)
}

/**
 * The pair-card adapter and its spacing decoration are made once per holder and shared by the full
 * bind and payload paths.
 */
fun durakDelegate(): c_2<List<GameInfoItem>> =
    adapterDelegateViewBinding<DurakItem, GameInfoItem, DurakBinding>(
        viewBinding = { inflater, root ->
            DurakBinding.inflate(inflater, root, false)
        },
        block = {
            val pairCardOnTableAdapter = PairCardOnTableAdapter()

            val durakItemDeckPadding =
                d().resources.getDimensionPixelSize(R.dimen.space_2)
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
