package zj0

import ak0.CyberCsGoMapPick
import bk0.CyberCsGoLastGames
import bk0.CyberCsGoPlayerComposition

/** The map being played: its score and who won each round so far. */
data class CyberCsGoLiveStatistic(
    val mapName: String,
    val firstTeamScore: Int,
    val secondTeamScore: Int,
    val roundWinners: List<Int>,
) {
    companion object {
        val EMPTY = CyberCsGoLiveStatistic("", 0, 0, emptyList())
    }
}

/** The four answers of a statistic request, as they came. */
data class CyberCsGoStatisticModel(
    val liveStatistic: CyberCsGoLiveStatistic,
    val composition: CyberCsGoPlayerComposition,
    val mapsPicks: List<CyberCsGoMapPick>,
    val lastGames: CyberCsGoLastGames,
)

/** A CS:GO match's statistic as the game screen shows it. */
data class CyberCsGoStatistic(
    val liveStatistic: CyberCsGoLiveStatistic,
    val composition: CyberCsGoPlayerComposition,
    val mapsPicks: List<CyberCsGoMapPick>,
    val lastGames: CyberCsGoLastGames,
)
