package org.melvorix.cyber.game.core.presentation.toolbar

import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import org.melvorix.cyber.game.core.R
import org.melvorix.feature.one_click.presentation.OneClickBetDialog
import org.melvorix.ui_common.snackbar.showSnackbar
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

    /** A tap on the bar outside its back arrow and actions is one on the title. */
    fun setupToolbar(toolbar: CyberGameToolbarView, listener: Listener) {
        toolbar.bindClickListener(
            onBackClick = listener::onBackPressed,
            onQuickBetClick = listener::onQuickBetClick,
            onActionsClick = {},
        )
        toolbar.setOnClickListener { listener.onTitleClick() }
    }

    /**
     * Shows [toolbarState] and runs its one-off action, then reports it consumed: the quick bet
     * asks, as the game screen does, before it is turned on. The teams' info is a screen this
     * checkout does not have: its action ends there.
     */
    @Suppress("UNUSED_PARAMETER")
    fun handleToolbarState(
        fragment: Fragment,
        toolbar: CyberGameToolbarView,
        toolbarState: CyberToolbarUiModel,
        gameId: Long,
        isLive: Boolean,
        toolbarStateConsumed: () -> Unit,
        isSyntheticDiscipline: Boolean,
    ) {
        if (toolbar.title?.toString() != toolbarState.title) toolbar.showTitle(toolbarState.title)
        toolbar.menu.findItem(R.id.actionQuickBet)?.setIcon(toolbarState.quickBetImage)
        when (toolbarState.toolbarRouterAction) {
            CyberToolbarAction.Empty -> return
            CyberToolbarAction.QuickBetDisabled -> fragment.showSnackbar(R.string.cyber_quick_bet_disabled)
            CyberToolbarAction.ShowQuickBetDialog -> OneClickBetDialog.show(fragment.childFragmentManager)
            is CyberToolbarAction.TeamsInfo -> Unit
        }
        toolbarStateConsumed()
    }

    /** What the toolbar's taps reach. */
    interface Listener {
        fun onQuickBetClick()
        fun onTitleClick()
        fun onBackPressed()
    }
}
