/*
 * Maps the CS:GO last-games response to domain games, filling missing names with empty text and
 * missing scores with zero.
 */
package rj0

import bk0.CyberCsGoLastGame
import bk0.CyberCsGoLastGames
import org.melvorix.cyber.game.csgo.impl.data.source.CsGoLastGameResponse

object CyberCsGoLastGamesMapper {
    /**
     * A null list fails at once with IllegalArgumentException from requireNotNull; an empty list
     * gives an empty result.
     */
    fun map(response: List<CsGoLastGameResponse>?): CyberCsGoLastGames =
        CyberCsGoLastGames(
            requireNotNull(response).map {
                CyberCsGoLastGame(it.map.orEmpty(), it.teamOne.orEmpty(), it.teamTwo.orEmpty(), it.scoreOne ?: 0, it.scoreTwo ?: 0)
            },
        )
}
