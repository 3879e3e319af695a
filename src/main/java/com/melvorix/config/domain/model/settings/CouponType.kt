package com.melvorix.config.domain.model.settings

import com.melvorix.zip.typestate.CouponTypeModel

/** A coupon kind the build may offer. */
enum class CouponType {
    SINGLE,
    EXPRESS,
    SYSTEM,
    AUTO_BETS,
    USE_PROMO,
    MULTI_SINGLE;

    fun toCouponTypeModel(): CouponTypeModel = CouponTypeModel.valueOf(name)
}
