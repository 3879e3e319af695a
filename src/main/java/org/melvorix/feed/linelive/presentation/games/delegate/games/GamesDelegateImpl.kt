/*
 * Maps GameZip items to UI models by picking one of five game mappers for each game, and tracks
 * which games have their sub-games expanded. Four mappers get the shared expandedGameIds set and
 * onSubGamesExpandClick as their toggle callback. A toggle changes that set and pushes a copy of
 * it to expandedGameIdStream. Because the mappers read the same set, a later buildGameList call
 * reflects every toggle made since the previous one.
 */
package org.melvorix.feed.linelive.presentation.games.delegate.games

import com.melvorix.zip.model.zip.game.GameZip
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import org.melvorix.domain.betting.models.GamesListAdapterMode
import org.melvorix.feed.linelive.presentation.games.delegate.games.model.GameClickModel
import org.melvorix.feed.linelive.presentation.games.delegate.games.multiteam.MultiTeamGameUiMapper
import org.melvorix.feed.linelive.presentation.games.delegate.games.oneteam.OneTeamGameUiMapper
import org.melvorix.feed.linelive.presentation.games.delegate.games.tennis.TennisGameUiMapper
import org.melvorix.feed.linelive.presentation.games.delegate.games.twoteam.LineGameUiMapper
import org.melvorix.feed.linelive.presentation.games.delegate.games.twoteam.LiveGameUiMapper

class GamesDelegateImpl(
    private val oneTeamGameUiMapper: OneTeamGameUiMapper,
    private val tennisGameUiMapper: TennisGameUiMapper,
    private val multiTeamGameUiMapper: MultiTeamGameUiMapper,
    private val liveGameUiMapper: LiveGameUiMapper,
    private val lineGameUiMapper: LineGameUiMapper
) : GamesDelegate {

    /**
     * Only onSubGamesExpandClick changes this set. The mappers receive the same set object, so
     * they read its current contents.
     */
    private val expandedGameIds = mutableSetOf<Long>()
    /**
     * A PublishSubject replays nothing, so a subscriber only receives toggles made after it
     * subscribes.
     */
    private val expandedGameIdListSubject = PublishSubject.create<List<Long>>()

    /**
     * hide() exposes the subject as a plain Observable, so callers cannot push values into it.
     */
    override val expandedGameIdStream: Observable<List<Long>> = expandedGameIdListSubject.hide()

    override fun buildGameList(
        gameClickModel: GameClickModel,
        gameZipList: List<GameZip>,
        mode: GamesListAdapterMode,
        showRegion: Boolean,
        notificationsEnabled: Boolean,
        showStatisticForLaunchedGame: Boolean
    ): List<Any> =
        gameZipList.map { game ->
            when {
                game.isOneTeamGame -> oneTeamGameUiMapper.map(
                    game,
                    showRegion,
                    gameClickModel,
                    showStatisticForLaunchedGame,
                    notificationsEnabled
                )
                game.hasGameScore() -> tennisGameUiMapper.map(
                    game,
                    showRegion,
                    mode,
                    gameClickModel,
                    ::onSubGamesExpandClick,
                    expandedGameIds,
                    showStatisticForLaunchedGame,
                    notificationsEnabled
                )
                game.isLive -> liveGameUiMapper.map(
                    game,
                    showRegion,
                    mode,
                    gameClickModel,
                    ::onSubGamesExpandClick,
                    expandedGameIds,
                    showStatisticForLaunchedGame,
                    notificationsEnabled
                )
                // Only non-live, non-one-team games reach this branch; non-live games that are not
                // multi-team fall through to the line mapper.
                !game.isLive && game.isMultiTeamGame -> multiTeamGameUiMapper.map(
                    game,
                    showRegion,
                    mode,
                    gameClickModel,
                    ::onSubGamesExpandClick,
                    expandedGameIds,
                    showStatisticForLaunchedGame,
                    notificationsEnabled
                )
                else -> lineGameUiMapper.map(
                    game,
                    mode,
                    showRegion,
                    gameClickModel,
                    ::onSubGamesExpandClick,
                    expandedGameIds,
                    showStatisticForLaunchedGame,
                    notificationsEnabled,
                )
            }
        }

    // Live games of sports 4, 10 and 40 (sub sports 1 and 3) that get the tennis layout
    private fun GameZip.hasGameScore(): Boolean {
        // Non-live games always give false. Live sport 10 always gives true. Live sports 4 and 40
        // also need a non-empty periodFullScore. Any other live
        // sport falls through to false.
        when {
            isLive -> when {
                sportId == 4L && periodFullScore.isNotEmpty() -> return true
                sportId == 10L -> return true
                // For example, live sport 40 with subSportId 2 gives false even with a score, so
                // it is mapped as a plain live game.
                sportId == 40L && (subSportId == 1L || subSportId == 3L) && periodFullScore.isNotEmpty() -> return true
            }
            else -> return false
        }
        return false
    }

    /**
     * Toggles membership: the first click on game 7 adds it, and the next click removes it.
     */
    private fun onSubGamesExpandClick(gameId: Long) {
        if (expandedGameIds.contains(gameId)) {
            expandedGameIds.remove(gameId)
        } else {
            expandedGameIds.add(gameId)
        }
        // toList() sends a snapshot, so later toggles do not change lists that were already
        // emitted.
        expandedGameIdListSubject.onNext(expandedGameIds.toList())
    }

}
