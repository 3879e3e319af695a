/*
 * Lists the four objects the coupon image graph reads from outside. Three go into each presenter
 * it builds, and the share provider goes straight to the fragment.
 */
package com.melvorix.bethistory.di.share_coupon

import bethistory.ShareCouponProvider
import connection.ConnectionObserver
import coupon.CouponDependenciesProvider
import org.melvorix.ui_common.utils.ErrorHandler

/** What the coupon image screen takes from the app. */
interface ShareCouponDependencies {
    fun couponDependenciesProvider(): CouponDependenciesProvider
    fun connectionObserver(): ConnectionObserver
    fun shareCouponProvider(): ShareCouponProvider
    fun errorHandler(): ErrorHandler
}
