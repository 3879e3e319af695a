package org.melvorix.client1.providers

import com.github.terrakok.cicerone.androidx.FragmentScreen
import feedscreens.FeedScreenFactory
import org.melvorix.feed.domain.linelive.models.LineLiveScreenType
import org.melvorix.feed.linelive.presentation.feedsscreen.FeedsLineLiveFragment

/** A feed chosen from another feed's title opens at its sports, unfiltered. */
class FeedScreenFactoryImpl : FeedScreenFactory {
    override fun createFeedScreen(screenType: LineLiveScreenType) =
        FragmentScreen { FeedsLineLiveFragment.newInstance(screenType, emptySet(), emptySet(), withFilter = false) }
}
