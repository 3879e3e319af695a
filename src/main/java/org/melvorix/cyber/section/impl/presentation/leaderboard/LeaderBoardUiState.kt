/*
 * Holds the leader board screen's states: loading, empty or error (each carrying the lottie to
 * show), or content. `toLeaderBoardItems` builds the content rows from a board model.
 */
package org.melvorix.cyber.section.impl.presentation.leaderboard

import model.LeaderBoardModel
import org.melvorix.cyber.section.impl.presentation.leaderboard.organization.LeaderBoardOrganizationItem
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel

sealed interface LeaderBoardUiState {
    data object Loading : LeaderBoardUiState
    data class Empty(val lottie: EmptyViewModel) : LeaderBoardUiState
    data class Error(val lottie: EmptyViewModel) : LeaderBoardUiState
    /**
     * `items` is typed `List<Any>`, so the list can hold more than one row type.
     */
    data class Content(val items: List<Any>) : LeaderBoardUiState
}

/** A row per team, in the board's order. */
fun LeaderBoardModel.toLeaderBoardItems(): List<Any> =
    teams.map { LeaderBoardOrganizationItem(name = it.name, imageUrl = it.image, prize = it.prize) }
