/*
 * Drives RefereesListViewModel directly on a StatisticRepositoryImpl built from the app's own
 * service generator and settings. The StubBackend rule serves both the referees list and the
 * referee card. The main screen is launched first so the App's router has an activity to navigate
 * in. The view model's referee flow is read once it has emitted. A click is then routed, and the
 * card's name view is awaited in that same activity.
 */
package org.melvorix.statistic.referee_card

import android.widget.TextView
import dispatchers.CoroutineDispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.client1.launchMainScreen
import org.melvorix.statistic.core.data.repository.StatisticRepositoryImpl
import org.melvorix.statistic.referee_card.domain.usecase.GetRefereesListFlowUseCase
import org.melvorix.statistic.referee_card.presentation.viewmodel.RefereesListViewModel
import org.melvorix.ui_common.utils.ErrorHandler
import org.robolectric.RobolectricTestRunner

/**
 * A game's referees, on the app's own repository and the server stand-in (the list's screen is
 * not in this checkout): the last row is marked, and a tap opens that referee's card on the
 * app's router.
 */
@RunWith(RobolectricTestRunner::class)
class RefereesListViewModelTest {

    @get:Rule
    val backend = StubBackend()

    @Test
    fun theLastRefereeIsMarkedAndATapOpensTheirCard() {
        // Three referees come back, and the middle one has no id.
        backend.json(
            "statisticGame/v1/game/referees",
            """{"Success": true, "Value": {"referees": [{"id": "r1", "name": "Anna Berg"},
               {"name": "No id"}, {"id": "r2", "name": "Carl Dahl"}]}}"""
        )
        backend.json(
            "statisticGame/v1/referee/card",
            """{"Success": true, "Value": {"name": "Carl Dahl", "age": 50, "type": "Main referee", "menu": []}}"""
        )
        val activity = launchMainScreen(backend).get()
        val app = backend.context as App
        val dependencies = app.dependencies
        val repository = StatisticRepositoryImpl(
            dependencies.serviceGenerator(), dependencies.appSettingsManager(), CoroutineDispatchers()
        )
        // Rethrows every error, so a failed load ends the test instead of being swallowed.
        val errors = object : ErrorHandler {
            override fun handleError(throwable: Throwable, errorCallback: (Throwable) -> Unit) = throw throwable
        }
        val viewModel = RefereesListViewModel(GetRefereesListFlowUseCase(repository), 501L, 1L, app.router, errors)
        // replayCache fills only once the flow has emitted, which marks the list as fetched and
        // mapped.
        backend.idleUntil { viewModel.observeReferees().replayCache.isNotEmpty() }

        val referees = runBlocking { viewModel.observeReferees().first() }
        // The entry without an id is expected to be dropped, leaving two rows. isLast is true only
        // on the final row, Carl Dahl, even though he was third in the response.
        assertEquals(listOf("Anna Berg" to false, "Carl Dahl" to true), referees.map { it.name to it.isLast })

        // The click goes through the app.router given to the constructor, so the card opens in the
        // launched activity.
        viewModel.onRefereeClick(referees.last().id)
        // The name is read through a nullable chain, because the card fragment isn't inflated
        // until the navigation and the card response have been processed.
        backend.idleUntil { activity.findViewById<TextView>(R.id.tvRefereeName)?.text?.isNotEmpty() == true }
        // Carl Dahl is the name in the card JSON, so this shows the card rendered after the tap.
        assertEquals("Carl Dahl", activity.findViewById<TextView>(R.id.tvRefereeName).text.toString())
    }
}
