package topplayersmodel

/** A game's top players by name, best first. */
class TopPlayersModel(val playerNames: List<String>)
