package coupons

import androidx.annotation.StringRes
import com.melvorix.zip.model.coupon.CouponType
import org.melvorix.client.R

/** The title of a coupon kind; 0 for a kind without one of its own. */
@StringRes
fun CouponType.toTitleRes(): Int = when (this) {
    CouponType.SINGLE -> R.string.coupon_type_single
    CouponType.EXPRESS -> R.string.coupon_type_express
    CouponType.SYSTEM -> R.string.coupon_type_system
    else -> 0
}
