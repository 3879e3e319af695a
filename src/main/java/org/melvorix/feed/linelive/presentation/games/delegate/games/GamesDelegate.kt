package org.melvorix.feed.linelive.presentation.games.delegate.games

import com.melvorix.zip.model.zip.game.GameZip
import io.reactivex.Observable
import org.melvorix.domain.betting.models.GamesListAdapterMode
import org.melvorix.feed.linelive.presentation.games.delegate.games.model.GameClickModel

/** Makes the rows of a games list, each game by the kind of row it needs, and keeps which games show their sub-games. */
interface GamesDelegate {

    /** The ids of the games whose sub-games are shown, again after each toggle. */
    val expandedGameIdStream: Observable<List<Long>>

    fun buildGameList(
        gameClickModel: GameClickModel,
        gameZipList: List<GameZip>,
        mode: GamesListAdapterMode,
        showRegion: Boolean,
        notificationsEnabled: Boolean,
        showStatisticForLaunchedGame: Boolean,
    ): List<Any>
}
