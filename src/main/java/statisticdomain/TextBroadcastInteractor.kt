package statisticdomain

import io.reactivex.Observable
import io.reactivex.Single
import network.ServiceGenerator
import org.melvorix.client1.statistic.data.StatisticFeedService
import org.melvorix.client1.statistic.data.statistic_feed.dto.TextBroadcast
import settings.AppSettingsManager

/**
 * A game's live commentary, all of it or only its important lines. It keeps the last loaded lines,
 * so switching the filter answers without asking the server again.
 */
class TextBroadcastInteractor(
    private val serviceGenerator: ServiceGenerator,
    private val appSettingsManager: AppSettingsManager,
) {

    @Volatile
    private var broadcasts: List<TextBroadcast> = emptyList()

    @Volatile
    private var importantOnly = false

    fun getTextBroadcast(id: String): Observable<List<TextBroadcast>> =
        serviceGenerator.getService(StatisticFeedService::class)
            .getTextBroadcast(id, appSettingsManager.getLang())
            .map { loaded ->
                broadcasts = loaded
                shown()
            }
            .toObservable()

    fun updateImportance(important: Boolean): Single<List<TextBroadcast>> = Single.fromCallable {
        importantOnly = important
        shown()
    }

    private fun shown(): List<TextBroadcast> = if (importantOnly) broadcasts.filter { it.important } else broadcasts
}
