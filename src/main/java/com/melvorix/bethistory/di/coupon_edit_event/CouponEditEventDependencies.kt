/*
 * Lists every app-level object that the replacement-bet picker's component reads. Several are not
 * passed on as they are but are wrapped in objects the component builds, such as repositories and
 * interactors for game markets, favourites and betting.
 */
package com.melvorix.bethistory.di.coupon_edit_event

import com.melvorix.domain.bethistory.interactor.BetHistoryInteractor
import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.onexuser.domain.managers.UserManager
import com.melvorix.onexuser.domain.profile.ProfileInteractor
import couponproviders.CouponProvider
import eventrepositories.CoefViewPrefsRepository
import network.ServiceGenerator
import org.melvorix.domain.betting.interactors.BetSettingsInteractor
import org.melvorix.feed.linelive.presentation.providers.FeedsNavigator
import org.melvorix.feed.linelive.presentation.providers.LongTapBetUtilProvider
import org.melvorix.ui_common.router.NavBarRouter
import org.melvorix.ui_common.router.navigation.BlockPaymentNavigator
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.utils.IconsHelper
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieConfigurator
import providers.SubscriptionManagerProvider
import settings.AppSettingsManager
import st0.CacheTrackInteractor

/** What the replacement-bet picker takes from the app. */
interface CouponEditEventDependencies {
    /**
     * Feeds the remote data source, the game and favourites repositories and the bet interactor,
     * so this screen's network access comes from here.
     */
    fun serviceGenerator(): ServiceGenerator
    fun appSettingsManager(): AppSettingsManager
    fun profileInteractor(): ProfileInteractor
    fun userManager(): UserManager
    /**
     * Passed to the presenter both directly and wrapped in a UserCurrencyInteractor.
     */
    fun balanceInteractor(): BalanceInteractor
    fun betHistoryInteractor(): BetHistoryInteractor
    fun betSettingsInteractor(): BetSettingsInteractor
    fun cacheTrackInteractor(): CacheTrackInteractor
    /**
     * Also passed twice: once raw, and once inside a CoefViewPrefsInteractor.
     */
    fun coefViewPrefsRepository(): CoefViewPrefsRepository
    fun subscriptionManager(): SubscriptionManagerProvider
    fun blockPaymentNavigator(): BlockPaymentNavigator
    fun lottieConfigurator(): LottieConfigurator
    fun feedsNavigator(): FeedsNavigator
    /**
     * Shared by the make-bet request presenter and the long-tap delegate.
     */
    fun couponProvider(): CouponProvider
    fun longTapBetUtilProvider(): LongTapBetUtilProvider
    fun navBarRouter(): NavBarRouter
    fun iconsHelper(): IconsHelper
    fun errorHandler(): ErrorHandler
}
