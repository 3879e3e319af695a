package di

import analytics.FeedsAnalytics
import betonyours.BetOnYoursFilterInteractor
import configs.ConfigInteractor
import feedfilter.FeedsFilterInteractor
import feedscreens.FeedScreenFactory
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler

/** What the line/live feed takes from the app (AppDependencies implements it). */
interface LineLiveDependencies {
    fun feedsFilterInteractor(): FeedsFilterInteractor
    fun feedsAnalytics(): FeedsAnalytics
    fun configInteractor(): ConfigInteractor
    fun feedScreenFactory(): FeedScreenFactory
    fun router(): Router
    fun betOnYoursFilterInteractor(): BetOnYoursFilterInteractor
    fun errorHandler(): ErrorHandler
}
