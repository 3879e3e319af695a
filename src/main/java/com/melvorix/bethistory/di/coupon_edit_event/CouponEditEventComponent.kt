package com.melvorix.bethistory.di.coupon_edit_event

import com.melvorix.bethistory.presentation.coupon.CouponEditEventFragment
import com.melvorix.bethistory.presentation.coupon.CouponEditEventPresenter
import com.melvorix.zip.model.zip.game.GameContainer
import org.melvorix.ui_common.router.Router

/** The game whose markets the picker shows. */
class CouponEditEventModule(val gameContainer: GameContainer)

/** The replacement-bet picker, made from [CouponEditEventDependencies] for one [CouponEditEventModule]. */
interface CouponEditEventComponent {

    fun inject(fragment: CouponEditEventFragment)

    interface Factory {
        fun create(dependencies: CouponEditEventDependencies, module: CouponEditEventModule): CouponEditEventComponent
    }

    fun interface CouponEditEventPresenterFactory {
        fun create(router: Router): CouponEditEventPresenter
    }
}
