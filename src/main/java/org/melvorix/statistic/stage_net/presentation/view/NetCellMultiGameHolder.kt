/*
 * Binds one multi-game net cell. It loads both team images through the provider, sets the team
 * names and fills a nested scores list. A click anywhere on the cell is sent to the listener with
 * the model that was bound. A single scores adapter is kept for the holder and reused on every
 * bind.
 */
package org.melvorix.statistic.stage_net.presentation.view

import android.view.View
import kotlin.LazyThreadSafetyMode
import model.NetCellUiModel
import org.melvorix.statistic.databinding.NetCellMultiGameBinding
import org.melvorix.statistic.stage_net.presentation.adapter.ScoresAdapter
import org.melvorix.ui_common.providers.ImageUtilitiesProvider
import org.melvorix.ui_common.utils.setDebouncedClickListener

class NetCellMultiGameHolder(
    private val listener: (NetCellUiModel) -> Unit,
    private val imageUtilitiesProvider: ImageUtilitiesProvider,
    private val view: View,
) {

    private val binding = NetCellMultiGameBinding.bind(view)
    /**
     * It is created on the first bind and kept, so rebinding to another cell reuses the same
     * adapter.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { ScoresAdapter() }

    fun bind(netCell: NetCellUiModel) = with(binding) {
        // The listener is replaced on each bind, so a click reports the cell bound most recently.
        view.setDebouncedClickListener {
            listener(netCell)
        }

        imageUtilitiesProvider.loadImage(
            imageView = ivFirstTeam,
            imageUrl = netCell.teamOneImage
        )

        imageUtilitiesProvider.loadImage(
            imageView = ivSecondTeam,
            imageUrl = netCell.teamTwoImage
        )

        tvTeamOne.text = netCell.teamOneName
        tvTeamTwo.text = netCell.teamTwoName
        // The same adapter is set again on every bind and then given this cell's scores.
        rvScores.adapter = adapter
        adapter.update(netCell.scores)
    }
}
