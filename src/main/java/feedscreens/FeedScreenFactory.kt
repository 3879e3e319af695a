package feedscreens

import com.github.terrakok.cicerone.Screen
import org.melvorix.feed.domain.linelive.models.LineLiveScreenType

/** The feed screen of another type, chosen from a feed's title; the app knows the screen. */
interface FeedScreenFactory {
    fun createFeedScreen(screenType: LineLiveScreenType): Screen
}
