package st0

import com.melvorix.zip.model.bet.BetInfo
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * The bets the user tracks. Screens that show bets reload when the list changes; the first value
 * is the list as it stands.
 */
class CacheTrackInteractor {

    private val tracked = BehaviorSubject.createDefault<List<Any>>(emptyList())

    fun observeTrack(): Observable<List<Any>> = tracked

    fun update(list: List<Any>) = tracked.onNext(list)

    /** [bets] of [game], each with whether it is among the tracked ones. */
    fun checkTracked(game: TrackGameInfo, bets: List<BetInfo>): List<TrackedBetInfo> {
        val trackedNow = tracked.value.orEmpty()
        return bets.map { bet ->
            val info = TrackedBetInfo(game.gameId, bet.betId, bet.playerId, bet.param)
            info.copy(isTracked = info in trackedNow)
        }
    }
}

/** A game as the tracked bets key it. */
class TrackGameInfo(val gameId: Long)

/** A bet as tracking keys it; the tracked list holds these with [isTracked] set. */
data class TrackedBetInfo(
    val gameId: Long,
    val betId: Long,
    val playerId: Long,
    val param: Double,
    val isTracked: Boolean = true,
)
