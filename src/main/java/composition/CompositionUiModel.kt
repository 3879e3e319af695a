package composition

import org.melvorix.cyber.game.core.presentation.composition.players.PlayersUiModel
import org.melvorix.cyber.game.core.presentation.composition.statistics.StatisticUiModel

/** A match's composition: the first team, the players compared, the second team. */
data class CompositionUiModel(
    val firstTeam: PlayersUiModel,
    val statistic: StatisticUiModel,
    val secondTeam: PlayersUiModel,
)

fun interface PlayerCompositionClickListener {
    fun onPlayerClick(playerId: Long)
}
