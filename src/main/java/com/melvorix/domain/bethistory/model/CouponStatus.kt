package com.melvorix.domain.bethistory.model

/** A coupon's state as the history reports it; [id] is the code the server sends. */
enum class CouponStatus(val id: Int) {
    NONE(-1),
    ACCEPTED(0),
    LOST(1),
    WIN(2),
    PAID(3),
    REMOVED(4),
    EXPIRED(5),
    BLOCKED(6),
    PURCHASING(7),
    AUTOBET_WAITING(8),
    AUTOBET_DROPPED(9),
    AUTOBET_ACTIVATED(10);

    companion object {
        fun fromId(id: Int): CouponStatus = entries.firstOrNull { it.id == id } ?: NONE
    }
}
