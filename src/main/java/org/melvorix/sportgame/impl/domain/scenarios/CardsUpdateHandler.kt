/*
 * Wraps each card model it receives in a cards-update screen action and sends it into the producer
 * channel given at construction.
 */
package org.melvorix.sportgame.impl.domain.scenarios

import gamescreen.ScreenAction
import kotlinx.coroutines.channels.ProducerScope
import org.melvorix.sportgame.impl.domain.models.cards.CardModel

/**
 * Отправляет обновленные карточки игры в канал.
 */
internal class CardsUpdateHandler(
    private val channel: ProducerScope<ScreenAction>,
) {
    suspend operator fun invoke(cardModel: CardModel) {
        // Sending can suspend until the channel accepts the action.
        channel.send(ScreenAction.CardsUpdate(cardModel))
    }
}
