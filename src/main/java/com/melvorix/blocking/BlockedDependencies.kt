package com.melvorix.blocking

import geoblocking.BlockedCountryInteractor
import network.ServiceGenerator
import settings.AppSettingsManager
import theming.ThemeProvider

/** What the blocking screen takes from the app; the Application implements it. */
interface BlockedDependencies {

    fun appSettingsManager(): AppSettingsManager

    fun blockedCountryInteractor(): BlockedCountryInteractor

    fun serviceGenerator(): ServiceGenerator

    fun themeProvider(): ThemeProvider
}
