package mazzettimodels

import cards.GameCard

/** A Mazzetti round as the player sees it: the cards dealt, the win and the balance after it. */
data class MazzettiResult(
    val accountId: Long,
    val cards: List<GameCard>,
    val winSum: Float,
    val balanceNew: Double,
) {
    /** A round that deals no cards is read as an empty deal. */
    constructor(response: MazzettiResponse) :
        this(response.accountId, response.cards.orEmpty(), response.winSum, response.balanceNew)
}
