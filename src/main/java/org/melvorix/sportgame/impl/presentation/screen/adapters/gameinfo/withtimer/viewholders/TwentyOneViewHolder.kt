/*
 * Shows a twenty-one card game entry of the game info list: each player's name, score, cards and
 * fading, plus a match description. twentyOneDelegate claims only TwentyOneItem entries and hands
 * binding to bindWithListPayloads, which picks between bindFullState and applyPartialUpdate. Both
 * paths write the same views from the same item fields, so a row updated by payloads should match
 * one bound in full.
 */
package org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.withtimer.viewholders

import android.view.LayoutInflater
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import fk1.CardUiModel
import models.GameInfoItem
import nj1.TwentyOneBinding
import org.melvorix.ui_common.utils.applyText
import org.melvorix.ui_common.utils.bindWithListPayloads
import rk1.GameInfoPayload
import rk1.TwentyOneItem

/**
 * Each payload changes only the views tied to one field, and the text payloads carry their new
 * value themselves.
 */
fun AdapterDelegateViewBindingViewHolder<TwentyOneItem, TwentyOneBinding>.applyPartialUpdate(payload: GameInfoPayload) {
    // The card branches ignore the payload value and rebuild the row from the item's card lists.
    when (payload) {
        is GameInfoPayload.PlayerOneScore ->
            binding.tvPlayerOneScore.applyText(payload.value)

        is GameInfoPayload.PlayerTwoScore ->
            binding.tvPlayerTwoScore.applyText(payload.value)

        is GameInfoPayload.MatchDescription ->
            binding.tvMatchDescription.applyText(payload.value)

        is GameInfoPayload.PlayerOneAlpha -> {
            // A player's name, score and card strip share one alpha so that whole side fades
            // together, the same three views bindFullState sets.
            binding.tvPlayerOneName.alpha = payload.value
            binding.tvPlayerOneScore.alpha = payload.value
            binding.cardsPlayerOne.alpha = payload.value
        }

        is GameInfoPayload.PlayerTwoAlpha -> {
            binding.tvPlayerTwoName.alpha = payload.value
            binding.tvPlayerTwoScore.alpha = payload.value
            binding.cardsPlayerTwo.alpha = payload.value
        }

        is GameInfoPayload.CardsPlayerOne ->
            binding.cardsPlayerOne.setCardUiModelList(item.playerOneCards.map { CardUiModel.from(it.value) })

        is GameInfoPayload.CardsPlayerTwo ->
            binding.cardsPlayerTwo.setCardUiModelList(item.playerTwoCards.map { CardUiModel.from(it.value) })
    }
}

/**
 * Writes every view from item, so nothing shown depends on what an earlier bind left in the
 * holder.
 */
fun AdapterDelegateViewBindingViewHolder<TwentyOneItem, TwentyOneBinding>.bindFullState() {
    binding.tvMatchDescription.applyText(item.matchDescription)
    binding.tvPlayerOneName.applyText(item.playerOneName)
    binding.tvPlayerOneName.alpha = item.playerOneAlpha
    binding.tvPlayerOneScore.applyText(item.playerOneScore)
    binding.tvPlayerOneScore.alpha = item.playerOneAlpha
    binding.tvPlayerTwoName.applyText(item.playerTwoName)
    binding.tvPlayerTwoName.alpha = item.playerTwoAlpha
    binding.tvPlayerTwoScore.applyText(item.playerTwoScore)
    binding.tvPlayerTwoScore.alpha = item.playerTwoAlpha
    binding.cardsPlayerOne.alpha = item.playerOneAlpha
    binding.cardsPlayerTwo.alpha = item.playerTwoAlpha
    // Each card is mapped through CardUiModel.from on its value, and the whole list is handed over
    // rather than merged.
    binding.cardsPlayerOne.setCardUiModelList(item.playerOneCards.map { CardUiModel.from(it.value) })
    binding.cardsPlayerTwo.setCardUiModelList(item.playerTwoCards.map { CardUiModel.from(it.value) })
}

/**
 * The second lambda decides which list entries this delegate serves; the view is inflated with
 * attachToRoot false because the list attaches it itself.
 */
fun twentyOneDelegate(): AdapterDelegate<List<GameInfoItem>> =
    adapterDelegateViewBinding<TwentyOneItem, GameInfoItem, TwentyOneBinding>(
        { layoutInflater, parent -> TwentyOneBinding.inflate(layoutInflater, parent, false) },
        { item, _, _ -> item is TwentyOneItem },
        block = {
            // Without payloads the whole item is bound, otherwise only the changed parts
            bindWithListPayloads(
                { bindFullState() },
                { payload: GameInfoPayload -> applyPartialUpdate(payload) }
            )
        },
        layoutInflater = { parent -> LayoutInflater.from(parent.context) }
    )
