package teamsmapper

import teamitems.QatarTeamItem
import teams.QatarTeam

/** The list's items for [teams], the [favorites] among them selected. */
class QatarTeamsMapper {
    fun map(teams: List<QatarTeam>, favorites: List<QatarTeam>): List<QatarTeamItem> =
        teams.map { team ->
            QatarTeamItem(team.id, team.name, team.imageUrl).apply { isSelected = favorites.any { it.id == team.id } }
        }
}
