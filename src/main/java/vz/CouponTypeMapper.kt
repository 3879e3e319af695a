package vz

import com.melvorix.zip.model.coupon.CouponType
import com.melvorix.zip.typestate.CouponTypeModel

/** The coupon kind of the build's settings as the bets name it. */
class CouponTypeMapper {
    fun toCouponType(model: CouponTypeModel): CouponType = CouponType.valueOf(model.name)
}
