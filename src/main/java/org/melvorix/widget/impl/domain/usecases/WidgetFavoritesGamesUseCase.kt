/*
 * Turns the stream of favorite entries into a stream of game lists. It drops hidden entries and
 * keeps each remaining entry's game in its original order.
 */
package org.melvorix.widget.impl.domain.usecases

import com.melvorix.zip.model.zip.game.GameZip
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import org.melvorix.widget.impl.data.repositories.WidgetRepository

class WidgetFavoritesGamesUseCase(
    private val widgetRepository: WidgetRepository,
) {
    operator fun invoke(): Flow<List<GameZip>> = widgetRepository.getFavoriteGamesFlow().mapNotNull { favouritesList ->
        favouritesList
            .filter { it.isHidden() == false }
            .map { it.getGame() }
    }
}
