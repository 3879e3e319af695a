/*
 * Holds the express of the day for live and for line: the cached lists, whether rows start
 * collapsed, and each row's saved state keyed by event position id.
 */
package dayexpress

import dayexpressmodels.DayExpressEventsModel
import io.reactivex.Observable

interface DayExpressRepository {
    fun getState(): Boolean
    fun clear()
    fun getItemStates(): Map<Long, Boolean>
    fun updateItemState(eventPositionId: Long, isLive: Boolean)
    fun observeState(): Observable<Boolean>
    fun saveExpress(events: List<DayExpressEventsModel>, isLive: Boolean)
    fun observeExpress(live: Boolean): Observable<List<DayExpressEventsModel>>
    fun getCachedExpress(isLive: Boolean): List<DayExpressEventsModel>
    fun reset()
}
