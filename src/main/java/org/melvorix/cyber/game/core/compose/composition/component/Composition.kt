/*
 * Builds the composition section as a vertical column: a titled header, the first team, a
 * statistics block comparing two players, and the second team. The team and statistics blocks
 * embed view-binding layouts through AndroidViewBinding. Each layout is inflated once by its
 * factory, and its update lambda pushes model data into the views and runs again on recomposition.
 * Taps on players in either team's list go to the one shared listener, carrying only the player's
 * id.
 */
package org.melvorix.cyber.game.core.compose.composition.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidViewBinding
import composition.CompositionUiModel
import composition.PlayerCompositionClickListener
import dimens.Spacing
import drawables.backgroundDrawable
import header.SectionHeader
import header.TextResource
import org.melvorix.cyber.game.core.databinding.CyberCompositionStatisticContainerItemBinding
import org.melvorix.cyber.game.core.databinding.CyberCompositionTeamItemBinding
import org.melvorix.cyber.game.core.presentation.composition.players.PlayersUiModel
import org.melvorix.cyber.game.core.presentation.composition.statistics.StatisticUiModel
import resources.R

@Composable
fun Composition(
    uiModel: CompositionUiModel,
    playerCompositionClickListener: PlayerCompositionClickListener,
) {
    Column(
        Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SectionHeader(
            TextResource(R.string.composition),
            Modifier.padding(
                bottom = Spacing.titleBottomPadding
            )
        )
        // The first team is placed above the statistics block and the second team below it, so the
        // statistics sit between the two squads.
        val firstTeam = uiModel.firstTeam
        TeamComposition(
            uiModel = firstTeam,
            playerCompositionClickListener = playerCompositionClickListener,
        )
        StatisticComposition(uiModel = uiModel.statistic)
        TeamComposition(
            uiModel = uiModel.secondTeam,
            playerCompositionClickListener = playerCompositionClickListener,
        )
    }
}

@Composable
fun StatisticComposition(uiModel: StatisticUiModel) {
    // Each player's image is set together with its placeholder, and the two statistic values and
    // the info text are written into the root view on every update pass.
    AndroidViewBinding(
        factory = CyberCompositionStatisticContainerItemBinding::inflate,
        update = {
            root.setFirstPlayerImage(uiModel.firstPlayer.image, uiModel.firstPlayer.placeholder)
            root.setSecondPlayerImage(uiModel.secondPlayer.image, uiModel.secondPlayer.placeholder)
            root.setFirstPlayerStatistic(uiModel.firstPlayerStatistic)
            root.setSecondPlayerStatistic(uiModel.secondPlayerStatistic)
            root.setStatisticInfo(uiModel.statisticInfo)
        }
    )
}

@Composable
fun TeamComposition(
    uiModel: PlayersUiModel,
    playerCompositionClickListener: PlayerCompositionClickListener,
) {
    // The context is read here in composition because the update lambda is not composable and
    // cannot read CompositionLocals. The background drawable needs this context.
    val context = LocalContext.current
    // The team header, the player list with its click forwarding, and the root background are
    // refreshed together on each update.
    AndroidViewBinding(
        factory = CyberCompositionTeamItemBinding::inflate,
        update = {
            teamView.setTeam(
                uiModel.team.name,
                uiModel.team.image,
                uiModel.team.placeholder,
            )
            playersView.setPlayers(uiModel.players) { playerId ->
                playerCompositionClickListener.onPlayerClick(
                    playerId
                )
            }
            root.background = backgroundDrawable(context, uiModel.background)
        }
    )
}
