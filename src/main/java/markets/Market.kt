package markets

/** A market group of the game on screen, as the markets settings list it. */
data class Market(val id: Long, val name: String)
