/*
 * Lists every service the line/live feed draws from the app. LineLiveComponentFactory calls these
 * methods each time it builds a presenter or fills a fragment, so the implementation decides
 * whether those callers share instances.
 */
package di

import analytics.FeedsAnalytics
import betonyours.BetOnYoursFilterInteractor
import com.melvorix.favorites.data.FavoriteChampsRepository
import com.melvorix.favorites.data.FavoriteGamesRepository
import com.melvorix.onexcore.utils.DateFormatter
import configs.ConfigInteractor
import connection.ConnectionObserver
import couponproviders.CouponProvider
import feedfilter.FeedsFilterInteractor
import feedfilter.FeedsLineLiveInteractor
import feedscreens.FeedScreenFactory
import org.melvorix.feed.linelive.presentation.providers.FeedsNavigator
import org.melvorix.feed.linelive.presentation.providers.LongTapBetUtilProvider
import org.melvorix.ui_common.providers.ImageUtilitiesProvider
import org.melvorix.ui_common.router.AppScreensProvider
import org.melvorix.ui_common.router.NavBarRouter
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler

/** What the line/live feed takes from the app (AppDependencies implements it). */
interface LineLiveDependencies {
    /**
     * Passed to all three presenters that LineLiveComponentFactory builds.
     */
    fun feedsFilterInteractor(): FeedsFilterInteractor
    fun feedsLineLiveInteractor(): FeedsLineLiveInteractor
    fun feedsAnalytics(): FeedsAnalytics
    fun configInteractor(): ConfigInteractor
    fun feedScreenFactory(): FeedScreenFactory
    /**
     * Used by the feed presenters and by GamesFeedPresenter, which also takes navBarRouter() as a
     * second router.
     */
    fun router(): Router
    fun navBarRouter(): NavBarRouter
    fun appScreensProvider(): AppScreensProvider
    fun favoriteGamesRepository(): FavoriteGamesRepository
    fun favoriteChampsRepository(): FavoriteChampsRepository
    fun betOnYoursFilterInteractor(): BetOnYoursFilterInteractor
    fun couponProvider(): CouponProvider
    fun longTapBetUtilProvider(): LongTapBetUtilProvider
    fun feedsNavigator(): FeedsNavigator
    fun imageUtilitiesProvider(): ImageUtilitiesProvider
    fun dateFormatter(): DateFormatter
    /**
     * Resolves a string resource id to its text; GamesFeed exposes it as an (Int) -> String
     * through a bound method reference.
     */
    fun stringOf(id: Int): String
    fun errorHandler(): ErrorHandler
    fun connectionObserver(): ConnectionObserver
}
