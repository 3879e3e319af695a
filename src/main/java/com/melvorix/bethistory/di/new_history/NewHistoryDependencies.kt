/*
 * Lists every object the bet history graph reads from outside it: interactors for history, sale,
 * balance, user, config, tax, coupon editing and betting, plus analytics, navigation and UI
 * helpers. An implementation passed to NewHistoryComponent.Factory.create supplies each of them
 * through these getters. The last four methods differ from the rest: they read and write two
 * stored user choices instead of handing out an object.
 */
package com.melvorix.bethistory.di.new_history

import analytics.HistoryAnalytics
import bethistory.ScreenProvider
import com.melvorix.domain.bethistory.interactor.BetHistoryInfoInteractor
import com.melvorix.domain.bethistory.interactor.BetHistoryInteractor
import com.melvorix.domain.bethistory.interactor.SaleCouponInteractor
import com.melvorix.onexcore.utils.DateFormatter
import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.onexuser.domain.balance.ScreenBalanceInteractor
import com.melvorix.onexuser.domain.user.UserInteractor
import configs.ConfigInteractor
import coupon.CouponDependenciesProvider
import org.melvorix.analytics.domain.scope.DepositAnalytics
import org.melvorix.analytics.domain.scope.NotificationAnalytics
import org.melvorix.domain.betting.coupon.interactors.EditCouponInteractor
import org.melvorix.domain.betting.interactors.BetEventInteractor
import org.melvorix.domain.betting.interactors.CouponInteractor
import org.melvorix.tax.GetTaxTestOnUseCase
import org.melvorix.tax.TaxInteractor
import org.melvorix.ui_common.router.NavBarRouter
import org.melvorix.ui_common.router.navigation.BlockPaymentNavigator
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.utils.IconsHelper
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieConfigurator

/**
 * What the bet history takes from the app, and the two choices it keeps for the user: the compact
 * list and whether bet results may be followed by push.
 */
interface NewHistoryDependencies {
    /**
     * History data: bet lists, a single bet's details, and coupon sale.
     */
    fun betHistoryInteractor(): BetHistoryInteractor
    fun betHistoryInfoInteractor(): BetHistoryInfoInteractor
    fun saleCouponInteractor(): SaleCouponInteractor
    /**
     * Two balance interactors, one general and one for the screen's balance, next to the user's
     * own state.
     */
    fun balanceInteractor(): BalanceInteractor
    fun screenBalanceInteractor(): ScreenBalanceInteractor
    fun userInteractor(): UserInteractor
    fun configInteractor(): ConfigInteractor
    /**
     * Separate analytics scopes for history, notification and deposit events.
     */
    fun historyAnalytics(): HistoryAnalytics
    fun notificationAnalytics(): NotificationAnalytics
    fun depositAnalytics(): DepositAnalytics
    /**
     * Navigation to the blocked-payment flow.
     */
    fun blockPaymentNavigator(): BlockPaymentNavigator
    /**
     * Tax figures and the switch read through its own use case.
     */
    fun taxInteractor(): TaxInteractor
    fun getTaxTestOnUseCase(): GetTaxTestOnUseCase
    /**
     * Coupon editing and the coupon and event interactors that the replacement-bet flow draws on.
     */
    fun editCouponInteractor(): EditCouponInteractor
    fun betHistoryScreenProvider(): ScreenProvider
    fun couponDependenciesProvider(): CouponDependenciesProvider
    fun betEventInteractor(): BetEventInteractor
    fun couponInteractor(): CouponInteractor
    fun navBarRouter(): NavBarRouter
    /**
     * UI helpers shared across screens: the empty-view animation setup, date text, icons and error
     * display.
     */
    fun lottieConfigurator(): LottieConfigurator
    fun dateFormatter(): DateFormatter
    fun iconsHelper(): IconsHelper
    fun errorHandler(): ErrorHandler

    /**
     * Getter and setter for the compact list choice; the value saveCompactMode takes is the one
     * the getter is meant to report.
     */
    fun isCompactMode(): Boolean
    fun saveCompactMode(compact: Boolean)
    /**
     * Getter and setter for whether bet results may be followed by push.
     */
    fun isPushTrackingAllowed(): Boolean
    fun setPushTrackingAllowed(allowed: Boolean)
}
