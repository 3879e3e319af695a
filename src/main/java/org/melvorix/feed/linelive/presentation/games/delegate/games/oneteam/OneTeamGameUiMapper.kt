/*
 * Builds the row of a one-side game with ONE_TEAM as its kind, so build blanks the second team and
 * the row hides it.
 */
package org.melvorix.feed.linelive.presentation.games.delegate.games.oneteam

import com.melvorix.onexcore.utils.DateFormatter
import com.melvorix.zip.model.zip.game.GameZip
import org.melvorix.feed.linelive.presentation.games.delegate.bet.BetListUiMapper
import org.melvorix.feed.linelive.presentation.games.delegate.games.model.GameClickModel
import org.melvorix.feed.linelive.presentation.games.delegate.games.model.GameRowKind
import org.melvorix.feed.linelive.presentation.games.delegate.games.model.GameUiMapper
import org.melvorix.feed.linelive.presentation.games.delegate.subgames.SubGamesUiMapper

/** A game of one side (a race, an outright): its name, and its score once live, else its start. */
class OneTeamGameUiMapper(
    betListUiMapper: BetListUiMapper,
    subGamesUiMapper: SubGamesUiMapper,
    private val dateFormatter: DateFormatter,
) : GameUiMapper(betListUiMapper, subGamesUiMapper, GameRowKind.ONE_TEAM) {

    /**
     * A null mode gives the row no sub-games and keeps all of its markets, so the expand action is
     * empty and no game counts as expanded. Beside the name stands the centre score while the game
     * is live, and otherwise its formatted start.
     */
    @Suppress("UNUSED_PARAMETER")
    fun map(game: GameZip, showRegion: Boolean, gameClickModel: GameClickModel, showStatisticForLaunchedGame: Boolean, notificationsEnabled: Boolean) =
        build(
            game, showRegion, null, gameClickModel, {}, emptySet(), notificationsEnabled,
            if (game.isLive) game.centerScore else dateFormatter.formatDateTime(date = game.timeStart),
        )
}
