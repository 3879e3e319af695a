package coupon

import com.melvorix.config.domain.model.settings.CouponType
import com.melvorix.config.domain.model.settings.MenuItem

/** The coupon kinds, menu sections and most events in one coupon that this build offers. */
data class CouponSettings(
    private val couponTypes: List<CouponType> = listOf(CouponType.SINGLE, CouponType.EXPRESS, CouponType.SYSTEM),
    private val menuItems: List<MenuItem> = emptyList(),
    private val maxCouponSize: Int = 50,
) {
    fun getMaxCouponSize(): Int = maxCouponSize

    fun getCouponTypes(): List<CouponType> = couponTypes
    fun getMenuItems(): List<MenuItem> = menuItems
}
