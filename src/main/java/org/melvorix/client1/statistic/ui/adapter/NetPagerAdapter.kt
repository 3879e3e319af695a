package org.melvorix.client1.statistic.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import eventrepositories.GroupModel
import model.NetCellUiModel
import org.melvorix.client1.statistic.data.statistic_feed.NetCell
import org.melvorix.statistic.stage_net.presentation.fragments.StageNetPartFragment
import org.melvorix.statistic.stage_net.presentation.models.StageNetBottomSheetItemUiModel
import org.melvorix.statistic.stage_net.presentation.models.StageNetUiModel
import org.melvorix.ui_common.resources.UiText

/**
 * The bracket's rounds as pages titled by [stages]: each is a round page of the stage net, which
 * draws its cells from the view model the bracket tab makes from [net].
 */
class NetPagerAdapter(
    fragmentManager: FragmentManager,
    private val stages: List<String>,
    private val netItems: Map<String, List<NetCell>>,
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT), ViewPager.OnPageChangeListener {

    /** The net as the round pages read it: each round's cells with the games a tap lists. */
    val net: StageNetUiModel
        get() = StageNetUiModel(stages, netItems.mapValues { (_, cells) -> cells.map { it.toUiModel() } })

    /**
     * The pages' view model holds the net it was made from, as the tab builds its net once; the
     * feed's cells carry no markets, so [eventGroups] and [isLive] change nothing on the pages yet.
     */
    fun update(
        @Suppress("UNUSED_PARAMETER") netItems: Map<String, List<NetCell>>,
        @Suppress("UNUSED_PARAMETER") eventGroups: List<GroupModel>,
        @Suppress("UNUSED_PARAMETER") isLive: Boolean,
    ) = Unit

    override fun getCount() = stages.size

    override fun getPageTitle(position: Int): CharSequence = stages[position]

    override fun getItem(position: Int): Fragment = StageNetPartFragment.newInstance(position)

    /** Hands the shown round on to the round pages' view model (the tab sets it once that is made). */
    var onRoundSelected: (Int) -> Unit = {}

    override fun onPageSelected(position: Int) = onRoundSelected(position)

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

    override fun onPageScrollStateChanged(state: Int) = Unit

    /** A game's logos are its teams' in the cell, whichever side each played on. */
    private fun NetCell.toUiModel(): NetCellUiModel {
        fun image(team: String) = if (team == teamTwo) teamTwoImage else teamOneImage
        val rows = games.map {
            StageNetBottomSheetItemUiModel(
                image(it.firstTeam), image(it.secondTeam), it.firstTeam, it.secondTeam, it.date, UiText.ByString(it.score)
            )
        }
        val scores = games.map { it.score }.ifEmpty { listOf(score) }.filter { it.isNotEmpty() }
        return NetCellUiModel(teamOne, teamTwo, teamOneImage, teamTwoImage, scores, rows)
    }
}
