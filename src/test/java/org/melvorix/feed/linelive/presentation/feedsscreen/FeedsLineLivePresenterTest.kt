/*
 * Unit tests of the feed host presenter on Robolectric, using a real filter interactor and a view
 * that only records calls. presenter() builds the presenter with the given screen type and ids,
 * attaches the recording proxy and idles the main looper, so every call made on attach is already
 * in calls. Tests then check what the filter holds and the exact order of view calls; several
 * clear calls first so only the later steps are compared.
 */
package org.melvorix.feed.linelive.presentation.feedsscreen

import analytics.FeedsAnalytics
import android.os.Looper
import androidx.core.os.bundleOf
import betonyours.BetOnYoursFilterInteractor
import com.github.terrakok.cicerone.androidx.FragmentScreen
import configs.ConfigInteractor
import feedfilter.FeedsFilterInteractor
import feedscreens.FeedScreenFactory
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.domain.betting.models.GamesListAdapterMode
import org.melvorix.feed.domain.linelive.models.LineLiveScreenType
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The feed host's rules: what it opens for the ids it is given and for its children's results. */
@RunWith(RobolectricTestRunner::class)
class FeedsLineLivePresenterTest {

    /** Runs the app's background work on the test's thread, as in the app's other tests. */
    @get:Rule
    val backend = StubBackend()

    private val app get() = backend.context as App
    /**
     * One real filter shared by the presenter and the assertions, so tests read back what the
     * presenter stored.
     */
    private val filter = FeedsFilterInteractor()
    /**
     * Each entry is a method name followed by its arguments, separated by spaces.
     */
    private val calls = mutableListOf<String>()

    private fun presenter(type: LineLiveScreenType, sportIds: LongArray, champIds: LongArray = longArrayOf()) =
        FeedsLineLivePresenter(
            filter, FeedsAnalytics(app), type, ConfigInteractor(app),
            object : FeedScreenFactory {
                // The presenter may ask the factory for a screen, but building that screen's
                // fragment throws and fails the test.
                override fun createFeedScreen(screenType: LineLiveScreenType) = FragmentScreen { error("not opened") }
            },
            app.router, sportIds, champIds, BetOnYoursFilterInteractor(), app.dependencies.errorHandler(),
        ).also {
            it.attachView(recorder())
            // Idles the main looper so that work posted during attach runs before any assertion.
            shadowOf(Looper.getMainLooper()).idle()
        }

    @Test
    fun givenSportAndChampOpensTheirChampsThenGamesOnALiveFeedWithoutStreamFilter() {
        presenter(LineLiveScreenType.LIVE_GROUP, longArrayOf(4), longArrayOf(40))

        // Sport 4 is stored as a list and champ 40 as a set, and LIVE_GROUP puts the filter into
        // live mode.
        assertEquals(listOf(4L), filter.getSportIds().blockingFirst())
        assertEquals(setOf(40L), filter.getChampIds().blockingFirst())
        assertEquals(true, filter.isLiveMode())
        // On a live feed the stream filter icon is hidden, and champs then games are opened before
        // the icons and menu are set up.
        assertEquals(
            listOf(
                "openChampsScreen", "openGamesScreen", "setStreamFilterIconVisibility false",
                "setFilterIcon NOT", "setStreamFilterIcon false", "configureSwitchGamesModeMenuItem FULL",
            ),
            calls,
        )
    }

    @Test
    fun noSportOpensNothingAndTheLineFeedShowsTheStreamFilter() {
        // With no sport ids the champ id 40 is not stored and nothing is opened; on a line feed
        // the first call shows the stream filter.
        presenter(LineLiveScreenType.LINE_GROUP, longArrayOf(), longArrayOf(40))

        assertEquals(emptySet<Long>(), filter.getChampIds().blockingFirst())
        assertEquals("setStreamFilterIconVisibility true", calls.first())
    }

    @Test
    fun childResultsClearTheSearchAndOpenTheNextScreen() {
        val presenter = presenter(LineLiveScreenType.LINE_GROUP, longArrayOf())
        // A search query is set and the attach calls cleared, so only the two results below are
        // recorded.
        filter.setSearchQuery("north")
        calls.clear()

        // Game ids 7 and 8 become the filter's champ ids, the search is cleared and collapsed, and
        // the games screen opens.
        presenter.onResultReceived("KEY_OPEN_GAME_IDS", bundleOf("KEY_GAME_IDS" to longArrayOf(7, 8)))
        // The multi-select result collapses the search again and passes true on to the view.
        presenter.onResultReceived("KEY_MULTISELECT_STATE", bundleOf("KEY_MULTISELECT_STATE" to true))

        assertEquals("", filter.getSearchQuery().blockingFirst())
        assertEquals(setOf(7L, 8L), filter.getChampIds().blockingFirst())
        assertEquals(
            listOf("collapseSearchView", "openGamesScreen", "collapseSearchView", "setMultiSelectActivity true"),
            calls,
        )
    }

    @Test
    fun gamesModeSwitchAndBackAndClosing() {
        val presenter = presenter(LineLiveScreenType.LINE_GROUP, longArrayOf(1))
        calls.clear()

        // Together with the idle, the mode switch and the two backs, these steps give the five
        // recorded calls in order; applyGamesMode(2) leaves the filter in SHORT mode.
        presenter.resetTimeFilter()
        shadowOf(Looper.getMainLooper()).idle()
        presenter.applyGamesMode(2)
        // With search open, back only collapses the search; with it closed and two fragments, the
        // back stack is popped.
        presenter.handleBack(searchOpened = true, fragmentCount = 2)
        presenter.handleBack(searchOpened = false, fragmentCount = 2)

        assertEquals(GamesListAdapterMode.SHORT, filter.getGamesMode())
        assertEquals(
            listOf(
                "configureSwitchGamesModeMenuItem SHORT", "setMultiSelectVisibility false",
                "setSwitchGamesModeVisibility true", "collapseSearchView", "popBackStack",
            ),
            calls,
        )
        // Destroying the presenter leaves the filter's sport ids empty.
        presenter.onDestroy()
        assertEquals(emptyList<Long>(), filter.getSportIds().blockingFirst())
    }

    private fun recorder(): FeedsLineLiveView =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FeedsLineLiveView::class.java)) { proxy, method, args ->
            if (method.declaringClass != Any::class.java) calls += listOf(method.name, *args.orEmpty()).joinToString(" ")
            // hashCode and equals are answered so the proxy can be compared and hashed by
            // identity; every other call returns null.
            if (method.name == "hashCode") System.identityHashCode(calls) else if (method.name == "equals") proxy === args!![0] else null
        } as FeedsLineLiveView
}
