package org.melvorix.cyber.game.core.presentation.toolbar

import androidx.annotation.DrawableRes
import resources.CyberDrawables

/** What the toolbar of a cyber game asks its screen to do once. */
sealed interface CyberToolbarAction {
    data object Empty : CyberToolbarAction
    data object QuickBetDisabled : CyberToolbarAction
    data object ShowQuickBetDialog : CyberToolbarAction
    data class TeamsInfo(val firstTeamId: Long, val secondTeamId: Long) : CyberToolbarAction
}

data class CyberToolbarUiModel(
    val title: String,
    val isQuickBetEnabled: Boolean,
    @DrawableRes val quickBetImage: Int,
    val toolbarRouterAction: CyberToolbarAction,
) {
    companion object {
        fun create(title: String) = CyberToolbarUiModel(title, false, getQuickBetImage(false), CyberToolbarAction.Empty)

        @DrawableRes
        fun getQuickBetImage(enabled: Boolean): Int =
            if (enabled) CyberDrawables.ic_quick_bet_active else CyberDrawables.ic_quick_bet
    }
}

/** Sets up and drives the toolbar of a cyber game screen. */
class CyberToolbarFragmentDelegate {

    /** What the toolbar's taps reach. */
    interface Listener {
        fun onQuickBetClick()
        fun onTitleClick()
        fun onBackPressed()
    }
}
