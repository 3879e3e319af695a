package com.melvorix.zip.model.coupon

/** The kind of a bet coupon; [id] is the server's code. */
enum class CouponType(val id: Int) {
    UNKNOWN(-1),
    SINGLE(0),
    EXPRESS(1),
    SYSTEM(2),
    CONDITION_BET(3),
    MULTI_BET(4),
    MULTI_SINGLE(5),
    TOTO_1X(6),
    AUTO_BETS(7),
    USE_PROMO(8);

    companion object {
        fun fromId(id: Int): CouponType = entries.firstOrNull { it.id == id } ?: UNKNOWN
    }
}
