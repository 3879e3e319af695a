/*
 * Turns a bet-history coupon status into what the history shows for it: a name string, an icon
 * drawable and a text colour. The three lookups share no state and depend on no call order. Only
 * the name lookup covers every status one by one. The icon and the colour both treat WIN and PAID
 * alike, give LOST its own value and fall back to a default for every other status.
 */
package couponutils

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.melvorix.bethistory.R
import com.melvorix.domain.bethistory.model.CouponStatus

/** How a coupon status is shown: its name, icon and colour. */
object CouponStatusMapper {

    /**
     * The when has no else branch, so a status added to CouponStatus needs a name here before this
     * compiles.
     */
    @StringRes
    fun getNameResId(status: CouponStatus): Int = when (status) {
        CouponStatus.NONE -> R.string.coupon_status_none
        CouponStatus.ACCEPTED -> R.string.coupon_status_accepted
        CouponStatus.LOST -> R.string.coupon_status_lost
        CouponStatus.WIN -> R.string.coupon_status_win
        CouponStatus.PAID -> R.string.coupon_status_paid
        CouponStatus.REMOVED -> R.string.coupon_status_removed
        CouponStatus.EXPIRED -> R.string.coupon_status_expired
        CouponStatus.BLOCKED -> R.string.coupon_status_blocked
        CouponStatus.PURCHASING -> R.string.coupon_status_purchasing
        CouponStatus.AUTOBET_WAITING -> R.string.coupon_status_autobet_waiting
        CouponStatus.AUTOBET_DROPPED -> R.string.coupon_status_autobet_dropped
        CouponStatus.AUTOBET_ACTIVATED -> R.string.coupon_status_autobet_activated
    }

    /**
     * Every status other than WIN, PAID and LOST gets the waiting icon, REMOVED and EXPIRED
     * included.
     */
    @DrawableRes
    fun getStatusIcon(status: CouponStatus): Int = when (status) {
        CouponStatus.WIN, CouponStatus.PAID -> R.drawable.ic_status_win
        CouponStatus.LOST -> R.drawable.ic_status_lost
        else -> R.drawable.ic_status_waiting
    }

    /** Green for a win, red for a loss; 0 leaves the text's own colour. */
    @ColorInt
    fun getStatusColor(status: CouponStatus, context: Context): Int = when (status) {
        CouponStatus.WIN, CouponStatus.PAID -> ContextCompat.getColor(context, R.color.green)
        CouponStatus.LOST -> ContextCompat.getColor(context, R.color.red_soft)
        else -> 0
    }
}
