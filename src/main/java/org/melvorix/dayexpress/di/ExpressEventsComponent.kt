/*
 * Wires the express-of-the-day screen. The app supplies services through
 * `ExpressEventsDependencies`, and the module chooses live or line. `inject` gives the fragment
 * its icons helper, its date formatter and a presenter factory. The presenter is built only when
 * the fragment calls `create` with a `Router`, so the presenter gets the router of the screen that
 * shows it.
 */
package org.melvorix.dayexpress.di

import com.melvorix.onexcore.utils.DateFormatter
import couponproviders.CouponProvider
import dayexpressinteractors.DayExpressInteractor
import dayexpressmappers.DayExpressModelMapper
import dayexpressmappers.ExpressItemMapper
import org.melvorix.analytics.domain.scope.CouponAnalytics
import org.melvorix.dayexpress.presentation.ExpressEventsFragment
import org.melvorix.dayexpress.presentation.ExpressEventsPresenter
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.router.navigation.DayExpressScreenProvider
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.utils.IconsHelper
import org.melvorix.ui_common.utils.LogManager
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieConfigurator

/** Implemented by the Application, which builds the express of the day of live or of line. */
interface ExpressEventsComponentProvider {
    /**
     * Each call builds a component for the live or line choice carried by `module`.
     */
    fun expressEventsComponent(module: ExpressEventsModule): ExpressEventsComponent
}

/** Whether the screen shows the live express or the line one. */
class ExpressEventsModule(val live: Boolean)

/** What the express of the day takes from the app. */
interface ExpressEventsDependencies {
    fun dayExpressInteractor(): DayExpressInteractor
    fun couponProvider(): CouponProvider
    fun couponAnalytics(): CouponAnalytics
    fun dayExpressScreenProvider(): DayExpressScreenProvider
    fun errorHandler(): ErrorHandler
    fun lottieConfigurator(): LottieConfigurator
    fun iconsHelper(): IconsHelper
    fun dateFormatter(): DateFormatter
}

/**
 * Keeps the dependencies and the module for the fragment it injects.
 */
class ExpressEventsComponent(
    private val dependencies: ExpressEventsDependencies,
    private val module: ExpressEventsModule,
) {
    /**
     * Builds a new factory on each call; the factory fetches no dependency until `create` runs.
     */
    fun inject(fragment: ExpressEventsFragment) {
        fragment.iconsHelper = dependencies.iconsHelper()
        fragment.dateFormatter = dependencies.dateFormatter()
        fragment.expressEventsPresenterFactory = ExpressEventsPresenterFactory(dependencies, module.live)
    }
}

/** Makes the presenter with the router of the screen that shows it. */
class ExpressEventsPresenterFactory(
    private val dependencies: ExpressEventsDependencies,
    private val live: Boolean,
) {
    /**
     * Each call fetches the dependencies again and makes new mappers. `logManager` is the
     * `LogManager` object itself rather than something taken from the dependencies.
     */
    fun create(router: Router): ExpressEventsPresenter = ExpressEventsPresenter(
        dayExpressInteractor = dependencies.dayExpressInteractor(),
        couponProvider = dependencies.couponProvider(),
        live = live,
        logManager = LogManager,
        expressItemMapper = ExpressItemMapper(),
        dayExpressModelMapper = DayExpressModelMapper(),
        dayExpressScreenProvider = dependencies.dayExpressScreenProvider(),
        couponAnalytics = dependencies.couponAnalytics(),
        router = router,
        errorHandler = dependencies.errorHandler(),
        lottieConfigurator = dependencies.lottieConfigurator(),
    )
}
