/*
 * Builds the screen for a synthetic cyber game by linking injected delegates to a view model.
 * onInitView hands the layout views and view-model callbacks to the toolbar, match-info, content,
 * betting bottom sheet and loader delegates. onObserveData then collects the view-model flows and
 * sends each emitted state back to those delegates. The injected fields are lateinit and stay
 * unset until inject builds a component from the screen params argument, so reading them earlier
 * throws. The video child fragment is shown only for Content page state, is removed on Error,
 * Empty and onStop, and the bottom sheet delegate is released in onDestroyView.
 */
package org.melvorix.cyber.game.synthetics.impl.presentation

import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import navigation.FragmentHelper
import org.melvorix.cyber.game.core.presentation.gamebackground.CyberGameScreenBackgroundDelegate
import bottomsheet.BettingBottomSheetDelegate
import delegate.MoveLoaderFragmentDelegate
import video.VideoFragmentDelegate
import arguments.ObjectArgument
import feature.GameScreenFeature
import imageloader.ImageLoader
import di.NavigationRouterImpl
import matchinfo.CyberMatchInfoFragmentDelegate
import matchinfo.MatchInfoState
import org.melvorix.ui_common.viewbinding.viewBinding
import org.melvorix.cyber.game.core.presentation.toolbar.CyberToolbarFragmentDelegate
import org.melvorix.cyber.game.synthetics.api.CyberSyntheticsScreenParams
import org.melvorix.cyber.game.synthetics.impl.R
import org.melvorix.cyber.game.synthetics.impl.databinding.CybergameFragmentSyntheticsBinding
import org.melvorix.ui_common.fragment.BaseFragment
import org.melvorix.ui_common.utils.setMargins

/**
 * getFeature exposes the injected gameScreenFeature through GameScreenFeature.Provider.
 */
class CyberSyntheticsFragment : BaseFragment(R.layout.cybergame_fragment_synthetics),
    GameScreenFeature.Provider {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var cyberMatchInfoFragmentDelegate: CyberMatchInfoFragmentDelegate

    @Inject
    lateinit var toolbarDelegate: CyberToolbarFragmentDelegate

    @Inject
    lateinit var cyberSyntheticsContentFragmentDelegate: CyberSyntheticsContentFragmentDelegate

    @Inject
    lateinit var cyberGameScreenBackgroundDelegate: CyberGameScreenBackgroundDelegate

    @Inject
    lateinit var videoFragmentDelegate: VideoFragmentDelegate

    @Inject
    lateinit var bettingBottomSheetDelegate: BettingBottomSheetDelegate

    @Inject
    lateinit var moveLoaderFragmentDelegate: MoveLoaderFragmentDelegate

    @Inject
    lateinit var gameScreenFeature: GameScreenFeature

    @Inject
    lateinit var gameScreenDelegate: ImageLoader

    val hasToolbar: Boolean = true

    /**
     * The view model is created lazily on first access, and the factory lambda is read at that
     * point, so viewModelFactory must already have been injected.
     */
    private val viewModel by viewModels<CyberSyntheticsViewModel> {
        viewModelFactory
    }
    private val binding by viewBinding(CybergameFragmentSyntheticsBinding::bind)
    /**
     * This property is read and written through ObjectArgument under the SCREEN_PARAMS key. create
     * assigns it on a new instance, and inject, onInitView and the toolbar collector read gameId,
     * live and subGameId from it.
     */
    private var screenParams by ObjectArgument<CyberSyntheticsScreenParams>(SCREEN_PARAMS)

    override fun setupWindowInsets() {
        // Only the status bar inset is applied. Its top value becomes the toolbar's top margin, so
        // a 24 px inset gives the toolbar a 24 px top margin. Returning CONSUMED stops the insets
        // from being dispatched to child views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsetsCompat ->
            with(windowInsetsCompat.getInsets(WindowInsetsCompat.Type.statusBars())) {
                binding.toolbar.setMargins(top = top)
            }
            WindowInsetsCompat.CONSUMED
        }
    }

    override fun onInitView(savedInstanceState: Bundle?) {

        // The view model itself is passed as the second argument, so the toolbar delegate is
        // handed it directly rather than a callback.
        toolbarDelegate.setupToolbar(
            binding.toolbar,
            viewModel
        )

        // The favorite taps on each team are forwarded to the view model as method references.
        cyberMatchInfoFragmentDelegate.setupMatchInfo(
            cyberMatchInfoView = binding.matchInfoView,
            firstTeamFavoriteClickListener = viewModel::onFirstTeamFavoriteClick,
            secondTeamFavoriteClickListener = viewModel::onSecondTeamFavoriteClick
        )

        // The content delegate's reload action calls viewModel.refresh.
        cyberSyntheticsContentFragmentDelegate.setup(
            binding = binding,
            reloadClickListener = viewModel::refresh
        )

        // The sheet is hosted by childFragmentManager in the root view's container, keyed by the
        // game, live flag and sub-game taken from the screen params.
        bettingBottomSheetDelegate.setupBottomSheet(
            fragmentManager = childFragmentManager,
            containerId = binding.root.id,
            gameId = screenParams.gameId,
            isLive = screenParams.live,
            subGameId = screenParams.subGameId,
            trackerId = 2
        )

        // The root is passed as the sheet container, the match info and toolbar as the elements to
        // move up, and the video container separately.
        bettingBottomSheetDelegate.attachElementsToMove(
            bottomSheetContainer = binding.root,
            elementsToMoveUp = listOf(binding.matchInfoView, binding.toolbar),
            fragmentVideoContainer = binding.fragmentVideoContainer
        )

        moveLoaderFragmentDelegate.setup(this, binding.toolbar, binding.progressBar)
    }

    override fun inject() {
        // The key is built from the game id and this fragment's instance key. createComponent uses
        // it together with the params and the application to build the component that fills the
        // @Inject fields.
        val componentKey = NavigationRouterImpl.getComponentKey(
            screenParams.gameId,
            FragmentHelper.instanceKey(this)
        )
        NavigationRouterImpl.createComponent(
            screenParams,
            requireActivity().application,
            componentKey
        ).inject(this)
    }

    override fun onObserveData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The collect call has no action, so this flow is only kept active. flowWithLifecycle
            // runs it while the view is at least RESUMED and cancels it below that state.
            viewModel
                .getLoadDataState()
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .collect()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel
                .observeToolbarState()
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect {
                    // resetToolbarState is passed as the consumed callback, which gives the
                    // delegate a way to clear a state once it has been handled.
                    toolbarDelegate.handleToolbarState(
                        fragment = this@CyberSyntheticsFragment,
                        toolbar = binding.toolbar,
                        toolbarState = it,
                        gameId = screenParams.gameId,
                        isLive = screenParams.live,
                        toolbarStateConsumed = viewModel::resetToolbarState,
                        isSyntheticDiscipline = true
                    )
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel
                .observeLinkState()
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect {
                    // Each link state rebinds the background image against the root view.
                    cyberGameScreenBackgroundDelegate.bind(
                        binding.imgBackground,
                        binding.root,
                        it
                    )
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel
                .observePageState()
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect {
                    // Error and Empty remove the video container's child fragment, and Content
                    // shows it. Loading leaves the video as it is.
                    when (it) {
                        is CyberSyntheticsContentState.Loading -> {
                            cyberSyntheticsContentFragmentDelegate.showLoading(binding)
                        }

                        is CyberSyntheticsContentState.Error -> {
                            cyberSyntheticsContentFragmentDelegate.showError(binding)
                            videoFragmentDelegate.removeVideo(
                                childFragmentManager,
                                binding.fragmentVideoContainer
                            )
                        }

                        is CyberSyntheticsContentState.Empty -> {
                            cyberSyntheticsContentFragmentDelegate.showEmpty(binding)
                            videoFragmentDelegate.removeVideo(
                                childFragmentManager,
                                binding.fragmentVideoContainer
                            )
                        }

                        is CyberSyntheticsContentState.Content -> {
                            cyberSyntheticsContentFragmentDelegate.showContent(
                                binding = binding,
                                syntheticsContentModel = it
                            )
                            videoFragmentDelegate.showVideo(
                                fragmentManager = childFragmentManager,
                                fragmentContainer = binding.fragmentVideoContainer
                            )
                        }
                    }
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel
                .observeMatchInfo()
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect {
                    when (it) {
                        is MatchInfoState.Content -> {
                            cyberMatchInfoFragmentDelegate.showMatchInfo(
                                cyberMatchInfoView = binding.matchInfoView,
                                matchInfoModel = it.model
                            )
                            // Favorite status is refreshed after each match-info Content emission,
                            // and the result arrives through observeFavoriteState.
                            viewModel.updateTeamsFavoriteStatus()
                        }
                        MatchInfoState.Empty -> {
                            cyberMatchInfoFragmentDelegate.showEmptyMatchInfo(binding.matchInfoView)
                        }
                        else -> Unit
                    }
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel
                .observeFavoriteState()
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect {
                    cyberMatchInfoFragmentDelegate.updateFavoriteState(binding.matchInfoView, it)
                }
        }
    }

    override fun getFeature(): GameScreenFeature = gameScreenFeature

    override fun onDestroyView() {
        super.onDestroyView()
        // The bottom sheet delegate is released after the superclass has torn down the view.
        bettingBottomSheetDelegate.release()
    }

    override fun onResume() {
        super.onResume()
        // The status bar is made transparent on every resume, and favorite status is refreshed, so
        // changes made on other screens are picked up.
        cyberMatchInfoFragmentDelegate.setStatusBarColor(
            requireActivity(),
            R.color.transparent
        )
        viewModel.updateTeamsFavoriteStatus()
    }

    override fun onStop() {
        super.onStop()
        // The video is removed whenever the fragment stops. showVideo is only called from the
        // page-state collector when a Content state is collected.
        videoFragmentDelegate.removeVideo(childFragmentManager, binding.fragmentVideoContainer)
    }

    companion object {
        private const val SCREEN_PARAMS = "params_key"

        /**
         * Sets the screen params on a new instance before it is attached. inject and onInitView
         * read them from this argument.
         */
        fun create(params: CyberSyntheticsScreenParams) = CyberSyntheticsFragment().apply {
            screenParams = params
        }
    }
}
