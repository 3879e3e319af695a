package coupon

import com.melvorix.config.domain.model.settings.CouponType
import com.melvorix.config.domain.model.settings.MenuItem

/** The coupon kinds and menu sections this build offers. */
data class CouponSettings(
    private val couponTypes: List<CouponType> = listOf(CouponType.SINGLE, CouponType.EXPRESS, CouponType.SYSTEM),
    private val menuItems: List<MenuItem> = emptyList(),
) {
    fun getCouponTypes(): List<CouponType> = couponTypes
    fun getMenuItems(): List<MenuItem> = menuItems
}
