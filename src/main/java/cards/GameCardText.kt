package cards

private val SUITS = listOf("♠", "♣", "♦", "♥")

/** How a dealt card is written on the table: its rank, then its suit. */
fun GameCard.faceText(): String {
    val rank = when (value) {
        11 -> "J"
        12 -> "Q"
        13 -> "K"
        14 -> "A"
        else -> value.toString()
    }
    return rank + SUITS.getOrElse(suit - 1) { "" }
}
