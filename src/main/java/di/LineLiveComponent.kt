package di

import org.melvorix.feed.linelive.presentation.feedsscreen.FeedsLineLivePresenter

/** The line/live feed's objects; the host screen hands it to its child screens ([ComponentProvider]). */
interface LineLiveComponent {
    fun presenter(): FeedsLineLivePresenter
}

/** A screen that holds the [LineLiveComponent] its children take theirs from. */
interface ComponentProvider {
    fun getComponent(): LineLiveComponent
}
