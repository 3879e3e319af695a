/*
 * Declares the wiring for a bet's details screen: Factory makes a component from app dependencies
 * and one module, inject fills a fragment, and BetInfoPresenterFactory builds the presenter once a
 * router is supplied.
 */
package com.melvorix.bethistory.di.betinfo

import com.melvorix.bethistory.presentation.info.BetInfoFragment
import com.melvorix.bethistory.presentation.info.BetInfoPresenter
import org.melvorix.ui_common.router.Router

/** A bet's details screen, made from [BetInfoDependencies] for one [BetInfoModule]. */
interface BetInfoComponent {

    fun inject(fragment: BetInfoFragment)

    interface Factory {
        fun create(dependencies: BetInfoDependencies, module: BetInfoModule): BetInfoComponent
    }

    fun interface BetInfoPresenterFactory {
        fun create(router: Router): BetInfoPresenter
    }
}
