package tourmodels

/** A referee's statistic by tournaments, one item per tournament. */
class RefereeStatisticResponse(val items: List<Item>) {

    class Item(
        val team: Team,
        val matches: Int,
        val wins: Int,
        val draws: Int,
        val losses: Int,
        val penalties: Int,
        val goals: Int,
        val yellowCards: Int,
        val assists: Int,
        val redCards: Int
    )

    class Team(val name: String)
}
