package com.melvorix.settings.di

import android.content.Context
import appupdate.AppUpdateDomainFactory
import appupdate.AppUpdateFeature
import com.melvorix.onexuser.domain.user.UserInteractor
import com.melvorix.settings.data.SettingsRepository
import network.ServiceGenerator
import org.melvorix.ui_common.providers.ShortcutHelperProvider
import org.melvorix.ui_common.router.AppScreensProvider
import org.melvorix.ui_common.router.navigation.SettingsScreenProvider
import org.melvorix.ui_common.utils.ErrorHandler
import settings.AppSettingsManager

/** What the settings screen takes from the app. */
interface SettingsDependencies {
    fun context(): Context
    fun userInteractor(): UserInteractor
    fun settingsRepository(): SettingsRepository
    fun appUpdateDomainFactory(): AppUpdateDomainFactory
    fun appUpdateFeature(): AppUpdateFeature
    fun serviceGenerator(): ServiceGenerator
    fun appSettingsManager(): AppSettingsManager
    fun settingsScreenProvider(): SettingsScreenProvider
    fun appScreensProvider(): AppScreensProvider
    fun shortcutHelperProvider(): ShortcutHelperProvider
    fun errorHandler(): ErrorHandler
}
