/*
 * Lists every object the games component may take from outside its graph. The component's
 * dependencies entry makes each method's return type available for injection, and Dagger calls the
 * method each time an object of that type is needed.
 */
package com.drarorix.gamesui.di

import android.content.Context
import com.drarorix.gamesmodel.games.managers.OneXGamesManager
import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.onexuser.domain.balance.ScreenBalanceInteractor
import com.melvorix.onexuser.domain.managers.UserManager
import com.melvorix.onexuser.domain.user.UserInteractor
import connection.ConnectionObserver
import network.ServiceGenerator
import org.melvorix.ui_common.router.AppScreensProvider
import org.melvorix.ui_common.router.navigation.BlockPaymentNavigator
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieConfigurator
import settings.AppSettingsManager
import settings.TestRepository
import shortcuts.ShortcutsNavigationProvider

/** What the games section takes from the app; the app's dependencies implement it. */
interface OneXGamesDependencies {

    fun context(): Context

    fun userInteractor(): UserInteractor

    fun appSettingsManager(): AppSettingsManager

    fun appScreensProvider(): AppScreensProvider

    fun errorHandler(): ErrorHandler

    fun serviceGenerator(): ServiceGenerator

    fun userManager(): UserManager

    fun balanceInteractor(): BalanceInteractor

    fun screenBalanceInteractor(): ScreenBalanceInteractor

    fun connectionObserver(): ConnectionObserver

    fun testRepository(): TestRepository

    fun blockPaymentNavigator(): BlockPaymentNavigator

    fun lottieConfigurator(): LottieConfigurator

    /**
     * Handed on to the views through loadGameShortcut, together with the game's id, name and
     * picture path.
     */
    fun shortcutsNavigationProvider(): ShortcutsNavigationProvider

    /**
     * Source of the games, categories and filter settings that the filter presenter reads and
     * writes.
     */
    fun oneXGamesManager(): OneXGamesManager
}
