/*
 * Builds the row of a game scored by periods, with TENNIS as its kind. Markets, icons and
 * sub-games come from GameUiMapper.build, and only the text beside the teams is its own.
 */
package org.melvorix.feed.linelive.presentation.games.delegate.games.tennis

import com.melvorix.zip.model.zip.game.GameZip
import org.melvorix.domain.betting.models.GamesListAdapterMode
import org.melvorix.feed.linelive.presentation.games.delegate.bet.BetListUiMapper
import org.melvorix.feed.linelive.presentation.games.delegate.games.model.GameClickModel
import org.melvorix.feed.linelive.presentation.games.delegate.games.model.GameRowKind
import org.melvorix.feed.linelive.presentation.games.delegate.games.model.GameUiMapper
import org.melvorix.feed.linelive.presentation.games.delegate.subgames.SubGamesUiMapper

/** A live game scored by periods (tennis, volleyball), with each period's score, then the game's. */
class TennisGameUiMapper(
    betListUiMapper: BetListUiMapper,
    subGamesUiMapper: SubGamesUiMapper,
) : GameUiMapper(betListUiMapper, subGamesUiMapper, GameRowKind.TENNIS) {

    /**
     * The info joins the periods' scores and the current score with one space and drops empty
     * parts. For "6-4 2-1" and "30-15" it gives "6-4 2-1 30-15". With no periods yet it gives just
     * "30-15", and when both are empty the info is an empty string.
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
    ) = build(game, showRegion, mode, gameClickModel, onSubGamesExpandClick, expandedGameIds, notificationsEnabled, listOf(game.periodFullScore, game.centerScore).filter { it.isNotEmpty() }.joinToString(" "))
}
