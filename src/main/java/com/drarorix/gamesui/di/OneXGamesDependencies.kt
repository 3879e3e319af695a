package com.drarorix.gamesui.di

import android.content.Context
import com.melvorix.onexuser.domain.user.UserInteractor
import org.melvorix.ui_common.router.AppScreensProvider
import org.melvorix.ui_common.utils.ErrorHandler
import settings.AppSettingsManager

/** What the games section takes from the app; the app's dependencies implement it. */
interface OneXGamesDependencies {

    fun context(): Context

    fun userInteractor(): UserInteractor

    fun appSettingsManager(): AppSettingsManager

    fun appScreensProvider(): AppScreensProvider

    fun errorHandler(): ErrorHandler
}
