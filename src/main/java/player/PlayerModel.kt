package player

/** The player a bet is on (id 0: the bet is on no player). */
data class PlayerModel(val id: Long = 0L, val name: String = "")
