package org.melvorix.identification.di

import com.melvorix.onexuser.domain.profile.ProfileInteractor
import org.melvorix.ui_common.router.navigation.SettingsScreenProvider
import org.melvorix.ui_common.utils.ErrorHandler

/** What the identification screens take from the app. */
interface IdentificationDependencies {
    fun profileInteractor(): ProfileInteractor
    fun settingsScreenProvider(): SettingsScreenProvider
    fun errorHandler(): ErrorHandler
}
