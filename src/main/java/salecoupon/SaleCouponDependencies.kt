/*
 * An interface of factory methods through which the app hands the coupon sale screen its
 * collaborators. Each call returns one object, covering the sale's business logic, analytics,
 * configuration, empty-state animation, date formatting and error handling.
 */
package salecoupon

import analytics.HistoryAnalytics
import com.melvorix.domain.bethistory.interactor.SaleCouponInteractor
import com.melvorix.onexcore.utils.DateFormatter
import configs.ConfigInteractor
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieConfigurator

/** What the coupon sale screen takes from the app. */
interface SaleCouponDependencies {
    fun saleCouponInteractor(): SaleCouponInteractor
    fun historyAnalytics(): HistoryAnalytics
    fun configInteractor(): ConfigInteractor
    fun lottieConfigurator(): LottieConfigurator
    fun dateFormatter(): DateFormatter
    fun errorHandler(): ErrorHandler
}
