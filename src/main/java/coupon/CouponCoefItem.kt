package coupon

import com.melvorix.zip.model.EventItem
import com.melvorix.zip.model.zip.BetZip

/** One event of the coupon being edited: the game and the bet on it, as the editor lists them. */
data class CouponCoefItem(
    val gameId: Long,
    val sportId: Long,
    val gameName: String,
    val champName: String,
    val betName: String,
    val coefficient: Double,
    val dateStart: Long,
    val isLive: Boolean,
    val isBlocked: Boolean = false,
    val isFinished: Boolean = false,
) {
    constructor(event: EventItem) : this(
        event.gameId, event.sportId, event.gameName, event.champName, event.betName,
        event.coefficient, event.dateStart, event.isLive, isFinished = event.isFinished,
    )

    /** The same game with the bet [betZip] picked in place of this one. */
    fun replacedBy(betZip: BetZip): CouponCoefItem =
        copy(betName = betZip.name, coefficient = betZip.coef, isBlocked = betZip.blocked)
}
