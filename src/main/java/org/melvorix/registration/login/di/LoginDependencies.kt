/*
 * Declares what the login component takes from the app, and the LoginParams a screen is opened
 * with; DaggerLoginComponent reads these methods when it injects the fragment.
 */
package org.melvorix.registration.login.di

import com.melvorix.onexuser.data.auth.TokenAuthRepository
import com.melvorix.settings.data.SettingsRepository
import network.ServiceModuleProvider
import org.melvorix.registration.login.data.PhoneCountriesRepository
import org.melvorix.ui_common.providers.ImageManagerProvider
import org.melvorix.ui_common.providers.ShortcutHelperProvider
import org.melvorix.ui_common.router.AppScreensProvider
import org.melvorix.ui_common.router.navigation.SettingsScreenProvider
import settings.AppSettingsManager

/** What the login screen takes from the app. */
interface LoginDependencies {

    /**
     * Read when the fragment asks for a presenter, as are the phone-countries and settings
     * repositories; the other providers are read once, during inject.
     */
    fun tokenAuthRepository(): TokenAuthRepository

    fun phoneCountriesRepository(): PhoneCountriesRepository

    fun settingsRepository(): SettingsRepository

    fun imageManagerProvider(): ImageManagerProvider

    fun appSettingsManager(): AppSettingsManager

    fun serviceModule(): ServiceModuleProvider

    fun shortcutHelperProvider(): ShortcutHelperProvider

    fun appScreensProvider(): AppScreensProvider

    fun settingsScreenProvider(): SettingsScreenProvider
}

/** The screen's arguments its presenter is made with. */
class LoginParams(val countryId: Long, val isLimited: Boolean)
