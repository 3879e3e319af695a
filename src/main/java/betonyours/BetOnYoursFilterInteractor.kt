package betonyours

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * The countries chosen on the "bets on yours" feed. A new line/live feed starts from none, so its
 * lists are not narrowed by a choice made on another screen.
 */
class BetOnYoursFilterInteractor {

    private val selectedIds = BehaviorSubject.createDefault(emptySet<Long>())

    fun setSelectedIds(ids: Set<Long>) {
        selectedIds.onNext(ids)
    }

    fun getSelectedIds(): Observable<Set<Long>> = selectedIds
}
