/*
 * Fetches one game's statistic through a Retrofit service made by the service generator, in the
 * app's language, and maps the all-nullable reply to the domain model. The mapping never fails on
 * a missing field: absent text becomes empty, absent numbers 0, absent lists empty, and an absent
 * hasScore false. The request runs only when the returned Single is subscribed.
 */
package org.melvorix.client1.providers

import com.melvorix.zip.model.statistic_feed.SimpleGame
import io.reactivex.Single
import network.ServiceGenerator
import org.melvorix.client1.statistic.data.StatisticFeedService
import org.melvorix.client1.statistic.data.StatisticResponse
import java.util.TreeMap
import org.melvorix.client1.statistic.data.statistic_feed.Attitude
import org.melvorix.client1.statistic.data.statistic_feed.GameEvent
import org.melvorix.client1.statistic.data.statistic_feed.NetCell
import org.melvorix.client1.statistic.data.statistic_feed.PeriodEvents
import org.melvorix.client1.statistic.data.statistic_feed.PlayerStatistic
import org.melvorix.client1.statistic.data.statistic_feed.StageNet
import org.melvorix.client1.statistic.data.statistic_feed.StageTable
import org.melvorix.client1.statistic.data.statistic_feed.StageTableRow
import org.melvorix.client1.statistic.data.statistic_feed.Statistic
import org.melvorix.client1.statistic.data.statistic_feed.Team
import settings.AppSettingsManager

/** The statistic of a game for the statistic tabs, from the statistic feed. */
class StatisticScreenFacade(
    private val serviceGenerator: ServiceGenerator,
    private val appSettingsManager: AppSettingsManager,
) {

    /** A game the line has no id for is asked for by the feed's own id. */
    fun getStatistic(game: SimpleGame): Single<Statistic> =
        serviceGenerator.getService(StatisticFeedService::class)
            .getStatistic(if (game.gameId == 0L) game.statId else game.gameId.toString(), appSettingsManager.getLang())
            .map { it.toStatistic(game.gameId) }

    /**
     * Used both for attitude groups and for the games inside net cells.
     */
    private fun StatisticResponse.Game.toAttitude() =
        Attitude(date.orEmpty(), firstTeam.orEmpty(), secondTeam.orEmpty(), score.orEmpty())

    /**
     * The reply's id wins, and the passed game id is used only when the feed sends none. With id
     * null and gameId 42 the result is 42; a game known only by its stat id (gameId 0) then gets
     * 0. Attitude groups without a type are dropped. The rest are keyed by type in a TreeMap, so
     * they come out in ascending type order, and a repeated type keeps only the last group's
     * games.
     */
    private fun StatisticResponse.toStatistic(gameId: Long) = Statistic(
        id ?: gameId,
        Team(firstTeamId.orEmpty()),
        periods.orEmpty().map { period ->
            PeriodEvents(
                period.name.orEmpty(),
                period.events.orEmpty().map {
                    // The minute stays text, as the feed sends it.
                    GameEvent(it.teamId.orEmpty(), it.playerId.orEmpty(), it.playerName.orEmpty(), it.minute.orEmpty())
                },
            )
        },
        attitudes.orEmpty().filter { it.type != null }.associateTo(TreeMap()) { list ->
            list.type!! to list.games.orEmpty().mapTo(ArrayList()) { it.toAttitude() }
        },
        stageTables.orEmpty().map { table ->
            StageTable(
                table.title.orEmpty(),
                table.date ?: 0L,
                table.rows.orEmpty().map { StageTableRow(it.place ?: 0, it.team.orEmpty(), it.games ?: 0, it.points ?: 0) },
            )
        },
        playerStatistics.orEmpty().map {
            // A missing place becomes 0, as missing numbers do in the stage tables.
            PlayerStatistic(it.playerId.orEmpty(), it.place ?: 0, it.name.orEmpty(), it.result.orEmpty(), it.score.orEmpty())
        },
        hasScore == true,
        stageNets.orEmpty().map { net ->
            StageNet(
                net.titles.orEmpty(),
                net.cells.orEmpty().mapValues { (_, cells) ->
                    cells.map { cell ->
                        NetCell(
                            cell.teamOne.orEmpty(), cell.teamTwo.orEmpty(), cell.score.orEmpty(),
                            cell.teamOneImage.orEmpty(), cell.teamTwoImage.orEmpty(),
                            cell.games.orEmpty().map { it.toAttitude() },
                        )
                    }
                },
            )
        },
    )
}
