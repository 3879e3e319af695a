/*
 * Turns a GameZip into the SubGamesUiState for its nested sub games. It derives the expanded flag,
 * the counter text and its visibility, and the arrow icon. Each sub game becomes a SubGameUiModel
 * whose click lambdas call the caller's callbacks with that sub game's GameZip.
 */
package org.melvorix.feed.linelive.presentation.games.delegate.subgames

import com.melvorix.zip.model.zip.game.GameZip
import org.melvorix.domain.betting.models.GamesListAdapterMode
import org.melvorix.feed.linelive.presentation.games.delegate.games.model.GameTitleUiMapper
import org.melvorix.ui_common.R

class SubGamesUiMapper(
    private val gameTitleUiMapper: GameTitleUiMapper
) {
    operator fun invoke(
        model: GameZip,
        mode: GamesListAdapterMode,
        onSubGameClick: ((GameZip) -> Unit)?,
        onSubGameFavClick: ((GameZip) -> Unit)?,
        expandedItemList: Set<Long>
    ) : SubGamesUiState {
        // Only ids in expandedItemList count as expanded; this flag also chooses between the
        // collapse and expand arrows.
        val expanded = expandedItemList.contains(model.id)
        // Null subGames gives empty counter text, and a list of three gives "3".
        val subCounterText = model.subGames?.size?.toString() ?: ""
        // The counter shows only for a non-empty list in SHORT mode, so an empty list shows no "0"
        // even though its text is "0".
        val countVisible = model.subGames != null && model.subGames!!.isNotEmpty() && mode == GamesListAdapterMode.SHORT
        val icon = if (expanded) R.drawable.ic_expand_less_black_24dp else R.drawable.ic_expand_more_black_24dp
        // Null subGames leaves the state's subGames null rather than empty. When a callback is
        // null, clicks on that part do nothing.
        val subGameItems = model.subGames?.map { gameZip ->
            SubGameUiModel(
                gameId = gameZip.id,
                title = gameTitleUiMapper.map(gameZip),
                isFavoriteIconVisible = !gameZip.isFavoriteHidden,
                favoriteIconRes = if (gameZip.isFavorite) R.drawable.ic_star_liked_new else R.drawable.ic_star_unliked_new,
                onItemClick = { onSubGameClick?.invoke(gameZip) },
                onFavoriteClick = { onSubGameFavClick?.invoke(gameZip) },
            )
        }

        return SubGamesUiState(
            isExpanded = expanded,
            count = subCounterText,
            isCountVisible = countVisible,
            icon = icon,
            subGames = subGameItems
        )
    }
}
