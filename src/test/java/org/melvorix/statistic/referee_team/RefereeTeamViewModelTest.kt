package org.melvorix.statistic.referee_team

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.statistic.referee_team.presentation.RefereeTeamViewModel
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import refereeteamdomain.RefereeTeamRepository
import resources.R
import teammodels.RefereeTeamStatisticResponse
import teamuimodels.RefereeTeamUiHeader
import teamusecases.GetRefereeStatisticByTeamsUseCase

/** The referee-by-teams table: the penalty and card icons stand over the teams' own counts. */
@RunWith(RobolectricTestRunner::class)
class RefereeTeamViewModelTest {

    private val response = RefereeTeamStatisticResponse(
        items = listOf(RefereeTeamStatisticResponse.Item("7", "Lions", "")),
        statistics = listOf(
            RefereeTeamStatisticResponse.Statistic(
                playerId = "7", matches = 1, minutes = 2, goals = 3, assists = 4, yellowCards = 5, shots = 6,
                passes = 7, tackles = 8, fouls = 9, penalties = 10, redCards = 11, offsides = 12, saves = 13
            )
        )
    )

    @Test
    fun iconColumnsShowPenaltiesAndCards() {
        val repository = object : RefereeTeamRepository {
            override suspend fun getRefereeStatisticByTeams(refereeId: String) = response
        }
        val errors = object : ErrorHandler {
            override fun handleError(throwable: Throwable, errorCallback: (Throwable) -> Unit) = throw throwable
        }
        val viewModel = RefereeTeamViewModel(GetRefereeStatisticByTeamsUseCase(repository), "r1", errors, Router())
        shadowOf(Looper.getMainLooper()).idle()

        val model = (viewModel.viewState.value as RefereeTeamViewModel.ViewState.Content).model
        val row = model.rows.single()
        val underIcons = model.headers.withIndex()
            .filter { it.value is RefereeTeamUiHeader.Icon }
            .associate { (it.value as RefereeTeamUiHeader.Icon).imgResId to row[it.index].value }
        assertEquals(
            mapOf(R.drawable.ic_penalty to "10", R.drawable.ic_yellow_card to "5", R.drawable.ic_red_card to "11"),
            underIcons
        )
        assertEquals(model.headers.size, row.size)
    }
}
