package com.melvorix.config.domain.model.settings

/** A coupon kind the build may offer. */
enum class CouponType {
    SINGLE,
    EXPRESS,
    SYSTEM,
    AUTO_BETS,
}
