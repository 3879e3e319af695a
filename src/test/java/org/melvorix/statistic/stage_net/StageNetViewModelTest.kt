/*
 * Unit-tests StageNetViewModel on plain models, with no Robolectric or backend. It checks two
 * things the view model holds for every page: the scroll position that a scrolled round publishes,
 * and the bottom-sheet event that a tapped cell emits.
 */
package org.melvorix.statistic.stage_net

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import model.NetCellUiModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.melvorix.statistic.stage_net.presentation.models.StageNetBottomSheetItemUiModel
import org.melvorix.statistic.stage_net.presentation.models.StageNetUiModel
import org.melvorix.statistic.stage_net.presentation.viewmodels.StageNetViewModel
import org.melvorix.ui_common.resources.UiText

/**
 * The bracket's shared view model: one round's scroll is where every round page stands, and a
 * tapped cell opens its games.
 */
class StageNetViewModelTest {

    private val game = StageNetBottomSheetItemUiModel("a.png", "b.png", "Ajax", "Benfica", "12.03", UiText.ByString("2:1"))
    /**
     * A cell with the two team names, their images, two scores and the one game shown in its
     * sheet.
     */
    private val cell = NetCellUiModel("Ajax", "Benfica", "a.png", "b.png", listOf("2:1", "0:0"), listOf(game))
    /**
     * Only "1/4" has cells, and openRound is 1.
     */
    private val viewModel = StageNetViewModel(
        StageNetUiModel(listOf("1/4", "1/2"), mapOf("1/4" to listOf(cell))), openRound = 1
    )

    @Test
    fun aPageOpenedAfterAnotherScrolledStandsAtTheSameOffset() {
        viewModel.onScrolled(0, 340)

        // The offset is stored as given, with both values unchanged.
        assertEquals(StageNetViewModel.ScrollPosition(0, 340), viewModel.scrollPosition.value)
    }

    @Test
    fun aCellTappedBeforeTheParentListensStillOpensItsGamesUnderTheTwoTeams() {
        // The sheet is requested before anything collects bottomSheets, so the event must be kept
        // until the later collector takes it.
        viewModel.showBottomSheet(cell)

        val sheet = runBlocking { viewModel.bottomSheets.first() }
        // The title joins the cell's two team names with " - ", so Ajax and Benfica give "Ajax -
        // Benfica".
        assertEquals(StageNetViewModel.BottomSheet(listOf(game), "Ajax - Benfica"), sheet)
    }
}
