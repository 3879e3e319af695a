package org.melvorix.client1.statistic.presentation.views

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.client1.statistic.data.statistic_feed.winter_games.RatingTable
import org.melvorix.ui_common.moxy.views.BaseNewView
import statisticdomain.TournamentTeam

/** A stage's rating table and the teams of its tournament, which name the table's competitors. */
interface RatingTableView : BaseNewView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showLoading()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideLoading()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setRatingTable(table: RatingTable)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setTeams(teams: List<TournamentTeam>)
}
