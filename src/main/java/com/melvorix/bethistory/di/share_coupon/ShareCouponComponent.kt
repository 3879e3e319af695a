/*
 * Declares the coupon image screen's graph: a factory taking dependencies and a module, one inject
 * for its fragment, and a presenter factory that needs the caller's router.
 */
package com.melvorix.bethistory.di.share_coupon

import com.melvorix.bethistory.presentation.history.share_coupon.ShareCouponFragment
import com.melvorix.bethistory.presentation.history.share_coupon.ShareCouponPresenter
import org.melvorix.ui_common.router.Router

interface ShareCouponComponent {

    fun inject(fragment: ShareCouponFragment)

    interface Factory {
        fun create(dependencies: ShareCouponDependencies, module: ShareCouponModule): ShareCouponComponent
    }

    fun interface ShareCouponPresenterFactory {
        fun create(router: Router): ShareCouponPresenter
    }
}
