package csstat

import zj0.CyberCsGoStatistic

/** The map being played and its score, as a CS match's statistic tab shows them. */
class CsStatMapper {

    operator fun invoke(statistic: CyberCsGoStatistic): CsStat = with(statistic.liveStatistic) {
        CsStat(mapName, "$firstTeamScore : $secondTeamScore")
    }
}

class CsStat(val mapName: String, val score: String)
