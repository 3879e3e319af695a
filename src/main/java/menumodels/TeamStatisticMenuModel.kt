package menumodels

/** An entry of a team's statistic menu as the server names it: [type] is its section code. */
class TeamStatisticMenuModel(val type: Int, val title: String)
