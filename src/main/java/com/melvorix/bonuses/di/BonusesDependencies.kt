package com.melvorix.bonuses.di

import balancerepository.ScreenBalanceRepository
import com.melvorix.onexuser.domain.managers.UserManager
import network.ServiceGenerator
import org.melvorix.ui_common.utils.ErrorHandler
import settings.AppSettingsManager

/** What the bonuses screen takes from the app; the app's dependencies implement it. */
interface BonusesDependencies {

    fun serviceGenerator(): ServiceGenerator

    fun appSettingsManager(): AppSettingsManager

    fun userManager(): UserManager

    fun screenBalanceRepository(): ScreenBalanceRepository

    fun errorHandler(): ErrorHandler
}
