package org.melvorix.domain.betting.feed.linelive.scenaries.newest

import feedfilter.FeedItem
import feedfilter.FeedsLineLiveInteractor
import io.reactivex.Observable
import org.melvorix.feed.domain.linelive.models.LineLiveScreenType
import screentypes.isLive

/** The sports of the live or the line feed, as the screen type says, whatever the shared filter's mode. */
class LoadSportsScenario(
    private val feedsInteractor: FeedsLineLiveInteractor,
) {
    operator fun invoke(screenType: LineLiveScreenType): Observable<List<FeedItem>> =
        feedsInteractor.getSports(screenType.isLive).toObservable()
}
