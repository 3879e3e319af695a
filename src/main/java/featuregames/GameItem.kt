package featuregames

/** A web game the server currently offers. */
data class GameItem(val gameId: Int, val name: String)
