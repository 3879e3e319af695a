/*
 * Lists what the coupon editor's component reads from the app; most values go straight into the
 * editor's presenter, while the icons helper and date formatter are set on the fragment.
 */
package com.melvorix.bethistory.di.edit_coupon

import analytics.HistoryAnalytics
import bethistory.ScreenProvider
import com.melvorix.onexcore.utils.DateFormatter
import configs.ConfigInteractor
import org.melvorix.domain.betting.coupon.interactors.EditCouponInteractor
import org.melvorix.domain.betting.interactors.BetSettingsInteractor
import org.melvorix.tax.TaxInteractor
import org.melvorix.ui_common.router.NavBarRouter
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.utils.IconsHelper
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieConfigurator

/** What the coupon editor takes from the app. */
interface EditCouponDependencies {
    fun editCouponInteractor(): EditCouponInteractor
    fun betSettingsInteractor(): BetSettingsInteractor
    /**
     * Also used to build the presenter's LoginUtils.
     */
    fun configInteractor(): ConfigInteractor
    fun taxInteractor(): TaxInteractor
    fun historyAnalytics(): HistoryAnalytics
    /**
     * Its type is bethistory.ScreenProvider, not the screens package's ScreenProvider that is used
     * for game screens.
     */
    fun betHistoryScreenProvider(): ScreenProvider
    fun navBarRouter(): NavBarRouter
    fun lottieConfigurator(): LottieConfigurator
    fun iconsHelper(): IconsHelper
    fun dateFormatter(): DateFormatter
    fun errorHandler(): ErrorHandler
}
