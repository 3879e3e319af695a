package com.melvorix.zip.typestate

/**
 * A coupon kind with how many events it takes: at least [minLimit], at most [maxLimit], where
 * [NO_LIMIT] leaves the build's largest coupon as the bound.
 */
enum class CouponTypeModel(val minLimit: Int, private val maxLimit: Int) {
    SINGLE(1, 1),
    EXPRESS(2, NO_LIMIT),
    SYSTEM(3, NO_LIMIT),
    AUTO_BETS(1, NO_LIMIT),
    USE_PROMO(1, NO_LIMIT),
    MULTI_SINGLE(1, NO_LIMIT);

    fun getMaxLimit(maxCouponSize: Int): Int = if (maxLimit == NO_LIMIT) maxCouponSize else maxLimit
}

private const val NO_LIMIT = -1
