package models

/** Whether the user follows the game's first and its second team. */
data class FavoriteStatus(val isFirstFavorite: Boolean, val isSecondFavorite: Boolean)
