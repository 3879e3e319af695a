package org.melvorix.cyber.section.impl.presentation.content

import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel

/** What the cyber section's page shows: nothing yet, an error, or its rows. */
sealed interface CyberGamesContentState {

    data object Empty : CyberGamesContentState

    data class Error(val lottie: EmptyViewModel) : CyberGamesContentState

    data class Content(val items: List<Any>) : CyberGamesContentState
}
