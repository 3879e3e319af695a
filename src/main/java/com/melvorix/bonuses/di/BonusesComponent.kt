/*
 * Declares the bonuses screen's injection graph. Factory builds it from the app's
 * BonusesDependencies, it fills a BonusesFragment, and the fragment makes its presenter from a
 * router it supplies.
 */
package com.melvorix.bonuses.di

import com.melvorix.bonuses.fragments.BonusesFragment
import com.melvorix.bonuses.presenters.BonusesPresenter
import dagger.Component
import dagger.assisted.AssistedFactory
import org.melvorix.ui_common.router.Router

@Component(dependencies = [BonusesDependencies::class])
interface BonusesComponent {

    fun inject(fragment: BonusesFragment)

    @Component.Factory
    interface Factory {
        fun create(dependencies: BonusesDependencies): BonusesComponent
    }

    @AssistedFactory
    fun interface BonusesPresenterFactory {
        fun create(router: Router): BonusesPresenter
    }
}
