package rm1

/** The referees of one game, as the game's statistics name them. */
class GameReferees(val referees: List<Referee>)

class Referee(val id: String, val name: String, val image: String)
