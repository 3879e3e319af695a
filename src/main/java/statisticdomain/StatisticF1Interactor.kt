/*
 * Loads an F1 statistic by id in the app's language and maps the nullable response into
 * F1Statistic with defaults.
 */
package statisticdomain

import io.reactivex.Single
import network.ServiceGenerator
import org.melvorix.client1.statistic.data.F1StatisticResponse
import org.melvorix.client1.statistic.data.StatisticFeedService
import org.melvorix.client1.statistic.data.repositories.StatisticDataStore
import org.melvorix.client1.statistic.data.statistic_feed.f1.F1Period
import org.melvorix.client1.statistic.data.statistic_feed.f1.F1Result
import org.melvorix.client1.statistic.data.statistic_feed.f1.F1Statistic
import org.melvorix.client1.statistic.data.statistic_feed.f1.TeamStageRow
import settings.AppSettingsManager

/** A Formula 1 event's statistic from the feed; the one loaded is kept in [dataStore] for the F1 tabs. */
class StatisticF1Interactor(
    private val serviceGenerator: ServiceGenerator,
    private val appSettingsManager: AppSettingsManager,
    private val dataStore: StatisticDataStore,
) {

    /**
     * The id goes to the service as a string. A failed load leaves the stored statistic as it was,
     * because doOnSuccess runs only on success.
     */
    fun getF1Statistic(statisticId: Long): Single<F1Statistic> =
        serviceGenerator.getService(StatisticFeedService::class)
            .getF1Statistic(statisticId.toString(), appSettingsManager.getLang())
            .map { it.toStatistic(statisticId) }
            .doOnSuccess { dataStore.statistic = it }

    /**
     * Missing fields fall back to empty values and zeros instead of failing. A null id takes the
     * requested one, so an answer without an id to request 42 still gives id 42. Team stage tables
     * become a map keyed by title: two tables with the same title, or two untitled ones (both
     * keyed ""), keep only the later one.
     */
    private fun F1StatisticResponse.toStatistic(statisticId: Long) = F1Statistic(
        id ?: statisticId,
        periods.orEmpty().map { period ->
            F1Period(
                period.title.orEmpty(),
                period.results.orEmpty().map {
                    // A result with no place or no points shows 0 for it.
                    F1Result(it.place ?: 0, it.driver.orEmpty(), it.team.orEmpty(), it.time.orEmpty(), it.points ?: 0)
                },
            )
        },
        teamStageTables.orEmpty().associate { table ->
            table.title.orEmpty() to table.rows.orEmpty().map { TeamStageRow(it.place ?: 0, it.team.orEmpty(), it.points ?: 0) }
        },
    )
}
