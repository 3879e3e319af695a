/*
 * Each method returns one app service, and the favourites components and name lists read these
 * services when they inject a presenter or load a list.
 */
package com.melvorix.favorites.di

import com.melvorix.onexcore.utils.DateFormatter
import com.melvorix.onexuser.domain.managers.UserManager
import network.ServiceGenerator
import couponproviders.CouponProvider
import org.melvorix.cyber.game.core.domain.FavoriteTeamsRepository
import org.melvorix.feed.linelive.presentation.providers.FeedsNavigator
import org.melvorix.feed.linelive.presentation.providers.LongTapBetUtilProvider
import org.melvorix.ui_common.router.AppScreensProvider
import org.melvorix.ui_common.router.NavBarRouter
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.utils.IconsHelper
import settings.AppSettingsManager

/** What the favourites screens take from the app; the app's dependencies implement it. */
interface FavoritesDependencies {

    /**
     * Together with appSettingsManager, userManager and favoriteTeamsRepository, this builds the
     * repository that each names list loads from.
     */
    fun serviceGenerator(): ServiceGenerator

    fun appSettingsManager(): AppSettingsManager

    fun userManager(): UserManager

    /**
     * Read by both injected presenters and by the names lists to report load errors.
     */
    fun errorHandler(): ErrorHandler

    fun iconsHelper(): IconsHelper

    fun dateFormatter(): DateFormatter

    fun couponProvider(): CouponProvider

    fun feedsNavigator(): FeedsNavigator

    fun favoriteTeamsRepository(): FavoriteTeamsRepository

    fun appScreensProvider(): AppScreensProvider

    fun longTapBetUtilProvider(): LongTapBetUtilProvider

    fun navBarRouter(): NavBarRouter
}
