/*
 * Builds the row of a two-team live game with TWO_TEAM_LIVE as its kind; only its info text
 * differs from the shared build.
 */
package org.melvorix.feed.linelive.presentation.games.delegate.games.twoteam

import com.melvorix.zip.model.zip.game.GameZip
import org.melvorix.domain.betting.models.GamesListAdapterMode
import org.melvorix.feed.linelive.presentation.games.delegate.bet.BetListUiMapper
import org.melvorix.feed.linelive.presentation.games.delegate.games.model.GameClickModel
import org.melvorix.feed.linelive.presentation.games.delegate.games.model.GameRowKind
import org.melvorix.feed.linelive.presentation.games.delegate.games.model.GameUiMapper
import org.melvorix.feed.linelive.presentation.games.delegate.subgames.SubGamesUiMapper

/** A live game of two teams, with its score and what the feed adds to it (the period, the cards). */
class LiveGameUiMapper(
    betListUiMapper: BetListUiMapper,
    subGamesUiMapper: SubGamesUiMapper,
) : GameUiMapper(betListUiMapper, subGamesUiMapper, GameRowKind.TWO_TEAM_LIVE) {

    /**
     * The info is the centre score followed by the feed's extra text, each kept only when it is
     * not empty, joined by a space. "2:1" and "2nd half" give "2:1 2nd half", and an empty score
     * leaves just the extra text.
     */
    @Suppress("UNUSED_PARAMETER")
    fun map(
        game: GameZip,
        showRegion: Boolean,
        mode: GamesListAdapterMode,
        gameClickModel: GameClickModel,
        onSubGamesExpandClick: (Long) -> Unit,
        expandedGameIds: Set<Long>,
        showStatisticForLaunchedGame: Boolean,
        notificationsEnabled: Boolean,
    ) = build(game, showRegion, mode, gameClickModel, onSubGamesExpandClick, expandedGameIds, notificationsEnabled, listOf(game.centerScore, game.extraInfo).filter { it.isNotEmpty() }.joinToString(" "))
}
