package org.melvorix.statistic.stage_net.presentation.viewmodels

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import model.NetCellUiModel
import org.melvorix.statistic.stage_net.presentation.models.StageNetBottomSheetItemUiModel
import org.melvorix.statistic.stage_net.presentation.models.StageNetUiModel
import org.melvorix.ui_common.viewmodel.core.BaseViewModel

/**
 * The state every round page of one bracket shares (the pages take it from their parent): the
 * bracket, the round it opens on, and the scroll offset, so that scrolling one round scrolls the
 * others and a page created later opens at the same offset.
 */
class StageNetViewModel(net: StageNetUiModel, openRound: Int) : BaseViewModel() {

    val netState: StateFlow<ViewState> = MutableStateFlow(ViewState.Content(net))

    private val round = MutableStateFlow(openRound)

    /** The round the pager shows: the pages space the later rounds' cells from it. */
    val currentPosition: StateFlow<Int> = round.asStateFlow()

    private val scroll = MutableStateFlow(ScrollPosition(0, 0))

    val scrollPosition: StateFlow<ScrollPosition> = scroll.asStateFlow()

    /** Buffered, so a tap made while the parent is not collecting still opens the sheet later. */
    private val sheets = Channel<BottomSheet>(Channel.BUFFERED)

    /** The sheets the parent opens (`StageNetBottomSheetFragment.newInstance(items, title)`). */
    val bottomSheets: Flow<BottomSheet> = sheets.receiveAsFlow()

    fun onRoundSelected(position: Int) {
        round.value = position
    }

    fun onScrolled(x: Int, y: Int) {
        scroll.value = ScrollPosition(x, y)
    }

    fun showBottomSheet(cell: NetCellUiModel) {
        sheets.trySend(BottomSheet(cell.games, "${cell.teamOneName} - ${cell.teamTwoName}"))
    }

    sealed interface ViewState {
        data class Content(val model: StageNetUiModel) : ViewState
    }

    data class ScrollPosition(val x: Int, val y: Int)

    data class BottomSheet(val items: List<StageNetBottomSheetItemUiModel>, val title: String)
}
