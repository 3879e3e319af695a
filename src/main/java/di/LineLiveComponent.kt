package di

import component.GamesFeedComponent
import feedfilter.FeedsFilterInteractor
import feedfilter.FeedsLineLiveInteractor
import org.melvorix.feed.linelive.presentation.champgamesscreen.ChampGamesLineLivePresenter
import org.melvorix.feed.linelive.presentation.feedsscreen.FeedsLineLivePresenter
import org.melvorix.ui_common.utils.ErrorHandler

/** The line/live feed's objects; the host screen hands it to its child screens ([ComponentProvider]). */
interface LineLiveComponent {
    fun presenter(): FeedsLineLivePresenter
    fun champGamesLineLivePresenter(): ChampGamesLineLivePresenter
    fun feedsInteractor(): FeedsLineLiveInteractor
    fun filterInteractor(): FeedsFilterInteractor
    fun errorHandler(): ErrorHandler
    fun gamesFeedComponent(): GamesFeedComponent
}

/** A screen that holds the [LineLiveComponent] its children take theirs from. */
interface ComponentProvider {
    fun getComponent(): LineLiveComponent
}
