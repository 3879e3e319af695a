package org.melvorix.feed.linelive.presentation.games.delegate.subgames

import org.melvorix.ui_common.resources.UiText

/** A sub-game's row under its game: its title and its star. */
data class SubGameUiModel(
    val gameId: Long,
    val title: UiText,
    val isFavoriteIconVisible: Boolean,
    val favoriteIconRes: Int,
    val onItemClick: () -> Unit,
    val onFavoriteClick: () -> Unit,
) {
    enum class Payload { Title, Favorite }
}

/** A game's sub-games: shown or not, the counter and its arrow, and their rows. */
data class SubGamesUiState(
    val isExpanded: Boolean,
    val count: String,
    val isCountVisible: Boolean,
    val icon: Int,
    val subGames: List<SubGameUiModel>?,
)
