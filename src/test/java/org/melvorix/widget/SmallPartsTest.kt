/*
 * Covers a presenter and two use cases that are built by hand from the App's dependencies after
 * startApp has run the starter activity. The VIP club test attaches a recording view to
 * VipClubPresenter. It checks the order of view calls for a good response and the end state for an
 * unparseable one. The widget test reads favourites through WidgetRepository over
 * FavoriteGamesRepository. It then runs the analytics use case twice with different responses and
 * reads the event names logged under the FirebaseAnalytics tag.
 */
package org.melvorix.widget

import android.app.Application
import org.melvorix.starter.presentation.starter.StarterActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import analytics.GamesAnalytics
import com.garretia.domain.info.vip_club.VipClubInfo
import com.garretia.domain.info.vip_club.VipType
import com.garretia.domain.info.vip_club.VipViewType
import com.melvorix.favorites.data.FavoriteGamesRepository
import com.melvorix.onexuser.data.user.UserPreferences
import interactors.VipClubInteractor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieConfigurator
import org.melvorix.vip_club.presentation.VipClubPresenter
import org.melvorix.vip_club.presentation.VipClubView
import org.melvorix.widget.impl.data.repositories.WidgetRepository
import org.melvorix.widget.impl.domain.usecases.WidgetFavoritesAnalyticsUseCase
import org.melvorix.widget.impl.domain.usecases.WidgetFavoritesGamesUseCase
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** The parts without a screen of their own, made from the app's dependencies against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SmallPartsTest {

    @get:Rule
    val backend = StubBackend()

    /**
     * Read through the App on each access, so it is used only after startApp.
     */
    private val dependencies get() = (backend.context as App).dependencies

    /** Starts the app as the launcher does, which points it at the server stand-in. */
    private fun startApp() {
        // A saved user with id 7 is in place before the starter runs.
        UserPreferences(backend.context).saveUser("token-1", 7L)
        Robolectric.buildActivity(StarterActivity::class.java).setup()
        val app = shadowOf(backend.context as Application)
        // Returns once the starter has started its next activity. That next activity is not built.
        backend.idleUntil { app.peekNextStartedActivity() != null }
    }

    /**
     * Records each view call as a short string in call order, and keeps the last rules list it was
     * given.
     */
    private class RecordingVipClubView : VipClubView {
        val calls = mutableListOf<String>()
        var rules: List<VipClubInfo> = emptyList()
        override fun updateRules(rules: List<VipClubInfo>) { this.rules = rules; calls += "rules" }
        override fun showProgress(visible: Boolean) { calls += "progress $visible" }
        override fun showEmptyView(emptyConfig: EmptyViewModel) { calls += "empty" }
        override fun hideEmptyView() { calls += "hideEmpty" }
        override fun onError(throwable: Throwable) { calls += "error" }
    }

    /**
     * Each call builds a fresh interactor, presenter and view, so a second pair starts with an
     * empty call log.
     */
    private fun vipClub(): Pair<VipClubPresenter, RecordingVipClubView> {
        val interactor = VipClubInteractor(dependencies.serviceGenerator(), dependencies.appSettingsManager())
        // A new Router is passed here, not the App's.
        val presenter = VipClubPresenter(interactor, Router(), LottieConfigurator(), dependencies.errorHandler())
        val view = RecordingVipClubView()
        presenter.attachView(view)
        return presenter to view
    }

    @Test
    fun vipClubRulesReachTheWatchingScreenAndAFailedUpdateShowsTheErrorOnceTheRetriesAreSpent() {
        // viewType 3 and type 4 are expected to map to RULES and TWO_X.
        backend.json("vip/rules", """[{"viewType": 3, "type": 4, "text": "Double winnings"}]""")
        startApp()
        val (presenter, view) = vipClub()

        presenter.updateState()
        backend.idleUntil()

        assertEquals(listOf(VipClubInfo(VipViewType.RULES, VipType.TWO_X, "Double winnings")), view.rules)
        // The exact order is: progress on, rules, empty view hidden, progress off.
        assertEquals(listOf("progress true", "rules", "hideEmpty", "progress false"), view.calls)

        // The failing pair is created before the body is replaced. The request is only made at
        // updateState, so it gets "not json".
        val (failing, failingView) = vipClub()
        backend.json("vip/rules", "not json")
        failing.updateState()
        backend.idleUntil()
        // The unparseable body must lead to the empty view at some point.
        assertTrue("empty" in failingView.calls)
        // Whatever happens in between, the last view call hides the progress.
        assertEquals("progress false", failingView.calls.last())
    }

    @Test
    fun theWidgetShowsTheFavouritesTheUserDidNotHideAndLogsWhetherThereAreAny() {
        startApp()
        // One live, visible favourite with id 1 and one hidden favourite with id 2.
        backend.json(
            "Favorites/Games",
            """[{"live": true, "hidden": false, "game": {"id": 1, "sportId": 1, "champId": 2, "teamOne": "A", "teamTwo": "B", "timeStart": 0, "hasVideo": false}},
                {"live": false, "hidden": true, "game": {"id": 2, "sportId": 1, "champId": 2, "teamOne": "C", "teamTwo": "D", "timeStart": 0, "hasVideo": false}}]""",
        )
        val repository = WidgetRepository(
            FavoriteGamesRepository(dependencies.serviceGenerator(), dependencies.appSettingsManager(), dependencies.userManager()),
        )

        // single() on the flow requires exactly one emission.
        val games = runBlocking { WidgetFavoritesGamesUseCase(repository)().single() }
        // The hidden entry is filtered out, leaving id 1.
        assertEquals(listOf(1L), games.map { it.id })

        val analytics = WidgetFavoritesAnalyticsUseCase(repository, GamesAnalytics(backend.context))
        // The first run sees the non-empty list.
        runBlocking { analytics(isRoomAfterLongBreak = false, appOpeningsCount = 3, totalDaysFromInstallation = 10) }
        // The response is swapped to an empty list before the second run.
        backend.json("Favorites/Games", "[]")
        runBlocking { analytics(isRoomAfterLongBreak = false, appOpeningsCount = 4, totalDaysFromInstallation = 10) }

        // Event names are the text before the first space of each message logged under
        // FirebaseAnalytics.
        val events = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg.substringBefore(' ') }
        // One list event, then one empty event, in run order. Logged events not starting with
        // widget_favor are ignored.
        assertEquals(listOf("widget_favor_list", "widget_favor_empty"), events.filter { it.startsWith("widget_favor") })
    }
}
