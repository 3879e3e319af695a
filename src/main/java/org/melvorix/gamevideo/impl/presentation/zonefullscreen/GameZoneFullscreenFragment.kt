/*
 * Hosts a game zone view in forced landscape with the status and navigation bars hidden, and
 * restores portrait with visible bars when the view is destroyed. Callbacks from the view go to
 * view model methods. The view model answers with actions that handleContentAction either applies
 * to the view or hands to the parent as fragment results. The lifecycle overrides pause, reload
 * and stop the view alongside the matching view model calls.
 */
package org.melvorix.gamevideo.impl.presentation.zonefullscreen

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import dependencies.ComponentProvider
import androidx.lifecycle.ViewModelProvider
import org.melvorix.ui_common.viewbinding.viewBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import arguments.ObjectArgument
import l41.GameZoneFullscreenComponentFactory
import org.melvorix.gamevideo.api.GameControlState
import org.melvorix.gamevideo.api.presentation.model.GameVideoParams
import org.melvorix.gamevideo.impl.R
import org.melvorix.gamevideo.impl.databinding.FragmentGameZoneFullscreenLayoutBinding
import org.melvorix.ui_common.fragment.BaseFragment
import org.melvorix.ui_common.utils.AndroidUtilities

internal class GameZoneFullscreenFragment : BaseFragment(R.layout.fragment_game_zone_fullscreen_layout) {

    /**
     * Filled only by inject(); the viewModels delegate reads it on first access to viewModel, so
     * viewModel must not be touched before injection or the lateinit read throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel by viewModels<GameZoneFullscreenViewModel> { viewModelFactory }
    private val binding: FragmentGameZoneFullscreenLayoutBinding by viewBinding(FragmentGameZoneFullscreenLayoutBinding::bind)
    /**
     * Both arguments are set by newInstance and read in inject() to build the component, so the
     * fragment must be created through newInstance.
     */
    private var params by ObjectArgument<GameVideoParams>("params")
    private var gameControlState by ObjectArgument<GameControlState>("gameControlState")

    override fun onInitView(savedInstanceState: Bundle?) {
        viewModel.onCreate()
        setHasOptionsMenu(false)
        // The view is always put in FULL_SCREEN here, whatever gameControlState was passed; that
        // argument only reaches the component.
        binding.gameZoneView.setGameControlState(GameControlState.FULL_SCREEN)
        enterFullscreen()
    }

    /**
     * Any null step in the chain, or a map entry that is not a GameZoneFullscreenComponentFactory,
     * falls through to error(), which throws IllegalStateException.
     */
    override fun inject() {
        (requireActivity().application as? ComponentProvider)
            ?.dependencyMap()
            ?.get(GameZoneFullscreenComponentFactory::class.java)
            ?.get()
            .let { it as? GameZoneFullscreenComponentFactory }
            ?.create(params, gameControlState)
            ?.inject(this)
            ?: error("Cannot create dependency ${GameZoneFullscreenComponentFactory::class.java}")
    }

    override fun onObserveData() {
        val actions = viewModel.actions()
        // Collection runs in the view lifecycle scope while the view is at least CREATED, so
        // actions are still handled while the fragment is stopped, and collection ends with the
        // view.
        viewLifecycleOwner.lifecycleScope.launch {
            actions
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.CREATED)
                .collect { handleContentAction(it) }
        }
        binding.gameZoneView.run {
            setOnStopClickListener(viewModel::stopVideo)
            setOnLaunchFloatingVideoServiceListener(viewModel::launchFloatingVideoService)
            setOnLaunchUsualVideoListener(viewModel::launchUsualVideo)
            setOnPageFinishedListener(viewModel::prepareLoadUrl)
        }
    }

    private fun handleContentAction(action: GameZoneFullscreenAction) {
        when (action) {
            GameZoneFullscreenAction.ResetLayout -> with(binding.gameZoneView) {
                // Reload comes before requestLayout so the fresh content is measured again.
                reload()
                requestLayout()
            }

            // The request key and the bundle key are the same string, and a listener must register
            // under it to see the stop signal.
            GameZoneFullscreenAction.StopBroadcast -> setFragmentResult(
                "BROADCAST_STOP",
                bundleOf("BROADCAST_STOP" to true)
            )

            is GameZoneFullscreenAction.ShowMessage -> AndroidUtilities.showToast(requireActivity(), action.message)
            is GameZoneFullscreenAction.UpdateParams -> with(binding.gameZoneView) {
                updateParams(action.params)
                requestLayout()
            }

            is GameZoneFullscreenAction.PlayVideo -> with(binding.gameZoneView) {
                playVideo(action.url, action.title, action.type)
            }

            is GameZoneFullscreenAction.PlayUsualZone -> setFragmentResult(
                requestKey = "playUsualZoneKey",
                result = Bundle().apply { putParcelable("playUsualZoneKey", action.zone) }
            )
        }
    }

    private fun enterFullscreen() {
        with(requireActivity()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            val insetsController = WindowInsetsControllerCompat(window, binding.root)
            // With decor fitting off, content draws behind the bars. Swiping reveals them only for
            // a moment before they hide again.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            insetsController.let {
                it.hide(WindowInsetsCompat.Type.statusBars())
                it.hide(WindowInsetsCompat.Type.navigationBars())
                it.systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }
    }

    private fun exitFullscreen() {
        with(requireActivity()) {
            // Exit always sets portrait rather than any earlier orientation.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            val insetsController = WindowInsetsControllerCompat(window, binding.root)
            WindowCompat.setDecorFitsSystemWindows(window, true)
            insetsController.let {
                it.show(WindowInsetsCompat.Type.statusBars())
                it.show(WindowInsetsCompat.Type.navigationBars())
            }
        }
    }

    override fun onDestroyView() {
        // Runs before the base teardown so the window is back to normal before the view goes.
        exitFullscreen()
        super.onDestroyView()
    }

    override fun onPause() {
        // The view is paused before the view model is told, and both happen before the base
        // onPause.
        binding.gameZoneView.pause()
        viewModel.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The view reloads on every resume, including the first one after creation.
        binding.gameZoneView.reload()
        viewModel.onResume()
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onStop() {
        binding.gameZoneView.stop()
        super.onStop()
    }

    companion object {

        /**
         * Building the fragment this way is what puts params and gameControlState in place for
         * inject().
         */
        fun newInstance(params: GameVideoParams, gameControlState: GameControlState) =
            GameZoneFullscreenFragment().apply {
                this.params = params
                this.gameControlState = gameControlState
            }
    }
}
