package com.melvorix.zip.model.zip

/**
 * One outcome of a market: [id] is the bet type, [param] its handicap or total, [changed] the
 * sign of the last change of [coef] (the rows colour it).
 */
data class BetZip(
    val id: Long = 0L,
    val gameId: Long = 0L,
    val playerId: Long = 0L,
    val param: Double = 0.0,
    val coef: Double = 0.0,
    val name: String = "",
    val blocked: Boolean = false,
    var isTracked: Boolean = false,
    val isAddedToCoupon: Boolean = false,
    val changed: Int = 0,
) {

    /**
     * The coefficient as a bet cell prints it. The rows know no odds format other than the
     * decimal one, so an [isAlternate] cell prints the same text.
     */
    @Suppress("UNUSED_PARAMETER")
    fun getCoefViewName(isAlternate: Boolean): String = coef.toString()
}
