package org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.shortinfo

import androidx.annotation.DrawableRes

/**
 * One line of the short statistic card: a figure's name, both teams' values, and the bars that
 * split the row between the teams by their shares ([teamOneLineRatio] of the row's width...).
 */
data class ShortInfoModel(
    val name: String,
    val teamOneValue: String,
    val teamTwoValue: String,
    val showOnlyTeamOneLine: Boolean,
    val showOnlyTeamTwoLine: Boolean,
    val teamOneLineRatio: Float,
    val teamTwoLineRatio: Float,
    @DrawableRes val teamOneLineBackground: Int,
    @DrawableRes val teamTwoLineBackground: Int,
) {
    /** A line whose values changed, redrawn without touching its name. */
    sealed interface ShortInfoPayload {
        data class ModelChanged(val model: ShortInfoModel) : ShortInfoPayload
    }
}
