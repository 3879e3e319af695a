/*
 * Declares the wiring for the casino history filter: Factory makes a component from
 * CasinoFilterDependencies, inject fills the fragment, and the presenter factory builds a
 * presenter only once it is given a router.
 */
package com.melvorix.bethistory.di.casino_filter

import com.melvorix.bethistory.presentation.filter.HistoryCasinoFilterFragment
import com.melvorix.bethistory.presentation.filter.HistoryCasinoFilterPresenter
import org.melvorix.ui_common.router.Router

interface CasinoFilterComponent {

    fun inject(fragment: HistoryCasinoFilterFragment)

    interface Factory {
        fun create(dependencies: CasinoFilterDependencies): CasinoFilterComponent
    }

    fun interface CasinoFilterPresenterFactory {
        fun create(router: Router): HistoryCasinoFilterPresenter
    }
}
