package statisticdomain

import io.reactivex.Single
import network.ServiceGenerator
import org.melvorix.client1.statistic.data.StatisticFeedService
import org.melvorix.client1.statistic.data.statistic_feed.winter_games.RatingTable
import settings.AppSettingsManager

/** A winter event's rating tables from the statistic feed, and the teams of a table's tournament. */
class RatingTableInteractor(
    private val serviceGenerator: ServiceGenerator,
    private val appSettingsManager: AppSettingsManager,
) {

    private val service: StatisticFeedService get() = serviceGenerator.getService(StatisticFeedService::class)

    fun getRatingTableByStage(stageId: Long): Single<RatingTable> =
        service.getRatingTableByStage(stageId, appSettingsManager.getLang()).map { RatingTable(it) }

    fun getRatingTableById(id: String): Single<RatingTable> =
        service.getRatingTableById(id, appSettingsManager.getLang()).map { RatingTable(it) }

    fun getTeams(tournamentId: String): Single<List<TournamentTeam>> =
        service.getTournamentTeams(tournamentId, appSettingsManager.getLang())
            .map { teams -> teams.map { TournamentTeam(it.id.orEmpty(), it.title.orEmpty()) } }
}

/** A team of a tournament, by whose id a rating row names its competitor. */
class TournamentTeam(val id: String, val title: String)
