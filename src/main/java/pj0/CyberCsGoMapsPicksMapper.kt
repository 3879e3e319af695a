/*
 * Maps CS:GO map-pick responses to CyberCsGoMapPick; a null list throws IllegalArgumentException,
 * and missing fields become empty or false.
 */
package pj0

import ak0.CyberCsGoMapPick
import gh.LinkBuilder
import org.melvorix.cyber.game.csgo.impl.data.source.CsGoMapPickResponse

object CyberCsGoMapsPicksMapper {
    fun map(response: List<CsGoMapPickResponse>?, linkBuilder: LinkBuilder): List<CyberCsGoMapPick> =
        requireNotNull(response).map {
            CyberCsGoMapPick(it.map.orEmpty(), it.team.orEmpty(), it.picked ?: false, linkBuilder.concatPathWithBaseUrl(it.image.orEmpty()))
        }
}
