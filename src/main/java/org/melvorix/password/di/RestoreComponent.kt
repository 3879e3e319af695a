package org.melvorix.password.di

import com.melvorix.onexuser.domain.repositories.SmsRepository
import dagger.Component
import org.melvorix.password.data.PasswordRestoreRepository
import org.melvorix.password.restore.child.email.RestoreByEmailChildFragment
import org.melvorix.password.restore.child.email.RestoreByEmailPresenter
import org.melvorix.ui_common.router.Router

/** What the password restore takes from the app. */
interface PasswordDependencies {

    fun passwordRestoreRepository(): PasswordRestoreRepository

    fun smsRepository(): SmsRepository
}

@Component(dependencies = [PasswordDependencies::class])
interface RestoreComponent {

    fun inject(fragment: RestoreByEmailChildFragment)

    /** The presenter needs the router of the screen's host, which only the screen knows. */
    fun interface PresenterFactory {
        fun create(router: Router): RestoreByEmailPresenter
    }

    @Component.Factory
    interface Factory {
        fun create(dependencies: PasswordDependencies): RestoreComponent
    }
}
