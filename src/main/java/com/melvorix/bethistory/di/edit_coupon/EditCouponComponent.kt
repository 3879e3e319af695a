package com.melvorix.bethistory.di.edit_coupon

import com.melvorix.bethistory.presentation.edit.EditCouponFragment
import com.melvorix.bethistory.presentation.edit.EditCouponPresenter
import org.melvorix.ui_common.router.Router

/** Whether the editor opens a bet afresh, taking the server's coefficient changes on its first load. */
class EditCouponModule(val newCoupon: Boolean)

/** The coupon editor, made from [EditCouponDependencies] for one [EditCouponModule]. */
interface EditCouponComponent {

    fun inject(fragment: EditCouponFragment)

    interface Factory {
        fun create(dependencies: EditCouponDependencies, module: EditCouponModule): EditCouponComponent
    }

    fun interface EditCouponPresenterFactory {
        fun create(router: Router): EditCouponPresenter
    }
}
