/*
 * Builds the dependencies of a champ list from the app's LineLiveDependencies and the fragment
 * that shows it. Everything but the champs navigator is passed through from the app; the navigator
 * depends on where the fragment sits. Under a parent that is a ComponentProvider it posts the
 * chosen champ ids as a fragment result; otherwise it pushes the champ's games screen on the
 * fragment's router.
 */
package dependencies

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.melvorix.favorites.data.FavoriteChampsRepository
import di.ComponentProvider
import di.LineLiveDependencies
import feedfilter.FeedsFilterInteractor
import feedfilter.FeedsLineLiveInteractor
import navigation.FragmentHelper
import org.melvorix.feed.domain.linelive.models.GamesType
import org.melvorix.feed.domain.linelive.models.LineLiveScreenType
import org.melvorix.feed.linelive.presentation.champgamesscreen.ChampGamesLineLiveFragment
import org.melvorix.feed.linelive.presentation.splitlinelive.champs.ChampsNavigator
import org.melvorix.ui_common.dependencies.getDependenciesProvider
import org.melvorix.ui_common.resources.UiText
import org.melvorix.ui_common.utils.ErrorHandler

/** What a champ list takes from the app and from the screen that holds it. */
interface FeedDependencies {
    fun feedsLineLiveInteractor(): FeedsLineLiveInteractor
    fun feedsFilterInteractor(): FeedsFilterInteractor
    fun errorHandler(): ErrorHandler
    fun champsNavigator(): ChampsNavigator
    fun favoriteChampsRepository(): FavoriteChampsRepository
}

object FeedDependenciesProvider {

    /**
     * Inside a whole feed (its host is a [ComponentProvider]) a champ's games open as the host's
     * next tab, which listens for the champ ids; elsewhere the champ's games screen opens on its own.
     */
    fun provide(fragment: Fragment): FeedDependencies {
        // Casts the provider's dependencies to LineLiveDependencies; any other type throws
        // ClassCastException.
        val app = fragment.getDependenciesProvider().dependencies() as LineLiveDependencies
        val navigator = if (fragment.parentFragment is ComponentProvider) {
            // Sport id and champ name are ignored here; the ids go to parentFragmentManager under
            // KEY_OPEN_GAME_IDS, for whichever listener is registered for that key.
            ChampsNavigator { _, champIds, _ ->
                fragment.parentFragmentManager.setFragmentResult(KEY_OPEN_GAME_IDS, bundleOf(KEY_GAME_IDS to champIds.toLongArray()))
            }
        } else {
            val router = FragmentHelper.router(fragment)
            // The screen type is read once, when provide runs; a missing argument gives
            // LINE_GROUP, and a name matching no constant makes valueOf throw.
            val screenType = fragment.arguments?.getString(KEY_SCREEN_TYPE)?.let(LineLiveScreenType::valueOf)
                ?: LineLiveScreenType.LINE_GROUP
            // Reads the stream setting at each click, so a change made after provide is picked up.
            ChampsNavigator { sportId, champIds, champName ->
                val streamEnabled = app.feedsFilterInteractor().isStreamEnabled()
                router.navigateTo(FragmentScreen {
                    ChampGamesLineLiveFragment.newInstance(
                        sportId, champIds.toLongArray(), screenType, GamesType.Feed, UiText.ByString(champName), streamEnabled,
                    )
                })
            }
        }
        // The interactors and repository are fetched from app on each call rather than cached.
        return object : FeedDependencies {
            override fun feedsLineLiveInteractor() = app.feedsLineLiveInteractor()
            override fun feedsFilterInteractor() = app.feedsFilterInteractor()
            override fun errorHandler() = app.errorHandler()
            override fun champsNavigator() = navigator
            override fun favoriteChampsRepository() = app.favoriteChampsRepository()
        }
    }

    private const val KEY_OPEN_GAME_IDS = "KEY_OPEN_GAME_IDS"
    private const val KEY_GAME_IDS = "KEY_GAME_IDS"
    private const val KEY_SCREEN_TYPE = "KEY_SCREEN_TYPE"
}
