package betitems

import markets.MarketsListItem
import org.melvorix.sportgame.impl.presentation.screen.models.ColorType

/**
 * One bet cell of a market group's row: [columns] cells share the list's width, a [hidden] one
 * only keeps a short row's place.
 */
data class BaseViewHolder(
    val eventId: Long,
    val marketId: Long,
    val groupId: Long,
    val betId: Long,
    val betTitle: String,
    val coefficient: String,
    val coefficientColor: ColorType,
    val locked: Boolean,
    val alpha: Float,
    val hidden: Boolean,
    val couponMarkerVisible: Boolean,
    val eyeVisible: Boolean,
    val columns: Int,
) : MarketsListItem {
    enum class BetGroupPayload { Visibility, CouponMarker, LockState, Coefficient, CoefficientColor, BetTitle, EyeIcon }
}
