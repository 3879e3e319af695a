package model

import org.melvorix.statistic.stage_net.presentation.models.StageNetBottomSheetItemUiModel

/**
 * A cell of the tournament bracket: the two teams that met in a round, the scores shown in the
 * cell and the games behind them, which a tap on the cell lists in the bottom sheet.
 */
data class NetCellUiModel(
    val teamOneName: String,
    val teamTwoName: String,
    val teamOneImage: String,
    val teamTwoImage: String,
    val scores: List<String>,
    val games: List<StageNetBottomSheetItemUiModel>,
)
