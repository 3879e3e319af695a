/*
 * Builds the row of a two-team line game with TWO_TEAM_LINE as its kind, showing the start through
 * DateFormatter; everything else comes from GameUiMapper.build.
 */
package org.melvorix.feed.linelive.presentation.games.delegate.games.twoteam

import com.melvorix.onexcore.utils.DateFormatter
import com.melvorix.zip.model.zip.game.GameZip
import org.melvorix.domain.betting.models.GamesListAdapterMode
import org.melvorix.feed.linelive.presentation.games.delegate.bet.BetListUiMapper
import org.melvorix.feed.linelive.presentation.games.delegate.games.model.GameClickModel
import org.melvorix.feed.linelive.presentation.games.delegate.games.model.GameRowKind
import org.melvorix.feed.linelive.presentation.games.delegate.games.model.GameUiMapper
import org.melvorix.feed.linelive.presentation.games.delegate.subgames.SubGamesUiMapper

/** A line game of two teams, with its start. */
class LineGameUiMapper(
    betListUiMapper: BetListUiMapper,
    subGamesUiMapper: SubGamesUiMapper,
    private val dateFormatter: DateFormatter,
) : GameUiMapper(betListUiMapper, subGamesUiMapper, GameRowKind.TWO_TEAM_LINE) {

    /**
     * This map takes mode before showRegion, unlike the other row mappers, so callers must pass
     * the two in this order. mode then goes to build, where SHORT keeps one market, and it is
     * handed to the sub-games mapper along with the expanded ids.
     */
    @Suppress("UNUSED_PARAMETER")
    fun map(
        game: GameZip,
        mode: GamesListAdapterMode,
        showRegion: Boolean,
        gameClickModel: GameClickModel,
        onSubGamesExpandClick: (Long) -> Unit,
        expandedGameIds: Set<Long>,
        showStatisticForLaunchedGame: Boolean,
        notificationsEnabled: Boolean,
    ) = build(game, showRegion, mode, gameClickModel, onSubGamesExpandClick, expandedGameIds, notificationsEnabled, dateFormatter.formatDateTime(date = game.timeStart))
}
