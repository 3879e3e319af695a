package org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.withtimer.viewholders

import android.view.LayoutInflater
import fk1.CardUiModel
import n5.c_2
import nj1.TwentyOneBinding
import o5.a_2
import o5.b_2
import org.melvorix.ui_common.utils.bindText
import org.melvorix.ui_common.utils.bindWithListPayloads
import rk1.GameInfoItem
import rk1.GameInfoPayload
import rk1.TwentyOneItem

/**
 * Each payload touches only the views tied to its field, so player names change only through a
 * full bind.
 */
fun a_2<TwentyOneItem, TwentyOneBinding>.applyPartialUpdate(payload: GameInfoPayload) {
    // The card branches ignore the payload value and rebuild the row from the f() card lists.
    when (payload) {
        is GameInfoPayload.PlayerOneScore ->
            b().tvPlayerOneScore.bindText(payload.value)

        is GameInfoPayload.PlayerTwoScore ->
            b().tvPlayerTwoScore.bindText(payload.value)

        is GameInfoPayload.MatchDescription ->
            b().tvMatchDescription.bindText(payload.value)

        is GameInfoPayload.PlayerOneAlpha -> {
            // One alpha is applied to name, score and cards so a player's whole block dims
            // together.
            b().tvPlayerOneName.alpha = payload.value
            b().tvPlayerOneScore.alpha = payload.value
            b().cardsPlayerOne.alpha = payload.value
        }

        is GameInfoPayload.PlayerTwoAlpha -> {
            b().tvPlayerTwoName.alpha = payload.value
            b().tvPlayerTwoScore.alpha = payload.value
            b().cardsPlayerTwo.alpha = payload.value
        }

        is GameInfoPayload.CardsPlayerOne ->
            b().cardsPlayerOne.setCardUiModelList(f().playerOneCards.map { CardUiModel.from(it.value) })

        is GameInfoPayload.CardsPlayerTwo ->
            b().cardsPlayerTwo.setCardUiModelList(f().playerTwoCards.map { CardUiModel.from(it.value) })
    }
}

/**
 * Sets every field the payload branches cover, plus both player names.
 */
fun a_2<TwentyOneItem, TwentyOneBinding>.bindFullState() {
    b().tvMatchDescription.bindText(f().matchDescription)
    b().tvPlayerOneName.bindText(f().playerOneName)
    b().tvPlayerOneName.alpha = f().playerOneAlpha
    b().tvPlayerOneScore.bindText(f().playerOneScore)
    b().tvPlayerOneScore.alpha = f().playerOneAlpha
    b().tvPlayerTwoName.bindText(f().playerTwoName)
    b().tvPlayerTwoName.alpha = f().playerTwoAlpha
    b().tvPlayerTwoScore.bindText(f().playerTwoScore)
    b().tvPlayerTwoScore.alpha = f().playerTwoAlpha
    // Card alpha uses the same per-player value as name and score, matching the partial update.
    b().cardsPlayerOne.alpha = f().playerOneAlpha
    b().cardsPlayerTwo.alpha = f().playerTwoAlpha
    b().cardsPlayerOne.setCardUiModelList(f().playerOneCards.map { CardUiModel.from(it.value) })
    b().cardsPlayerTwo.setCardUiModelList(f().playerTwoCards.map { CardUiModel.from(it.value) })
}

/**
 * Matches only TwentyOneItem; inflation passes attachToRoot false so the parent list attaches the
 * view itself.
 */
fun twentyOneDelegate(): c_2<List<GameInfoItem>> =
    b_2<TwentyOneItem, GameInfoItem, TwentyOneBinding>(
        { layoutInflater, parent -> TwentyOneBinding.inflate(layoutInflater, parent, false) },
        { item, _, _ -> item is TwentyOneItem },
        {
            // Without payloads the whole item is bound, otherwise only the changed parts
            bindWithListPayloads(
                { bindFullState() },
                { payload: GameInfoPayload -> applyPartialUpdate(payload) }
            )
        },
        { parent -> LayoutInflater.from(parent.context) }
    )
