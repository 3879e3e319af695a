/*
 * Hosts the line/live feeds screen: a toolbar with search and filter menu items sits above a
 * container whose child fragments (sports by country, champs, champ games) are swapped on the
 * child back stack. The creation arguments seed FeedsSharedViewModel in onCreate. After that, the
 * shared model's action flow chooses the child to show and sets the toolbar title and elevation,
 * while FeedsViewModel's toolbar state flow drives the search field and the filter items. A back
 * press pops child entries through FeedsViewModel if there is more than one, otherwise closes an
 * open search, otherwise hands off to FeedsViewModel.onBackPressed. Both view models and injection
 * draw on one lazily built component, which needs the fragment attached to an activity.
 */
package org.melvorix.feed.linelive.presentation.feeds.screen

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import arguments.BooleanArgDelegate
import arguments.LongArrayArgDelegate
import arguments.ObjectArgument
import dependencies.ComponentProvider
import feature.FeatureComponent
import feature.FeatureComponentFactory
import org.melvorix.ui_common.fragment.BaseFragment
import org.melvorix.ui_common.fragment.applyDefaults
import java.util.Date
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import org.melvorix.domain.betting.feed.linelive.models.TimeFilter
import org.melvorix.feed.domain.linelive.models.LineLiveScreenType
import org.melvorix.client.R
import org.melvorix.feed.impl.databinding.FragmentNewestFeedsScreenDesignSystemBinding
import org.melvorix.feed.linelive.presentation.dialogs.timefilter.TimeFilterDialog
import org.melvorix.feed.linelive.presentation.dialogs.timefilter.TimeFilterDialogArgs
import org.melvorix.feed.linelive.presentation.feeds.child.champs.items.ChampsItemsDesignSystemFragmentOld
import org.melvorix.feed.linelive.presentation.feeds.child.sports.bycountries.SportsByCountryDesignSystemFragmentOld
import org.melvorix.feed.linelive.presentation.champgamesscreen.ChampGamesLineLiveFragment
import org.melvorix.feed.domain.linelive.models.GamesType
import org.melvorix.ui_common.resources.UiText
import org.melvorix.feed.presentation.linelive.models.ScreenState
import org.melvorix.feed.linelive.presentation.utils.ScreenTypeArgument
import org.melvorix.feed.linelive.presentation.utils.onMenuItem
import org.melvorix.feed.linelive.presentation.utils.setupMenu
import org.melvorix.feed.linelive.presentation.utils.updateSportsFilterItem
import org.melvorix.feed.linelive.presentation.utils.updateStreamFilterItem
import org.melvorix.feed.linelive.presentation.utils.updateTimeFilterItem
import org.melvorix.ui_common.utils.observeWithLifecycle
import org.melvorix.ui_common.utils.setFragmentResultListener
import org.melvorix.ui_common.utils.toStringOrEmpty
import org.melvorix.ui_common.viewmodel.core.BaseViewModelFactory
import org.melvorix.uikit.components.toolbar.Toolbar
import org.melvorix.client.R as CommonR
import snackbar.SnackbarManager
import textwatcher.SearchTextWatcher
import org.melvorix.ui_common.viewbinding.viewBinding
import router.RouterProvider

/**
 * backStackEnabled is also handed to snackbarManager.attach in onStart.
 */
class FeedsScreenFragmentDesignSystemOld :
    BaseFragment(R.layout.fragment_newest_feeds_screen_design_system),
    ScreenBackStackHandler {

    // region Arguments
    private var addCyberFlag by BooleanArgDelegate(ADD_CYBER_FLAG_KEY)

    /**
     * Reassigned by onScreenTypeState, so child fragments created later get the current type
     * rather than the one passed to create.
     */
    private var screenType: LineLiveScreenType by ScreenTypeArgument(SCREEN_TYPE_KEY)

    /**
     * Read both by the component factory in createComponent and by sharedViewModel.initialize.
     */
    private var screenState: ScreenState by ObjectArgument<ScreenState>(SCREEN_STATE_KEY)

    /**
     * Stored as an array built from the id set in create; read only on a first creation, when the
     * child back stack is empty.
     */
    private var initIds by LongArrayArgDelegate(KEY_INIT_IDS)
    // endregion

    override val backStackEnabled = true
    /**
     * Valid only while the view exists; BackPressedCallback reads it, which is why the callback is
     * removed in onDestroyView.
     */
    private val binding by viewBinding(FragmentNewestFeedsScreenDesignSystemBinding::bind)

    // region Extensions
    @Inject
    lateinit var snackbarManager: SnackbarManager

    private fun setToolbarTitle(title: String) {
        binding.toolbar.title = title
    }

    /**
     * True uses the common elevation_2 dimension in pixels; false flattens the toolbar to 0.
     */
    private fun setToolbarElevation(elevation: Boolean) {
        binding.toolbar.elevation = if (elevation) {
            resources.getDimension(CommonR.dimen.elevation_2)
        } else {
            0f
        }
    }
    // endregion

    // region ViewModels
    private val feedsViewModel by viewModels<FeedsViewModel>(
        factoryProducer = ::createFeedsViewModelFactory,
    )

    /**
     * Both factories come from feedsComponent, so the first view model access builds the component
     * and needs an attached activity.
     */
    private val sharedViewModel by viewModels<FeedsSharedViewModel>(
        factoryProducer = ::createSharedViewModelFactory,
    )
    // endregion

    // region Components
    private val feedsComponent: FeatureComponent by lazy(mode = LazyThreadSafetyMode.NONE) {
        // NONE skips locking; the component is read only from lifecycle callbacks and view code.
        createComponent()
    }
    // endregion

    // region BackPressedCallBack & backStack
    private val backPressedCallback = BackPressedCallback()

    /**
     * Created enabled; it disables itself only in the final branch below.
     */
    inner class BackPressedCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            when {
                // With two or more entries, for example sports then champs, the pop is left to the
                // view model; the child manager itself is popped only when a PopChildFragment
                // action reaches onViewAction.
                childFragmentManager.backStackEntryCount > 1 -> {
                    feedsViewModel.popBackStack(childFragmentManager.backStackEntryCount)
                }

                // Reached only when the child stack has at most one entry: an open search is
                // closed before the screen is left.
                binding.toolbar.isSearchFieldOpen() -> {
                    binding.toolbar.setSearchFieldState(Toolbar.SearchFieldState.CLOSE)
                    binding.toolbar.closeSearch()
                }

                else -> {
                    // Disabled first so the dispatcher stops routing back presses here, then the
                    // view model handles leaving the screen.
                    isEnabled = false
                    feedsViewModel.onBackPressed()
                }
            }
        }
    }
    // endregion

    // region ViewModel Factories
    private fun createFeedsViewModelFactory() =
        BaseViewModelFactory(this, feedsComponent.feedsViewModelFactory)

    private fun createSharedViewModelFactory() =
        BaseViewModelFactory(this, feedsComponent.sharedViewModelFactory)
    // endregion

    // region Toolbar Management
    private val searchTextWatcher = SearchTextWatcher(::onQueryChanged)

    @SuppressLint("ClickableViewAccessibility")
    private fun setupToolbar() {
        with(binding.toolbar) {
            inflateMenu(R.menu.newest_feeds_screen_menu_design_system)

            setupMenu()
            setNavigationOnClickListener(::onNavigationClick)

            setOnMenuItemClickListener { onToolbarMenuItemClick(this, it) }

            setSearchFieldHint(context.getString(CommonR.string.search))
            addSearchFieldTextWatcher(searchTextWatcher)

            // Closing the search from the toolbar's own action resets the view model's search flag
            // as well as the field.
            setParentActionCallback { onSearchClosed() }
        }

        with(binding.rvHead) {
            // Touching the content removes focus from the search field
            setOnTouchListener { _, _ ->
                binding.toolbar.clearSearchFieldFocus()
                // Returning false leaves the touch unconsumed, so the list still scrolls and takes
                // clicks after focus is cleared.
                false
            }
        }
    }

    /**
     * Unlike the back callback, the count is sent even when it is 0 or 1; the view model decides
     * what that means.
     */
    private fun onNavigationClick(view: View?) {
        feedsViewModel.popBackStack(childFragmentManager.backStackEntryCount)
    }

    private fun onSearchClosed() {
        feedsViewModel.setSearchVisible(false)
        with(binding.toolbar) {
            closeSearch()
        }
    }

    /**
     * Handled items return true. The search item opens the field with the keyboard and tells both
     * view models, and unknown ids return false to the toolbar.
     */
    private fun onToolbarMenuItemClick(toolbar: Toolbar, item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.search -> {
                toolbar.setSearchFieldState(Toolbar.SearchFieldState.SHOW_WITH_KEYBOARD)
                feedsViewModel.setSearchVisible(true)
                sharedViewModel.openSearch()
                true
            }

            R.id.multiselect -> {
                feedsViewModel.onMultiselectClick()
                true
            }

            R.id.stream -> {
                feedsViewModel.onStreamClick()
                true
            }

            R.id.time_filter -> {
                feedsViewModel.onTimeFilterClick()
                true
            }

            else -> false
        }
    }

    /**
     * Runs on each toolbar state emission. The search item is hidden while the field is open, and
     * each of the three filter items gets its own visible and active flags plus the shared
     * filterTitles.enabled.
     */
    private fun onToolbarState(state: FeedsViewModel.ToolbarState) {
        with(binding.toolbar) {
            if (!state.isSearchOpen) {
                closeSearch()
            }
            setSearchFieldState(
                if (state.isSearchOpen) {
                    Toolbar.SearchFieldState.SHOW
                } else {
                    Toolbar.SearchFieldState.CLOSE
                }
            )
            onMenuItem(R.id.search) {
                isVisible = !state.isSearchOpen
            }

            updateSportsFilterItem(
                state.sportsFilter.visible,
                state.sportsFilter.active,
                state.filterTitles.enabled
            )

            updateStreamFilterItem(
                state.streamFilter.visible,
                state.streamFilter.active,
                state.filterTitles.enabled
            )

            updateTimeFilterItem(
                state.timeFilter.visible,
                state.timeFilter.active,
                state.filterTitles.enabled
            )

            // Passes the sports filter's active flag, not a number, to the shared model.
            sharedViewModel.setSearchCount(state.sportsFilter.active)
        }
    }
    // endregion

    // region Fragment Lifecycle
    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        // Added without a lifecycle owner, so the remove call in onDestroyView is the only
        // unregistering.
        requireActivity().onBackPressedDispatcher.addCallback(backPressedCallback)
        setupToolbar()
    }

    override fun inject() {
        feedsComponent.inject(this)
    }

    /**
     * The arguments reach the shared model before super.onCreate. The empty-stack check follows
     * super.onCreate, which restores the child fragment manager, so a recreated screen keeps its
     * restored tabs instead of initializing again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        sharedViewModel.setAddCyberFlag(addCyberFlag)
        sharedViewModel.setScreenType(screenType)
        super.onCreate(savedInstanceState)

        // Registered in onCreate so that results arriving after the fragment is recreated still
        // reach the view model.
        registerFragmentResultListeners()

        if (childFragmentManager.backStackEntryCount == 0) {
            sharedViewModel.initialize(screenState, initIds)
        }
    }

    override fun onObserveData() {
        super.onObserveData()
        // Each emitted query reopens the field with that text and marks search as visible in the
        // feeds model.
        sharedViewModel.searchQueryFlow.observeWithLifecycle(this) { query ->
            binding.toolbar.setSearchFieldState(Toolbar.SearchFieldState.SHOW)
            binding.toolbar.setSearchFieldText(query)
            feedsViewModel.setSearchVisible(true)
        }

        feedsViewModel.toolbarStateFlow.observeWithLifecycle(
            this,
            action = ::onToolbarState
        )

        feedsViewModel.viewActionFlow.observeWithLifecycle(
            this,
            action = ::onViewAction
        )

        // Collected only while RESUMED, so the child transactions these actions trigger are
        // committed while the fragment is resumed.
        sharedViewModel.screenTypeFlow.observeWithLifecycle(
            this,
            Lifecycle.State.RESUMED,
            ::onScreenTypeState
        )

        sharedViewModel.actionFlow.observeWithLifecycle(
            this,
            Lifecycle.State.RESUMED,
            ::onSharedViewAction
        )
    }

    override fun onStart() {
        super.onStart()
        snackbarManager.attach(this, backStackEnabled)
    }

    override fun onStop() {
        super.onStop()
        // Paired with attach in onStart, so the manager does not hold this fragment after it
        // stops.
        snackbarManager.detach(this)
    }

    override fun onDestroyView() {
        backPressedCallback.remove()
        super.onDestroyView()
    }
    // endregion

    // region Private Methods
    private fun registerFragmentResultListeners() {
        // The time filter key is the same request key that showTimeFilterDialog passes to the
        // dialog.
        setFragmentResultListener(REQUEST_TIME_FILTER) { timeFilter: TimeFilter ->
            feedsViewModel.setTimeFilter(timeFilter)
        }

        setFragmentResultListener(START_DATE_SELECT_KEY) { startTime: Date ->
            feedsViewModel.setStartDate(startTime)
        }

        setFragmentResultListener(END_DATE_SELECT_KEY) { endTime: Date ->
            feedsViewModel.setEndDate(endTime)
        }
    }

    private fun onViewAction(action: FeedsViewModel.ViewAction) {
        when (action) {
            FeedsViewModel.ViewAction.PopChildFragment -> {
                // Immediate, so the child stack count is already lower when the next back press is
                // handled.
                childFragmentManager.popBackStackImmediate()
            }

            is FeedsViewModel.ViewAction.ShowTimeFilter -> {
                showTimeFilterDialog(action)
            }
        }
    }

    /**
     * ShowSportsTab and ShowSportsTabReset take the same path; the other cases forward data to
     * FeedsViewModel or go to the child and toolbar helpers.
     */
    private fun onSharedViewAction(action: FeedsSharedViewModel.ViewAction) {
        when (action) {
            is FeedsSharedViewModel.ViewAction.SetSearchQuery -> {
                feedsViewModel.setSearchQuery(action.query)
            }

            is FeedsSharedViewModel.ViewAction.SetFilter -> {
                feedsViewModel.setFilter(action.filter)
            }

            is FeedsSharedViewModel.ViewAction.SetSportsFilter -> {
                feedsViewModel.setSportsFilter(action.filter)
            }

            is FeedsSharedViewModel.ViewAction.CloseSearch -> {
                closeSearch()
            }

            is FeedsSharedViewModel.ViewAction.ShowSportsTab -> {
                showSportsTab()
            }

            is FeedsSharedViewModel.ViewAction.ShowChampsTab -> {
                showChampsTab(action.sportIds, action.countries, action.top)
            }

            is FeedsSharedViewModel.ViewAction.ShowGameItems -> {
                showGameItems(action.champIds, action.title)
            }

            is FeedsSharedViewModel.ViewAction.SetToolbarTitle -> {
                setToolbarTitle(action.title)
            }

            is FeedsSharedViewModel.ViewAction.SetToolbarElevation -> {
                setToolbarElevation(action.elevation)
            }

            is FeedsSharedViewModel.ViewAction.OpenChamp -> {
                showLiveExpressTab(action.sportId, action.champId, action.title)
            }

            is FeedsSharedViewModel.ViewAction.ShowSportsTabReset -> {
                showSportsTab()
            }
        }
    }

    private fun closeSearch() {
        feedsViewModel.setSearchVisible(false)
    }

    private fun showTimeFilterDialog(action: FeedsViewModel.ViewAction.ShowTimeFilter) {
        val timeFilter = action.timeFilter
        // The dialog sets the period's dates in the feeds' filter itself and answers the filter
        // under the request key.
        TimeFilterDialog.show(childFragmentManager, TimeFilterDialogArgs.map(timeFilter), REQUEST_TIME_FILTER)
    }

    /**
     * Writing the argument first means sports, champs and games children created afterwards use
     * the new type.
     */
    private fun onScreenTypeState(screenType: LineLiveScreenType) {
        this.screenType = screenType
        feedsViewModel.onScreenTypeChanged(screenType)
    }

    private fun onQueryChanged(query: Editable) {
        sharedViewModel.setQuery(query.toStringOrEmpty())
    }

    /**
     * Throws IllegalStateException if the application is not a ComponentProvider, or if its map
     * has no FeatureComponentFactory entry or one of another type.
     */
    private fun createComponent(): FeatureComponent {
        val application = requireActivity().application
        val componentProvider = application as? ComponentProvider
        if (componentProvider != null) {
            val componentFactory = componentProvider.dependencyMap()[FeatureComponentFactory::class.java]?.get()
            if (componentFactory is FeatureComponentFactory) {
                return componentFactory.create(
                    RouterProvider.getRouter(this),
                    screenState
                )
            }
        }
        error("Cannot create dependency ${FeatureComponentFactory::class.java}")
    }
    // endregion

    private fun showSportsTab() {
        replaceChildFragment(
            TAG_TAB_SPORTS
        ) {
            SportsByCountryDesignSystemFragmentOld.newInstance(screenType)
        }
    }

    private fun showChampsTab(sportIds: List<Long>, countries: Set<Int>, top: Boolean) {
        replaceChildFragment(
            TAG_TAB_CHAMPS,
        ) {
            ChampsItemsDesignSystemFragmentOld.newInstance(
                sportIds,
                screenType,
                addCyberFlag,
                countries,
                top
            )
        }
    }

    /** The marked champs' games; they may be of several sports, so none is named. */
    private fun showGameItems(champIds: List<Long>, title: String) {
        replaceChildFragment(
            TAG_GAME_ITEMS
        ) {
            // 0L is the sport id, because the marked champs may span several sports.
            champGames(0L, champIds, title)
        }
    }

    /** A champ (or a live express's) opened by a tap: its own games. */
    private fun showLiveExpressTab(sportId: Long, champId: Long, title: String) {
        replaceChildFragment(
            TAG_LIVE_EXPRESS_TAB
        ) {
            champGames(sportId, listOf(champId), title)
        }
    }

    /**
     * The stream flag is read once, at creation, from the current toolbar state; a later toggle
     * does not reach a games fragment already shown.
     */
    private fun champGames(sportId: Long, champIds: List<Long>, title: String) = ChampGamesLineLiveFragment.newInstance(
        sportId, champIds.toLongArray(), screenType, GamesType.Feed, UiText.ByString(title), feedsViewModel.toolbarStateFlow.value.streamFilter.active,
    )

    /**
     * Looks for the tag among back stack entry names. For a stack of [TabSportsFragment,
     * TabChampsDesignSystemFragmentOld], showing sports again finds the tag, adds no entry, and
     * puts back the fragment found by that tag. A tag that is not found gets a new fragment from
     * creator and a back stack entry named after the tag. If the tag is found but no fragment has
     * it, the commit is empty.
     */
    private fun replaceChildFragment(tag: String, creator: () -> Fragment) {
        val childFragmentManager = childFragmentManager
        val container = R.id.feedsScreenContainer
        val currentFragmentTag = (0 until childFragmentManager.backStackEntryCount)
            .map { childFragmentManager.getBackStackEntryAt(it).name }
            .find { it == tag }
        childFragmentManager.commit {
            applyDefaults(true)
            if (currentFragmentTag == null) {
                replace(container, creator(), tag)
                addToBackStack(tag)
            } else {
                val currentFragment = childFragmentManager.findFragmentByTag(tag)
                currentFragment?.let { replace(container, it, tag) }
            }
        }
    }

    companion object {
        /**
         * These tags are both fragment tags and back stack entry names, which replaceChildFragment
         * relies on to find existing tabs.
         */
        private const val TAG_TAB_SPORTS = "TabSportsFragment"
        private const val TAG_TAB_CHAMPS = "TabChampsDesignSystemFragmentOld"
        private const val TAG_GAME_ITEMS = "GameItemsFragment"
        private const val TAG_LIVE_EXPRESS_TAB = "LiveExpressTabGamesItemsFragment"

        private const val ADD_CYBER_FLAG_KEY = "ADD_CYBER_FLAG_KEY"
        private const val SCREEN_TYPE_KEY = "SCREEN_TYPE_KEY"
        private const val SCREEN_STATE_KEY = "SCREEN_STATE_KEY"
        private const val KEY_INIT_IDS = "KEY_INIT_IDS"
        private const val REQUEST_TIME_FILTER = "REQUEST_TIME_FILTER"
        private const val START_DATE_SELECT_KEY = "START_DATE_SELECT_KEY"
        private const val END_DATE_SELECT_KEY = "END_DATE_SELECT_KEY"

        /**
         * The delegates write the fragment arguments before attachment; the id set is stored as an
         * array in the set's iteration order.
         */
        fun create(
            screenType: LineLiveScreenType,
            screen: ScreenState,
            ids: Set<Long>,
            addCyberFlag: Boolean,
        ) = FeedsScreenFragmentDesignSystemOld().apply {
            this.screenType = screenType
            this.screenState = screen
            this.initIds = ids.toLongArray()
            this.addCyberFlag = addCyberFlag
        }
    }
}
