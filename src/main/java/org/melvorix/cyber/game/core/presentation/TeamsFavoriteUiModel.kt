package org.melvorix.cyber.game.core.presentation

/** Whether the header's favourite marks of the two teams are on. */
data class TeamsFavoriteUiModel(
    val isFavoriteFirstTeam: Boolean,
    val isFavoriteSecondTeam: Boolean,
) {
    companion object {
        fun initial() = TeamsFavoriteUiModel(isFavoriteFirstTeam = false, isFavoriteSecondTeam = false)
    }
}
