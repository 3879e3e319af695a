package com.melvorix.settings.di

/** Implemented by the Application: the settings screen takes its dependencies from it. */
interface SettingsComponentProvider {
    fun settingsComponent(): SettingsChildComponent
}
