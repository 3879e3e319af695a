package org.melvorix.cyber.game.synthetics.impl.presentation

import gameinfo.CyberGameInfoUiModel
import gamemodel.GameModel

sealed interface CyberSyntheticsContentState {
    data object Loading : CyberSyntheticsContentState
    data object Error : CyberSyntheticsContentState
    data object Empty : CyberSyntheticsContentState
    data class Content(val games: List<Any>, val gameTitle: CyberGameInfoUiModel) : CyberSyntheticsContentState
}

/** A period of the game and its score, a row of the screen's list. */
data class SyntheticsPeriodUiModel(val name: String, val score: String)

fun createSyntheticsUiItems(game: GameModel): List<Any> = game.periods.map { SyntheticsPeriodUiModel(it.name, it.score) }
