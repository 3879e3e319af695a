/*
 * Declares how the registration screens get their objects. The Application implements
 * RegistrationComponentProvider and builds a RegistrationComponent through Factory.create from its
 * RegistrationDependencies and a RegistrationModule. Each screen then calls the inject overload
 * for its own type. Screens whose presenters need values only they hold receive one of the
 * functional factory interfaces instead of a presenter. RegistrationDependencies lists the outside
 * services the screens draw on.
 */
package org.melvorix.registration.registration.di

import androidx.activity.result.ActivityResultRegistry
import com.melvorix.onexregistration.models.fields.RegistrationType
import dagger.Component
import dagger.Module
import network.ServiceGenerator
import org.melvorix.registration.login.data.PhoneCountriesRepository
import org.melvorix.registration.login.data.PinLoginRepository
import org.melvorix.registration.login.presenter.pin_login.PinLoginPresenter
import org.melvorix.registration.login.ui.pin_login.PinLoginFragment
import org.melvorix.registration.presenter.starter.RegistrationPresenter
import org.melvorix.registration.presenter.starter.registration.UniversalRegistrationPresenter
import org.melvorix.registration.registration.data.RegistrationTypesRepository
import org.melvorix.registration.registration.ui.registration.RegistrationFragment
import org.melvorix.registration.registration.ui.registration.RegistrationRulesActivity
import org.melvorix.registration.registration.presenter.starter.registration.SocialRegistrationPresenter
import org.melvorix.registration.registration.ui.registration.main.SocialRegistrationFragment
import org.melvorix.registration.registration.ui.registration.main.UniversalRegistrationFragment
import org.melvorix.ui_common.PhotoResultLifecycleObserver
import org.melvorix.registration.registration.ui.registration.choice.RegistrationChoiceItemDialog
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.router.navigation.DocumentsChoiceNavigator
import org.melvorix.ui_common.providers.ImageManagerProvider
import org.melvorix.ui_common.utils.IconsHelper
import providers.GeoInteractorProvider
import settings.AppSettingsManager

/** The registration part's screens; the Application makes it with its [RegistrationDependencies]. */
@Component(dependencies = [RegistrationDependencies::class], modules = [RegistrationModule::class])
interface RegistrationComponent {

    /**
     * Sets the dialog's lazily made presenter, its image manager and its icons helper.
     */
    fun inject(dialog: RegistrationChoiceItemDialog)

    fun inject(fragment: PinLoginFragment)

    fun inject(fragment: RegistrationFragment)

    fun inject(activity: RegistrationRulesActivity)

    /**
     * Sets the presenter factory and the documents navigator; the social overload below fills the
     * same two fields.
     */
    fun inject(fragment: UniversalRegistrationFragment)

    fun inject(fragment: SocialRegistrationFragment)

    /** The photo picker belongs to one activity's result registry. */
    fun interface PhotoResultFactory {
        // Each call gives a new observer tied to the registry passed in.
        fun create(registry: ActivityResultRegistry): PhotoResultLifecycleObserver
    }

    fun interface RegistrationPresenterFactory {
        fun create(router: Router): RegistrationPresenter
    }

    /** The form of the registration type the chooser opened it for. */
    fun interface UniversalRegistrationPresenterFactory {
        /**
         * Each call makes a new presenter for the type given, with its own data source.
         */
        fun create(type: RegistrationType): UniversalRegistrationPresenter
    }

    fun interface SocialRegistrationPresenterFactory {
        /**
         * Needs no argument: the social presenter always uses the SOCIAL type.
         */
        fun create(): SocialRegistrationPresenter
    }

    /** The presenters need the router of the screen's host, which only the screen knows. */
    fun interface PinLoginPresenterFactory {
        fun create(router: Router): PinLoginPresenter
    }

    @Component.Factory
    interface Factory {
        /**
         * The shown implementation throws NullPointerException when either argument is null.
         */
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

    /**
     * Used only by the pin login presenter factory.
     */
    fun pinLoginRepository(): PinLoginRepository

    /**
     * Gives the chooser presenter its list of registration types.
     */
    fun registrationTypesRepository(): RegistrationTypesRepository

    /**
     * Feeds each RegistrationDataSource, its RegParamsManager and each form presenter, which reads
     * the group id from it.
     */
    fun appSettingsManager(): AppSettingsManager

    fun geoInteractorProvider(): GeoInteractorProvider

    /**
     * Each form presenter gets a new RegisterInteractor over this generator, and each data source
     * takes it too.
     */
    fun serviceGenerator(): ServiceGenerator

    fun phoneCountriesRepository(): PhoneCountriesRepository

    fun documentsChoiceNavigator(): DocumentsChoiceNavigator
}

/** Implemented by the Application. */
interface RegistrationComponentProvider {

    fun provideRegistrationInjector(module: RegistrationModule): RegistrationComponent
}
