/*
 * Full-screen dialog that hosts the bonus list fragment for one game type and passes the user's
 * bonus choice up to its parent. show stores the game type and the bonus-allowed flag in the
 * dialog's arguments, onCreate injects dependencies, and onViewCreated registers child result
 * listeners before adding the bonus fragment. A selected GameBonus is forwarded under
 * BONUS_SELECTED_KEY and closes the dialog, and the bonus screen's exit signal also closes it.
 * When the dialog is destroyed, the host activity goes back to landscape.
 */
package com.melvorix.onexgames.features

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult

import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType

import arguments.BooleanArgDelegate
import arguments.ObjectArgument

import di.GamesDependencies
import di.GamesInjector
import di.GamesModule

import org.melvorix.core.domain.GameBonus
import org.melvorix.core.presentation.bonuses.OneXGameBonusesForActivityGamesFragment
import org.melvorix.ui_common.moxy.dialogs.IntellijFullScreenDialog

import org.melvorix.ui_common.dependencies.DependenciesProvider

import com.melvorix.onexgames.features.common.activities.base.NewBaseCasinoActivity
import org.melvorix.client.R

class GamesNavigationDialog : IntellijFullScreenDialog() {

    override val statusColor: Int = R.attr.statusBarColor

    override fun getLayoutId() = R.layout.dialog_full_screen

    override fun onCreate(savedInstanceState: Bundle?) {

        // Injection runs before super.onCreate so injected members are in place before the base
        // dialog's setup; it throws when the application does not supply GamesDependencies.
        GamesInjector.factory()
            .create(
                (requireActivity().application as? DependenciesProvider)?.dependencies() as? GamesDependencies
                    ?: throw IllegalStateException("Can not find dependencies provider for $this"),
                GamesModule()
            )
            .inject(this)

        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The host activity is forced back to landscape and, when it is a NewBaseCasinoActivity,
        // its system bar colors are applied again.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        (activity as? NewBaseCasinoActivity)?.setSystemBarsColor()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        childFragmentManager.setFragmentResultListener(
            "REQUEST_SELECT_BONUS_KEY",
            this
        ) { requestKey, result ->
            if (requestKey != "REQUEST_SELECT_BONUS_KEY") return@setFragmentResultListener

            if (result.containsKey("RESULT_ON_ITEM_SELECTED_LISTENER_KEY")) {
                // The forwarded bundle keeps the same inner key, so receivers read it exactly as
                // the child wrote it.
                val selectedBonus = result.getSerializable("RESULT_ON_ITEM_SELECTED_LISTENER_KEY")

                setFragmentResult("BONUS_SELECTED_KEY", bundleOf("RESULT_ON_ITEM_SELECTED_LISTENER_KEY" to selectedBonus))

                // Any payload that is not a GameBonus, including null, is still forwarded but
                // leaves the dialog open.
                if (selectedBonus is GameBonus) dismiss()
            }
        }

        childFragmentManager.setFragmentResultListener("BONUSES_SCREEN_EXIT", this) { _, _ ->
            dismiss()
        }

        // On recreation the child fragment manager restores the bonus fragment itself, so it is
        // added only on first creation.
        if (savedInstanceState == null) childFragmentManager.beginTransaction()
            .replace(
                R.id.fullScreen,
                OneXGameBonusesForActivityGamesFragment.newInstance(
                    isGameFromBonusAllowed,
                    gameType
                )
            )
            .addToBackStack(this::class.java.name)
            .commit()
    }

    /**
     * Both values live in the arguments bundle and so survive recreation; show sets them before
     * the dialog is shown.
     */
    private var isGameFromBonusAllowed by BooleanArgDelegate("IS_GAME_FROM_BONUS_ALLOWED_KEY")
    private var gameType by ObjectArgument<OneXGamesType>(GAME_TYPE)

    companion object DialogLauncher {
        private const val GAME_TYPE = "GAME_TYPE"
        private val TAG = GamesNavigationDialog::class.java.simpleName

        fun show(
            fragmentManager: FragmentManager,
            isGameFromBonusAllowed: Boolean,
            gameType: OneXGamesType,
        ) {
            val gamesNavigationDialog = GamesNavigationDialog().apply {
                this.isGameFromBonusAllowed = isGameFromBonusAllowed
                this.gameType = gameType
            }

            gamesNavigationDialog.show(
                fragmentManager,
                getDialogTag()
            )
        }

        fun getDialogTag() = TAG
    }
}
