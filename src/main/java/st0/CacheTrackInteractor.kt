package st0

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
}
