package menumappers

import menumodels.TeamStatisticMenuModel
import org.melvorix.statistic.team_statistic.domain.models.TeamStatisticMenuType
import org.melvorix.statistic.team_statistic.presentation.models.TeamStatisticMenuUiItem

/** Section codes follow the order of [TeamStatisticMenuType] from 1; any other code is UNKNOWN. */
class TeamStatisticUiMapper {
    fun map(menu: List<TeamStatisticMenuModel>): List<TeamStatisticMenuUiItem> = menu.map { entry ->
        TeamStatisticMenuUiItem(
            entry.title,
            TeamStatisticMenuType.values().getOrNull(entry.type - 1) ?: TeamStatisticMenuType.UNKNOWN
        )
    }
}
