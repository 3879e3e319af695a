/*
 * Turns a GameModel into a GameAdapterItem for a list by copying its display fields, deciding its
 * favorite state through the favorites use case and binding the caller's click handlers to this
 * game.
 */
package org.melvorix.casino.casino_core.presentation.mappers

import adapters.GameAdapterItem
import models.GameModel
import org.melvorix.casino.favorite.domain.usecases.CheckFavoritesGameUseCase

class GameToAdapterItemMapper(
    private val checkFavoritesGameUseCase: CheckFavoritesGameUseCase
) {

    suspend fun toAdapterItem(
        game: GameModel,
        checkFavorites: Boolean,
        onGameClick: (game: GameModel) -> Unit,
        onFavoriteClick: (isFavorite: Boolean, game: GameModel) -> Unit
    ) = GameAdapterItem(
        id = game.id,
        title = game.title,
        imageUrl = game.imageUrl,
        subtitle = game.subtitle,
        isNew = game.isNew,
        isPopular = game.isPopular,
        showFavoriteIcon = checkFavorites,
        // A failed favorites lookup is shown as "not favorite".
        isFavorite = try {
            // The && skips the use case when checkFavorites is false, so no lookup runs and the
            // item reads as not favorite, with its icon hidden.
            checkFavorites && checkFavoritesGameUseCase.invoke(game = game)
        } catch (_: Throwable) {
            false
        },
        onGameClick = { onGameClick(game) },
        onFavoriteClick = { isFavorite -> onFavoriteClick(isFavorite, game) }
    )
}
