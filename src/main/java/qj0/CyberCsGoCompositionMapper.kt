/*
 * Maps a CS:GO lineup response into two player lists, the first team and then the second.
 */
package qj0

import bk0.CyberCsGoPlayer
import bk0.CyberCsGoPlayerComposition
import gh.LinkBuilder
import org.melvorix.cyber.game.csgo.impl.data.source.CsGoCompositionResponse
import org.melvorix.cyber.game.csgo.impl.data.source.CsGoPlayerResponse

object CyberCsGoCompositionMapper {
    fun map(response: CsGoCompositionResponse?, linkBuilder: LinkBuilder): CyberCsGoPlayerComposition {
        // A null response throws IllegalArgumentException, while a null team list just yields no
        // players.
        requireNotNull(response)
        // Missing names become empty, and each image path goes through
        // linkBuilder.concatPathWithBaseUrl, even an empty one.
        fun players(list: List<CsGoPlayerResponse>?) =
            list.orEmpty().map { CyberCsGoPlayer(it.name.orEmpty(), linkBuilder.concatPathWithBaseUrl(it.image.orEmpty())) }
        return CyberCsGoPlayerComposition(players(response.firstTeam), players(response.secondTeam))
    }
}
