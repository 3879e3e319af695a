/*
 * Tests a cyber games content view model built by hand against the HTTP server of the StubBackend
 * rule, which answers "CyberGames/Popular" with the JSON each test queues. startedViewModel runs
 * the app's startup, points the service module at the server, and then assembles the repository
 * and scenario around the app's own dependency graph. settled reads the view model's first state
 * that is not Empty. The tests expect discipline rows under a section header that a click folds
 * away, and the same error text for an empty list and for a Success false reply.
 */
package org.melvorix.cyber.section.impl.presentation

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import dispatchers.CoroutineDispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import mapper.CyberGamesChampBannerUiMapper
import mapper.PopularImagesGamesMapper
import navigation.CyberGamesNavigator
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.analytics.domain.AnalyticsEventModel
import org.melvorix.analytics.domain.scope.CyberGamesAnalytics
import org.melvorix.client.R
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.cyber.section.api.presentation.CyberGamesContentParams
import org.melvorix.cyber.section.impl.data.datasource.CyberGamesRemoteDataSource
import org.melvorix.cyber.section.impl.data.repository.CyberGamesPopularRepositoryImpl
import org.melvorix.cyber.section.impl.domain.usecase.GetContentScreenScenario
import org.melvorix.cyber.section.impl.presentation.content.CyberGamesContentState
import org.melvorix.cyber.section.impl.presentation.content.CyberGamesContentUiMapper
import org.melvorix.cyber.section.impl.presentation.content.CyberGamesContentViewModel
import org.melvorix.cyber.section.impl.presentation.delegate.adapter.disciplines.DisciplineItem
import org.melvorix.cyber.section.impl.presentation.delegate.adapter.section.SectionItem
import org.melvorix.starter.presentation.starter.StarterActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pages.CyberGamesPageType
import topsport.TopSportWithGamesProvider
import java.lang.ref.WeakReference

/** The cyber section's content view model (no screen of this checkout shows it) on the started app's server stand-in. */
@RunWith(RobolectricTestRunner::class)
class CyberGamesContentViewModelTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own rule, with its own
     * server, context and idling helpers.
     */
    @get:Rule
    val backend = StubBackend()

    /**
     * A getter, so nothing is read from the rule's context while the class is built, which happens
     * before the rule has run.
     */
    private val dependencies get() = (backend.context as App).dependencies

    @Test
    fun popularDisciplinesShowUnderTheirTitleAndFoldAway() {
        // Two disciplines are queued, and the Content state is expected to list them as
        // DisciplineItem rows in the reply's order.
        backend.json("CyberGames/Popular", """{"Success": true, "Value": [{"id": 1, "name": "Dota 2"}, {"id": 2, "name": "Chess"}]}""")
        val viewModel = startedViewModel()

        // settled skips only Empty, so this cast fails the test if the view model settles on Error
        // instead of Content.
        val rows = (settled(viewModel) as CyberGamesContentState.Content).items
        assertEquals(listOf("Dota 2", "Chess"), rows.filterIsInstance<DisciplineItem>().map { it.name })

        // The first row is the disciplines' section header, and clicking it with isLive false is
        // expected to leave only that header, marked as not expanded.
        viewModel.handleItemClick(rows.first() as SectionItem, isLive = false)
        // This relies on the click's new list already being the current state, because settled
        // returns the first value that is not Empty.
        assertEquals(listOf(SectionItem("disciplines", isExpanded = false)), (settled(viewModel) as CyberGamesContentState.Content).items)
    }

    @Test
    fun noDisciplinesOrARefusalShowTheError() {
        // Each case builds a new view model, so nothing carries over from the first load to the
        // second, and both are expected to end in Error with data_retrieval_error.
        backend.json("CyberGames/Popular", """{"Success": true, "Value": []}""")
        assertEquals(R.string.data_retrieval_error, (settled(startedViewModel()) as CyberGamesContentState.Error).lottie.textRes)

        // The second view model is built after this queue call, so its load is the one that
        // receives the refusal.
        backend.json("CyberGames/Popular", """{"Success": false, "Error": "Closed"}""")
        assertEquals(R.string.data_retrieval_error, (settled(startedViewModel()) as CyberGamesContentState.Error).lottie.textRes)
    }

    /**
     * Blocks the test thread until a state other than Empty arrives, and fails with a timeout
     * after 5,000 ms instead of hanging if the load never ends.
     */
    private fun settled(viewModel: CyberGamesContentViewModel) =
        runBlocking { withTimeout(5_000) { viewModel.getState().first { it != CyberGamesContentState.Empty } } }

    /**
     * Everything except the repository and the scenario comes from the app's dependency graph, so
     * the view model sees the same router, settings and error handler as the running app.
     */
    private fun startedViewModel(): CyberGamesContentViewModel {
        val app = backend.context as Application
        // Startup is taken as done once the start activity has launched another activity, which
        // the next line waits for.
        Robolectric.buildActivity(StarterActivity::class.java).setup()
        backend.idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        // Set once startup has run and before the repository is built, so the requests the service
        // generator makes from here on go to the test server's URL.
        dependencies.serviceModule().setBaseUrl(backend.server.url)
        val repository = CyberGamesPopularRepositoryImpl(
            CyberGamesRemoteDataSource(dependencies.serviceGenerator()),
            PopularImagesGamesMapper(dependencies.serviceModule()),
            dependencies.appSettingsManager(),
        )
        // The params ask for the Real page type, filtered, entered from the cyber screen, with
        // champId 0.
        return CyberGamesContentViewModel(
            SavedStateHandle(),
            CyberGamesContentParams(CyberGamesPageType.Real, isFiltered = true, AnalyticsEventModel.EntryPointType.CYBER_SCREEN, champId = 0),
            CyberGamesNavigator(dependencies.router(), dependencies.appScreensProvider(), app),
            CoroutineDispatchers(),
            dependencies.connectionObserver(),
            object : TopSportWithGamesProvider {
                // Both provider calls do nothing, because no fragment is ever bound in these
                // tests.
                override fun bindFragment(fragmentRef: WeakReference<Fragment>) = Unit
                override fun release() = Unit
            },
            CyberGamesContentUiMapper(),
            CyberGamesChampBannerUiMapper(),
            dependencies.hiddenBettingInteractor(),
            GetContentScreenScenario(repository, dependencies.appSettingsManager()),
            dependencies.cyberAnalyticUseCase(),
            CyberGamesAnalytics(app),
            dependencies.errorHandler(),
            dependencies.lottieConfigurator(),
        )
    }
}
