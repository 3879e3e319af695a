package couponutils

import androidx.annotation.DrawableRes
import com.melvorix.bethistory.R
import com.melvorix.zip.model.coupon.CouponType

/** The icon of a coupon kind, as the toto history shows it. */
object CouponTypeIcons {
    @DrawableRes
    fun getCouponTypeIcon(type: CouponType): Int = when (type) {
        CouponType.TOTO_1X -> R.drawable.ic_coupon_toto
        else -> R.drawable.ic_multi_event
    }
}
