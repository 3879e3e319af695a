package feedfilter

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import org.melvorix.domain.betting.feed.linelive.models.TimeFilter
import org.melvorix.domain.betting.models.GamesListAdapterMode

/**
 * The filter a line/live feed and its sports, champs and games screens share: the host screen
 * writes it, the lists below it read it. One instance for the app, so a screen that is shown again
 * finds what was chosen, until the host [clear]s it.
 */
class FeedsFilterInteractor {

    private var liveMode = false
    private val searchQuery = BehaviorSubject.createDefault(EMPTY_QUERY)
    private val timeFilter = BehaviorSubject.createDefault(TimeFilter.NOT)
    private val timePeriod = BehaviorSubject.createDefault(NO_TIME to NO_TIME)
    private val streamFilter = BehaviorSubject.createDefault(false)
    private val multiSelect = BehaviorSubject.createDefault(false)
    private val gamesMode = BehaviorSubject.createDefault(GamesListAdapterMode.FULL)
    private val sportIds = BehaviorSubject.createDefault(emptyList<Long>())
    private val champIds = BehaviorSubject.createDefault(emptySet<Long>())

    fun setLiveMode(live: Boolean) {
        liveMode = live
    }

    fun isLiveMode(): Boolean = liveMode

    fun setSearchQuery(query: String) {
        searchQuery.onNext(query)
    }

    fun getSearchQuery(): Observable<String> = searchQuery

    fun setTimeFilter(filter: TimeFilter) {
        timeFilter.onNext(filter)
    }

    fun getCurrentTimeFilter(): Observable<TimeFilter> = timeFilter

    /** The chosen period as start and end in milliseconds; -1 where none is chosen. */
    fun getTimePeriod(): Observable<Pair<Long, Long>> = timePeriod.take(1)

    fun setStartTime(start: Long) {
        timePeriod.onNext(start to timePeriod.value!!.second)
    }

    fun setEndTime(end: Long) {
        timePeriod.onNext(timePeriod.value!!.first to end)
    }

    /** Back to the whole period. */
    fun resetFilter() {
        timeFilter.onNext(TimeFilter.NOT)
        timePeriod.onNext(NO_TIME to NO_TIME)
    }

    fun setStreamEnabled(enabled: Boolean) {
        streamFilter.onNext(enabled)
    }

    fun getStreamFilterState(): Observable<Boolean> = streamFilter

    fun isStreamEnabled(): Boolean = streamFilter.value!!

    fun switchMultiSelect() {
        multiSelect.onNext(!multiSelect.value!!)
    }

    fun observeMultiSelect(): Observable<Boolean> = multiSelect

    fun getGamesMode(): GamesListAdapterMode = gamesMode.value!!

    fun observeGamesMode(): Observable<GamesListAdapterMode> = gamesMode

    fun switchGamesMode() {
        gamesMode.onNext(
            if (getGamesMode() == GamesListAdapterMode.FULL) GamesListAdapterMode.SHORT else GamesListAdapterMode.FULL
        )
    }

    fun setSportIds(ids: List<Long>) {
        sportIds.onNext(ids)
    }

    fun getSportIds(): Observable<List<Long>> = sportIds

    fun setChampIds(ids: Set<Long>) {
        champIds.onNext(ids)
    }

    fun getChampIds(): Observable<Set<Long>> = champIds

    fun clearChamps() {
        champIds.onNext(emptySet())
    }

    /** Everything back to the start, when the feed that owned the choice is closed. */
    fun clear() {
        searchQuery.onNext(EMPTY_QUERY)
        resetFilter()
        streamFilter.onNext(false)
        multiSelect.onNext(false)
        sportIds.onNext(emptyList())
        clearChamps()
    }

    private companion object {
        const val EMPTY_QUERY = ""
        const val NO_TIME = -1L
    }
}
