package datasource

import dayexpressmodels.DayExpressEventsModel
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.ConcurrentHashMap

/**
 * What the express of the day keeps for the process: whether its rows start collapsed, the rows
 * the user opened or closed, and the last expresses loaded for live and for line.
 */
class DayExpressDataSource {

    private val state = BehaviorSubject.createDefault(DEFAULT_COLLAPSED)
    private val itemStates = ConcurrentHashMap<Long, Boolean>()
    private val express = ConcurrentHashMap<Boolean, List<DayExpressEventsModel>>()

    fun getState(): Boolean = state.value ?: DEFAULT_COLLAPSED

    fun observeState(): Observable<Boolean> = state

    fun clear() {
        itemStates.clear()
        express.clear()
    }

    fun getItemStates(): Map<Long, Boolean> = HashMap(itemStates)

    fun updateItemState(eventPositionId: Long, isLive: Boolean) {
        itemStates[eventPositionId] = isLive
    }

    fun saveExpress(events: List<DayExpressEventsModel>, isLive: Boolean) {
        express[isLive] = events
    }

    fun getCachedExpress(isLive: Boolean): List<DayExpressEventsModel> = express[isLive].orEmpty()

    fun reset() {
        itemStates.clear()
        state.onNext(DEFAULT_COLLAPSED)
    }

    private companion object {
        const val DEFAULT_COLLAPSED = true
    }
}
