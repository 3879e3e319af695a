/*
 * Shows the details screen for one sports game. It builds a dependency component keyed by the game
 * id and this fragment instance, then draws the state streams of GameScreenViewModel into a
 * toolbar, a match info container and one child fragment: either the betting container or the
 * related games list. Launch values are written into the fragment's arguments by newInstance and
 * read back in inject, so they must be set before the fragment is attached. Lifecycle callbacks
 * start and stop view model work. Broadcast actions keep the video and zone view models in step,
 * and results from fullscreen screens and dialogs are sent back to the view model.
 */
package org.melvorix.sportgame.impl.presentation.screen

import android.os.Build
import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import arguments.BooleanArgDelegate
import arguments.LongBundleProperty
import arguments.ObjectArgument
import com.melvorix.onexcore.utils.DateFormatter
import navigation.FragmentHelper
import di.GameScreenComponentHolder
import feature.GameScreenFeature
import gamebroadcast.GameVideoViewModel
import gamebroadcast.GameZoneViewModel
import gamevideo.GameVideoFragmentFactory
import gamezone.GameZoneFragmentFactory
import info.InfoAdapter
import javax.inject.Inject
import marketssettings.MarketsSettingsScreenFactory
import models.ActionPanelUiModel
import models.GameInfoUiModel
import models.GameScreenUiEvent
import models.GameScreenContentUiModel
import models.GameScreenInitParams
import models.GameTabUiModel
import models.GameToolbarUiModel
import models.GameVideoUiModel
import org.melvorix.analytics.domain.AnalyticsEventModel
import org.melvorix.feature.one_click.presentation.OneClickBetDialog
import org.melvorix.gamevideo.api.GameType
import org.melvorix.gamevideo.api.presentation.model.GameBackUIModel
import org.melvorix.sportgame.impl.betting.presentation.container.BettingContainerFragment
import org.melvorix.sportgame.impl.betting.presentation.container.BettingContainerScreenParams
import org.melvorix.sportgame.impl.databinding.FragmentGameDetailsBinding
import org.melvorix.ui_common.fragment.BaseFragment
import org.melvorix.ui_common.providers.ImageUtilitiesProvider
import org.melvorix.ui_common.utils.AttributeUtils
import org.melvorix.ui_common.utils.IconsHelper
import org.melvorix.ui_common.utils.observeWithLifecycle
import org.melvorix.ui_common.utils.setBooleanDialogResultListener
import org.melvorix.ui_common.utils.applyStatusBarColor
import org.melvorix.ui_common.viewcomponents.dialogs.ImageGalleryDialog
import relatedgames.RelatedGamesFragmentFactory
import resources.R
import video.VideoAdapter
import video.VideoItem
import videofullscreen.GameVideoFullscreenFragmentFactory
import org.melvorix.ui_common.viewbinding.viewBinding
import org.melvorix.ui_common.viewmodel.ViewModelFactory
import zonefullscreen.GameZoneFullscreenFragmentFactory

class GameScreenFragment : BaseFragment(R.layout.fragment_game_details), GameScreenFeature.Provider {

    val hasHeader = true

    /**
     * Built with the injected viewModelFactory on first access, so it must not be read before
     * inject has filled that field.
     */
    internal val gameViewModel by viewModels<GameScreenViewModel> { viewModelFactory }

    /**
     * Created with the default factory and scoped to this fragment; only handleViewState starts,
     * resumes or stops it, together with gameZoneViewModel.
     */
    private val gameVideoViewModel by viewModels<GameVideoViewModel>()

    private val gameZoneViewModel by viewModels<GameZoneViewModel>()

    private val viewBinding by viewBinding(FragmentGameDetailsBinding::bind)

    /**
     * These delegates keep their values in the fragment's arguments under the given keys, so they
     * survive recreation; newInstance writes them and inject reads them.
     */
    private var live by BooleanArgDelegate("KEY_GAME_LIVE", false)
    private var gameId by LongBundleProperty("KEY_GAME_ID")
    private var subGameId by LongBundleProperty("KEY_SUB_GAME_ID")
    private var teamOneId by LongBundleProperty("KEY_TEAM_ONE_ID")
    private var teamTwoId by LongBundleProperty("KEY_TEAM_TWO_ID")
    private var gameType: GameType by ObjectArgument<GameType>("KEY_GAME_TYPE")

    /**
     * A tap on a team's favourite mark goes to the view model; the player and image callbacks do
     * nothing on this screen.
     */
    private val gameInfoAdapter by lazy {
        InfoAdapter(
            imageUtilitiesProvider,
            dateFormatter,
            TeamClickHandler(this),
            {},
            {}
        )
    }

    /**
     * Built once per fragment instance on first access, so it is tied to the fragment's lifecycle,
     * which outlives each view the fragment makes when it comes back from the back stack.
     */
    private val gameVideoAdapter by lazy {
        VideoAdapter(
            childFragmentManager,
            lifecycle,
            emptyList()
        )
    }

    @Inject
    lateinit var marketsSettingsScreenFactory: MarketsSettingsScreenFactory

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var imageUtilitiesProvider: ImageUtilitiesProvider

    @Inject
    lateinit var relatedGamesFragmentFactory: RelatedGamesFragmentFactory

    @Inject
    lateinit var gameVideoFragmentFactory: GameVideoFragmentFactory

    @Inject
    lateinit var gameZoneFragmentFactory: GameZoneFragmentFactory

    @Inject
    lateinit var gameVideoFullscreenFragmentFactory: GameVideoFullscreenFragmentFactory

    @Inject
    lateinit var gameZoneFullscreenFragmentFactory: GameZoneFullscreenFragmentFactory

    @Inject
    lateinit var gameScreenFeature: GameScreenFeature

    @Inject
    lateinit var iconsHelperInterface: IconsHelper

    @Inject
    lateinit var dateFormatter: DateFormatter

    /**
     * The action bar height is read once, outside the listener, and reused each time insets are
     * applied.
     */
    override fun setupWindowInsets() {
        val heightActionBar = AttributeUtils.getDimension(requireContext(), R.attr.actionBarSize)
        val coordinator = viewBinding.root
        ViewCompat.setOnApplyWindowInsetsListener(coordinator) { _, insets ->
            // Keeps the toolbar below the status bar at the action bar height
            val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            viewBinding.gameToolbar.setPadding(0, statusBarHeight, 0, 0)
            // With a 24 px status bar and a 56 px action bar, the toolbar gets 24 px top padding
            // and a minimum height of 80 px, so its content area keeps the full action bar height.
            viewBinding.gameToolbar.minimumHeight = statusBarHeight + heightActionBar
            // Returning CONSUMED stops these insets from being passed on to the root's child
            // views.
            WindowInsetsCompat.CONSUMED
        }
    }

    /**
     * The component is looked up by a key built from gameId and this fragment's instance key, and
     * the same key travels inside GameScreenInitParams along with every launch argument.
     */
    override fun inject() {
        val gameScreenComponentFactory = GameScreenComponentHolder
        val key = gameScreenComponentFactory.getComponentKey(gameId, FragmentHelper.instanceKey(this))
        val gameScreenComponent = gameScreenComponentFactory.getComponent(
            key,
            requireActivity().application,
            GameScreenInitParams(
                key,
                live,
                gameId,
                subGameId,
                teamOneId,
                teamTwoId,
                gameType
            )
        )
        // Fills every @Inject lateinit field; reading any of them earlier throws
        // UninitializedPropertyAccessException.
        gameScreenComponent.inject(this)
    }

    private fun updateStatusBar() {
        // The window is reached through a safe call, so nothing happens when the fragment has no
        // activity.
        activity?.window?.applyStatusBarColor(requireContext(), R.attr.statusBarColor, android.R.attr.statusBarColor)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Result listeners are registered in onCreate, so a fragment recreated after a
        // configuration change can still receive results from screens opened before.
        initGameVideoFragmentsListeners()
    }

    /**
     * Game updates run only while resumed and are stopped again in onPause; the betting container
     * polls its markets itself. onBroadcastingContinue has no counterpart there.
     */
    override fun onResume() {
        super.onResume()
        gameViewModel.observeConnection()
        gameViewModel.onBroadcastingContinue()
    }

    /**
     * Stops the connection and sport game jobs that onResume started, so no game updates run while
     * the screen is paused.
     */
    override fun onPause() {
        super.onPause()
        gameViewModel.cancelConnectionJob()
        gameViewModel.cancelSportGameJob()
    }

    override fun onStart() {
        super.onStart()
        // The view model is passed for four separate parameters; this binding is renewed on every
        // start and undone by onStopView in onStop.
        viewBinding.matchInfoContainerView.bindAll(
            gameInfoAdapter,
            gameVideoAdapter,
            gameViewModel,
            gameViewModel,
            gameViewModel,
            gameViewModel
        )
        // Runs on every start, so the data is reloaded when the screen comes back from the
        // background.
        gameViewModel.refreshData()
    }

    override fun onStop() {
        super.onStop()
        viewBinding.matchInfoContainerView.onStopView()
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        setupWindowInsets()
        updateStatusBar()
        viewBinding.gameToolbar.bindClickListeners(gameViewModel)
    }

    /**
     * Every collector below uses the STARTED state. The toolbar state is drawn by updateGameVideo,
     * and the video state is drawn by updateTabs.
     */
    override fun onObserveData() {
        val state = Lifecycle.State.STARTED
        gameViewModel.getBackgroundState().observeWithLifecycle(this, state, ::updateBackground)
        gameViewModel.getProgressState().observeWithLifecycle(this, state, ::setProgressVisible)
        gameViewModel.getCardTabsState().observeWithLifecycle(this, state, ::updateMatchInfo)
        gameViewModel.getGameInfoState().observeWithLifecycle(this, state, ::updateGameInfo)
        gameViewModel.getGameVideoState().observeWithLifecycle(this, state, ::updateTabs)
        gameViewModel.getActionPanelState().observeWithLifecycle(this, state, ::updateActionPanel)
        gameViewModel.getMenuEvents().observeWithLifecycle(this, state, ::handleNavigation)
        gameViewModel.getViewActions().observeWithLifecycle(this, state, ::handleViewState)
        gameViewModel.getGameContentState().observeWithLifecycle(this, state, ::handleBettingState)
        gameViewModel.getToolbarContentState().observeWithLifecycle(this, state, ::updateGameVideo)
    }

    private fun updateActionPanel(value: ActionPanelUiModel) = with(viewBinding) {
        matchInfoContainerView.setActionPanelUiModel(value)
    }

    /**
     * Exactly one tab is drawn for each emission, chosen by the model's subtype.
     */
    private fun updateMatchInfo(value: GameTabUiModel) {
        with(viewBinding) {
            when (value) {
                is GameTabUiModel.InformationTabUiModel -> matchInfoContainerView.showInformationTab(value)
                is GameTabUiModel.BroadcastingTabUiModel -> matchInfoContainerView.showBroadcastingTab(value)
            }
        }
    }

    /**
     * The two content kinds are exclusive: showing one removes the other's child fragment and
     * hides its container.
     */
    private fun handleBettingState(value: GameScreenContentUiModel) {
        with(viewBinding) {
            when (value) {
                is GameScreenContentUiModel.Betting -> {
                    showBettingContainer(
                        gameId = value.gameId,
                        subGameId = value.subGameId,
                        live = value.live
                    )
                    removeRelatedContainer()
                    // Runs on every Betting emission, not only the first one that adds the
                    // container.
                    gameViewModel.addToLastActions(value.gameId)
                }
                is GameScreenContentUiModel.RelatedUiModel -> {
                    showRelatedGames(value.gameId)
                    this.relatedContainer.bindUiModel(value)
                    removeBettingContainer()
                }
            }
        }
    }

    /**
     * The video and zone fragments are rebuilt from the items on every emission.
     */
    private fun updateTabs(videoState: GameVideoUiModel) = with(viewBinding) {
        matchInfoContainerView.setGameVideoFragments(videoState.items.map(::createVideoFragment))
        matchInfoContainerView.setTabsVisibility(videoState.tabsVisible)
        // If the tabs become hidden while the broadcasting tab is selected, the screen falls back
        // to the information tab. If the information tab is already selected, nothing further
        // happens.
        if (!videoState.tabsVisible && !matchInfoContainerView.informationTabSelected) {
            gameViewModel.selectInformationTab()
        }
    }

    private fun updateGameInfo(info: GameInfoUiModel) = with(viewBinding) {
        gameInfoAdapter.setItems(info.details.items)
        matchInfoContainerView.bindCompressedCard(info.matchInfo, imageUtilitiesProvider)
    }

    /**
     * Both real events open their screens in this fragment's child fragment manager.
     */
    private fun handleNavigation(nav: GameScreenUiEvent) {
        when (nav) {
            GameScreenUiEvent.ShowQuickBetDialog -> {
                OneClickBetDialog.show(childFragmentManager)
            }
            // Empty returns before onMenuEventHandled, so only an actual navigation is reported
            // back to the view model.
            GameScreenUiEvent.Empty -> return
            GameScreenUiEvent.FilterClicked -> {
                marketsSettingsScreenFactory.show(childFragmentManager)
            }
        }
        gameViewModel.onMenuEventHandled()
    }

    private fun updateGameVideo(video: GameToolbarUiModel) = with(viewBinding) {
        gameToolbar.bindModel(video)
    }

    /**
     * The second value of the pair is the sub-sport id; the first is destructured but not read
     * below.
     */
    private fun updateBackground(pair: Pair<Boolean, Long>) {
        val (nightMode, subSportId) = pair
        // A zero sub-sport id skips loading the background.
        if (subSportId != 0L) {
            // The game id passed here is this fragment's gameId argument, not an id from any state
            // model.
            iconsHelperInterface.loadSportGameBackground(viewBinding.matchInfoContainerView.backgroundView, subSportId, gameId)
        }
    }

    /**
     * Each play or resume action stops the other broadcast source first. Play and continue differ
     * only in calling play or resume on the source that stays on.
     */
    private fun handleViewState(event: GameScreenViewModel.ViewAction) {
        when (event) {
            GameScreenViewModel.ViewAction.PlayBroadcastingZone -> {
                gameVideoViewModel.stop()
                gameZoneViewModel.play()
            }
            GameScreenViewModel.ViewAction.PlayBroadcastingVideo -> {
                gameZoneViewModel.stop()
                gameVideoViewModel.play()
            }
            GameScreenViewModel.ViewAction.ContinueBroadcastingVideo -> {
                gameZoneViewModel.stop()
                gameVideoViewModel.resume()
            }
            GameScreenViewModel.ViewAction.ContinueBroadcastingZone -> {
                gameVideoViewModel.stop()
                gameZoneViewModel.resume()
            }
            GameScreenViewModel.ViewAction.InfoTabRequested -> gameViewModel.selectInformationTab()
            // Needs no action in this fragment.
            GameScreenViewModel.ViewAction.ShowInfo -> Unit
            is GameScreenViewModel.ViewAction.ShowImageGalleryDialog -> {
                showImageGallery(event.position, event.imageList)
            }
        }
    }

    private fun setProgressVisible(visible: Boolean) {
        viewBinding.progressBar.isVisible = visible
    }

    /**
     * The child is added only when no fragment with this tag exists, so repeated Betting emissions
     * don't stack copies. The gameId, subGameId and live values are used only on that first add.
     */
    private fun showBettingContainer(gameId: Long, subGameId: Long, live: Boolean) = with(viewBinding) {
        if (childFragmentManager.findFragmentByTag(BettingContainerFragment::class.simpleName) == null) {
            val fragment = BettingContainerFragment.newInstance(
                BettingContainerScreenParams(
                    gameId,
                    live,
                    subGameId,
                    AnalyticsEventModel.EntryPointType.GAME_SCREEN,
                    false
                )
            )
            // Registered under the class's simple name, which is the same tag
            // removeBettingContainer looks up.
            childFragmentManager.commit {
                add(
                    bettingContainer.fragmentContainerId,
                    fragment,
                    BettingContainerFragment::class.simpleName
                )
            }
        }
        // The container view is shown whether or not a new fragment was added.
        bettingContainer.isVisible = true
    }

    /**
     * If no betting fragment is found, this only hides the container.
     */
    private fun removeBettingContainer() = with(viewBinding) {
        childFragmentManager.findFragmentByTag(BettingContainerFragment::class.simpleName)?.let { fragment ->
            childFragmentManager.commit { remove(fragment) }
        }
        bettingContainer.isVisible = false
    }

    /**
     * Follows the same add-once rule as showBettingContainer, with the factory's tag as the lookup
     * key.
     */
    private fun showRelatedGames(gameId: Long) = with(viewBinding) {
        if (childFragmentManager.findFragmentByTag(relatedGamesFragmentFactory.tag) == null) {
            childFragmentManager.commit {
                add(
                    relatedContainer.fragmentContainerId,
                    relatedGamesFragmentFactory.createFragment(gameId),
                    relatedGamesFragmentFactory.tag
                )
            }
        }
        relatedContainer.isVisible = true
    }

    /**
     * If no related games fragment is found, this only hides the container.
     */
    private fun removeRelatedContainer() = with(viewBinding) {
        childFragmentManager.findFragmentByTag(relatedGamesFragmentFactory.tag)?.let { fragment ->
            childFragmentManager.commit { remove(fragment) }
        }
        relatedContainer.isVisible = false
    }

    /**
     * Each video item becomes a fragment from its own factory: Video items use the video factory
     * and Zone items use the zone factory.
     */
    private fun createVideoFragment(item: VideoItem): Fragment {
        return when (item) {
            is VideoItem.Video -> gameVideoFragmentFactory.create(item.params)
            is VideoItem.Zone -> gameZoneFragmentFactory.create(item.params)
        }
    }

    private fun initGameVideoFragmentsListeners() {
        // The dialog's boolean value is ignored; any result selects the information tab.
        setBooleanDialogResultListener("BROADCAST_STOP") { _ -> gameViewModel.selectInformationTab() }

        // Closing fullscreen video reopens the broadcasting tab on VIDEO, with true as the first
        // flag; the result bundle is not read.
        setFragmentResultListener(
            gameVideoFullscreenFragmentFactory.requestKey()
        ) { _, _ -> gameViewModel.onBroadcastingTabClicked(true, GameType.VIDEO, false) }

        // Does the same as the video listener above, but for the zone broadcast type.
        setFragmentResultListener(
            gameZoneFullscreenFragmentFactory.requestKey()
        ) { _, _ -> gameViewModel.onBroadcastingTabClicked(true, GameType.ZONE, false) }

        // Unlike the two listeners above, this one passes false as the first flag and takes the
        // game type from the result.
        setFragmentResultListener("KEY_GAME_BACK") { key, bundle ->
            // API 33 replaced the untyped getParcelable
            val gameBackUIModel: GameBackUIModel? =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // The parcel is stored under the request key itself, so key is used both to
                    // register and to read.
                    bundle.getParcelable(key, GameBackUIModel::class.java)
                } else {
                    bundle.getParcelable(key)
                }
            // A missing or unreadable model leaves the broadcasting tab unchanged.
            gameBackUIModel?.let {
                gameViewModel.onBroadcastingTabClicked(
                    false,
                    it.gameType,
                    false
                )
            }
        }
    }

    /**
     * Shows the event's image list in a full-screen dialog with the black theme without a title
     * bar, along with the position from the event.
     */
    private fun showImageGallery(i: Int, list: List<String>) {
        ImageGalleryDialog(
            requireContext(),
            android.R.style.Theme_Black_NoTitleBar,
            list,
            i
        ).show()
    }

    /**
     * Returns the injected feature, so it is valid only after inject has run.
     */
    override fun getFeature(): GameScreenFeature = gameScreenFeature

    companion object {

        /**
         * Creates the fragment and writes each value into its arguments through the delegates, so
         * the values are in place before the framework attaches it and calls inject.
         */
        fun newInstance(
            live: Boolean,
            gameId: Long,
            subGameId: Long,
            teamOneId: Long,
            teamTwoId: Long,
            gameType: GameType
        ): GameScreenFragment = GameScreenFragment().also {
            it.live = live
            it.gameId = gameId
            it.subGameId = subGameId
            it.teamOneId = teamOneId
            it.teamTwoId = teamTwoId
            it.gameType = gameType
        }

    }
}
