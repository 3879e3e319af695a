package com.melvorix.bethistory.di.insurance

import com.melvorix.bethistory.presentation.insurance.InsuranceFragment
import com.melvorix.bethistory.presentation.insurance.InsurancePresenter
import com.melvorix.domain.bethistory.model.HistoryItem
import org.melvorix.ui_common.router.Router

/** The bet one insurance screen insures. */
class InsuranceModule(val item: HistoryItem)

/** The bet insurance screen, made from [InsuranceDependencies] for one [InsuranceModule]. */
interface InsuranceComponent {

    fun inject(fragment: InsuranceFragment)

    interface Factory {
        fun create(dependencies: InsuranceDependencies, module: InsuranceModule): InsuranceComponent
    }

    fun interface PresenterFactory {
        fun create(router: Router): InsurancePresenter
    }
}
