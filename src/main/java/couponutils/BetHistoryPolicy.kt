package couponutils

import com.melvorix.domain.bethistory.model.CouponStatus
import com.melvorix.domain.bethistory.model.HistoryItem

/** When a history row shows the taxes of its bet. */
object BetHistoryPolicy {

    /**
     * The taxes are shown for a bet that stands (not removed, and not a purchase in progress);
     * an excise ([hasExcise]), which is taken on the stake, shows for a lost bet too, the
     * winnings' taxes only while the bet can still win or has won.
     */
    fun isTaxAvailable(item: HistoryItem, hasExcise: Boolean): Boolean = when (item.status) {
        CouponStatus.REMOVED, CouponStatus.PURCHASING -> false
        CouponStatus.LOST -> hasExcise
        else -> true
    }
}
