package org.melvorix.statistic.stage_net.presentation.models

import model.NetCellUiModel

/** A tournament bracket: its rounds' [titles] in order and each round's cells under its title. */
data class StageNetUiModel(
    val titles: List<String>,
    val cells: Map<String, List<NetCellUiModel>>,
)
