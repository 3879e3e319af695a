package teammapper

import teamitems.QatarTeamItem
import teams.QatarTeam

/** The teams behind the list's [items]. */
class QatarTeamMapper {
    fun map(items: List<QatarTeamItem>): List<QatarTeam> = items.map { QatarTeam(it.id, it.name, it.imageUrl) }
}
