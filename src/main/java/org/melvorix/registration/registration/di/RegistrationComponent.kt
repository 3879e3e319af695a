package org.melvorix.registration.registration.di

import dagger.Component
import dagger.Module
import org.melvorix.registration.registration.ui.registration.choice.RegistrationChoiceItemDialog
import org.melvorix.ui_common.providers.ImageManagerProvider
import org.melvorix.ui_common.utils.IconsHelper

/** The registration part's screens; the Application makes it with its [RegistrationDependencies]. */
@Component(dependencies = [RegistrationDependencies::class], modules = [RegistrationModule::class])
interface RegistrationComponent {

    fun inject(dialog: RegistrationChoiceItemDialog)

    @Component.Factory
    interface Factory {
        fun create(dependencies: RegistrationDependencies, module: RegistrationModule): RegistrationComponent
    }
}

/** The screens' own bindings, beside what the app hands over. */
@Module
class RegistrationModule

/** What the registration part takes from the app. */
interface RegistrationDependencies {

    fun imageManagerProvider(): ImageManagerProvider

    fun iconsHelper(): IconsHelper
}

/** Implemented by the Application. */
interface RegistrationComponentProvider {

    fun provideRegistrationInjector(module: RegistrationModule): RegistrationComponent
}
