package org.melvorix.registration.login.di

import dagger.BindsInstance
import dagger.Component
import org.melvorix.registration.login.presenter.login.LoginPresenter
import org.melvorix.registration.login.ui.LoginFragment
import org.melvorix.ui_common.router.Router

@Component(dependencies = [LoginDependencies::class])
interface LoginComponent {

    fun inject(fragment: LoginFragment)

    /** The presenter needs the router of the screen's host, which only the screen knows. */
    fun interface LoginPresenterFactory {
        fun create(router: Router): LoginPresenter
    }

    @Component.Factory
    interface Factory {
        fun create(dependencies: LoginDependencies, @BindsInstance params: LoginParams): LoginComponent
    }
}
