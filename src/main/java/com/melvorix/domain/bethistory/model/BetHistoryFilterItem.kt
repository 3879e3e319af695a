package com.melvorix.domain.bethistory.model

/** A coupon status of the status filter, ticked ([checked]) when the history shows it. */
data class BetHistoryFilterItem(val status: CouponStatus, var checked: Boolean)
