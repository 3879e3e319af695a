package com.melvorix.settings.di

import com.melvorix.settings.child.settings.fragments.SettingsChildFragment
import com.melvorix.settings.child.settings.presenters.SettingsChildPresenter
import dagger.Component
import org.melvorix.ui_common.router.Router

@Component(dependencies = [SettingsDependencies::class])
interface SettingsChildComponent {

    fun inject(fragment: SettingsChildFragment)

    /** The presenter takes the router of the screen that asks for it. */
    fun interface SettingsChildPresenterFactory {
        fun create(router: Router): SettingsChildPresenter
    }

    @Component.Factory
    interface Factory {
        fun create(dependencies: SettingsDependencies): SettingsChildComponent
    }
}
