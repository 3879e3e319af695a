/*
 * Stands between the rating table's presenter and its view, recording each call as a Moxy command
 * so that a recreated view gets the latest loading state, table and teams again, while an error is
 * delivered only once.
 */
package org.melvorix.client1.statistic.presentation.views

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.melvorix.client1.statistic.data.statistic_feed.winter_games.RatingTable
import org.melvorix.ui_common.moxy.views.CommandViewState
import statisticdomain.TournamentTeam

/** Every call becomes a command under the method's name and its [RatingTableView] strategy. */
class `RatingTableView$$State` : CommandViewState<RatingTableView>(), RatingTableView {

    override fun onError(throwable: Throwable) =
        command("onError", OneExecutionStateStrategy::class.java) { it.onError(throwable) }

    /**
     * showLoading and hideLoading have different names, so under AddToEndSingleStrategy neither
     * replaces the other: both stay queued in the order they were called.
     */
    override fun showLoading() =
        command("showLoading", AddToEndSingleStrategy::class.java) { it.showLoading() }

    override fun hideLoading() =
        command("hideLoading", AddToEndSingleStrategy::class.java) { it.hideLoading() }

    override fun setRatingTable(table: RatingTable) =
        command("setRatingTable", AddToEndSingleStrategy::class.java) { it.setRatingTable(table) }

    override fun setTeams(teams: List<TournamentTeam>) =
        command("setTeams", AddToEndSingleStrategy::class.java) { it.setTeams(teams) }
}
