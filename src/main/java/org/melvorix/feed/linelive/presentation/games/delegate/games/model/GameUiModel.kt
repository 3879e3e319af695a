package org.melvorix.feed.linelive.presentation.games.delegate.games.model

import com.melvorix.zip.model.zip.game.GameZip
import org.melvorix.domain.betting.models.GamesListAdapterMode
import org.melvorix.feed.linelive.presentation.games.delegate.bet.BetGroupUiModel
import org.melvorix.feed.linelive.presentation.games.delegate.bet.BetListUiMapper
import org.melvorix.feed.linelive.presentation.games.delegate.subgames.SubGamesUiMapper
import org.melvorix.feed.linelive.presentation.games.delegate.subgames.SubGamesUiState
import org.melvorix.ui_common.R

/** The kinds of a game's row, as [org.melvorix.feed.linelive.presentation.games.delegate.games.GamesDelegateImpl] picks them. */
enum class GameRowKind { ONE_TEAM, TWO_TEAM_LINE, TWO_TEAM_LIVE, TENNIS, MULTI_TEAM }

/**
 * A game's row: its champ, its teams (one, or two) and what stands beside them ([info]: the start,
 * the score or the sets' scores), its star, video and bell, its markets and its sub-games.
 */
data class GameUiModel(
    val title: String,
    val teamOne: String,
    val teamTwo: String,
    val info: String,
    val favoriteIcon: Int,
    val isVideoVisible: Boolean,
    val isNotificationVisible: Boolean,
    val betGroups: List<BetGroupUiModel>,
    val subGames: SubGamesUiState?,
    val onItemClick: () -> Unit,
    val onNotificationClick: () -> Unit,
    val onVideoClick: () -> Unit,
    val onFavoriteClick: () -> Unit,
    val onSubGamesExpandClick: () -> Unit,
)

/** What the row mappers of each kind share; each gives its [kind] and what its row shows beside the teams. */
abstract class GameUiMapper(
    private val betListUiMapper: BetListUiMapper,
    private val subGamesUiMapper: SubGamesUiMapper,
    private val kind: GameRowKind,
) {

    /** Short rows show a game's first market only; a one-team row ([mode] null) has no sub-games. */
    protected fun build(
        game: GameZip,
        showRegion: Boolean,
        mode: GamesListAdapterMode?,
        click: GameClickModel,
        onSubGamesExpandClick: (Long) -> Unit,
        expandedGameIds: Set<Long>,
        notificationsEnabled: Boolean,
        info: String,
    ): GameUiModel {
        val groups = betListUiMapper.buildBetGroups(game, false, click.onBetClick, click.onBetLongClick)
        return GameUiModel(
            title = if (showRegion) game.champName else "",
            teamOne = game.teamOneName,
            teamTwo = if (kind == GameRowKind.ONE_TEAM) "" else game.teamTwoName,
            info = info,
            favoriteIcon = if (game.isFavorite) R.drawable.ic_star_liked_new else R.drawable.ic_star_unliked_new,
            isVideoVisible = game.hasVideo,
            isNotificationVisible = notificationsEnabled && game.canSubscribe,
            betGroups = if (mode == GamesListAdapterMode.SHORT) groups.take(1) else groups,
            subGames = mode?.let { subGamesUiMapper(game, it, click.onSubGameClick, click.onSubGameFavoriteClick, expandedGameIds) },
            onItemClick = { click.onItemClick(game) },
            onNotificationClick = { click.onNotificationClick(game) },
            onVideoClick = { click.onVideoClick(game) },
            onFavoriteClick = { click.onFavoriteClick(game) },
            onSubGamesExpandClick = { onSubGamesExpandClick(game.id) },
        )
    }
}
