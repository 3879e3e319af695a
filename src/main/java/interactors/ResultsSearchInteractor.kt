package interactors

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import network.ServiceGenerator
import org.melvorix.domain.betting.result.models.GameItem
import searchmodels.SearchResult
import settings.AppSettingsManager

/**
 * The results search: the query typed, the games it found, and the history of the games found by
 * earlier searches, which an empty query shows again.
 */
class ResultsSearchInteractor(
    private val serviceGenerator: ServiceGenerator,
    private val appSettingsManager: AppSettingsManager,
) {

    private val query = BehaviorSubject.createDefault("")
    private val foundGames = BehaviorSubject.createDefault(emptyList<GameItem>())
    private val history = LinkedHashMap<Long, GameItem>()

    fun saveQuery(text: String) = query.onNext(text)

    fun getQueryObservable(): Observable<String> = query

    /** The query once typing pauses, so a search does not start on every letter. */
    fun getDebouncedQuery(): Observable<String> = query.debounce(DEBOUNCE_MS, TimeUnit.MILLISECONDS)

    fun getFoundGames(): Observable<List<GameItem>> = foundGames

    fun isHistoryEmpty(): Boolean = synchronized(history) { history.isEmpty() }

    fun clearHistory() = synchronized(history) { history.clear() }

    /** Found games join the history; a blank query lists the history. */
    fun search(text: String): Single<SearchResult> {
        if (text.isBlank()) {
            val games = synchronized(history) { history.values.toList() }
            foundGames.onNext(games)
            return Single.just(if (games.isEmpty()) SearchResult.NotFound(hasMore = false) else SearchResult.Found)
        }
        return Single.defer { serviceGenerator.getService(ResultsSearchService::class).search(text.trim(), appSettingsManager.getLang()) }
            .map { response ->
                val games = response.extractValue().map {
                    GameItem(it.id, it.sportId, it.champName.orEmpty(), it.teamOne.orEmpty(), it.teamTwo.orEmpty(), it.score.orEmpty(), it.dateStart)
                }
                foundGames.onNext(games)
                synchronized(history) { games.forEach { history[it.id] = it } }
                if (games.isEmpty()) SearchResult.NotFound(hasMore = !isHistoryEmpty()) else SearchResult.Found
            }
    }

    fun findGameWithId(id: Long): Single<GameItem> = Single.fromCallable {
        foundGames.value.orEmpty().firstOrNull { it.id == id }
            ?: synchronized(history) { history[id] }
            ?: throw NoSuchElementException("No found game $id")
    }

    private companion object {
        const val DEBOUNCE_MS = 300L
    }
}
