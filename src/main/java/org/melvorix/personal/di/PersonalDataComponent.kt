/*
 * Dagger component for the personal data screen. Factory builds it from PersonalDataDependencies,
 * and inject gives the fragment a PersonalDataPresenterFactory.
 */
package org.melvorix.personal.di

import dagger.Component
import org.melvorix.personal.PersonalDataFragment
import org.melvorix.personal.PersonalDataPresenter
import org.melvorix.ui_common.router.Router

@Component(dependencies = [PersonalDataDependencies::class])
interface PersonalDataComponent {

    fun inject(fragment: PersonalDataFragment)

    /** The presenter takes the router of the screen that asks for it. */
    fun interface PersonalDataPresenterFactory {
        // In DaggerPersonalDataComponent each call builds a new presenter.
        fun create(router: Router): PersonalDataPresenter
    }

    @Component.Factory
    interface Factory {
        fun create(dependencies: PersonalDataDependencies): PersonalDataComponent
    }
}
