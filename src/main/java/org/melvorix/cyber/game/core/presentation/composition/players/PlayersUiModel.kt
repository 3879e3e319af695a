package org.melvorix.cyber.game.core.presentation.composition.players

import androidx.annotation.DrawableRes

/** A team of a match's composition: the team and its players, on the block's background. */
data class PlayersUiModel(
    val team: TeamUiModel,
    val players: List<PlayerUiModel>,
    @DrawableRes val background: Int,
)

data class TeamUiModel(
    val name: String,
    val image: String,
    @DrawableRes val placeholder: Int,
)

data class PlayerUiModel(
    val id: Long,
    val name: String,
)
