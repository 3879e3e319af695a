/*
 * Turns CS:GO statistic data into the screen's models. One mapper copies four parts of a model
 * unchanged. The other builds the live part from a network answer and fills missing fields with
 * empty text, empty lists or zero scores.
 */
package oj0

import gh.LinkBuilder
import org.melvorix.cyber.game.csgo.impl.data.source.CsGoLiveStatisticResponse
import zj0.CyberCsGoLiveStatistic
import zj0.CyberCsGoStatistic
import zj0.CyberCsGoStatisticModel

object CyberCsGoStatisticMapper {
    fun map(model: CyberCsGoStatisticModel): CyberCsGoStatistic =
        CyberCsGoStatistic(model.liveStatistic, model.composition, model.mapsPicks, model.lastGames)
}

/** A missing answer fails, so the repository takes the kept statistic instead. */
object CyberCsGoLiveStatisticMapper {
    @Suppress("UNUSED_PARAMETER")
    fun map(response: CsGoLiveStatisticResponse?, linkBuilder: LinkBuilder): CyberCsGoLiveStatistic {
        // A null answer throws IllegalArgumentException here.
        requireNotNull(response)
        return CyberCsGoLiveStatistic(
            mapName = response.map.orEmpty(),
            firstTeamScore = response.scoreOne ?: 0,
            secondTeamScore = response.scoreTwo ?: 0,
            roundWinners = response.roundWinners.orEmpty(),
        )
    }
}
