/*
 * Hosts a line or live betting feed as a stack of nested screens (sports, champs, games) in the
 * child fragment manager, with a tab strip that mirrors the depth of that back stack. The toolbar
 * menu is chosen by whether the screen type is live. Clicks, tab changes and back presses go to
 * the Moxy presenter, which drives the fragment back through view methods that open screens, pop
 * the stack and refresh menu icons. Each opened screen adds one back stack entry. The listener
 * added in onCreate re-syncs the tabs on every change, and result listeners registered there exist
 * before any child or dialog can send a result.
 */
package org.melvorix.feed.linelive.presentation.feedsscreen

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.view.forEach
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import arguments.BooleanArgDelegate
import arguments.LongArrayArgDelegate
import org.melvorix.ui_common.viewbinding.viewBinding
import com.google.android.material.tabs.TabLayout
import databinding.FragmentLineLiveFeedsBinding
import org.melvorix.ui_common.dependencies.DependenciesProvider
import dependencies.getFragmentNumber
import di.ComponentProvider
import di.LineLiveComponent
import di.LineLiveComponentFactory
import di.LineLiveDependencies
import di.LineLiveFragmentParams
import drawables.setTint
import feedresources.R
import listeners.BlockingListener
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.melvorix.domain.betting.feed.linelive.models.TimeFilter
import org.melvorix.domain.betting.models.GamesListAdapterMode
import org.melvorix.feed.domain.linelive.models.GamesType
import org.melvorix.feed.domain.linelive.models.LineLiveScreenType
import org.melvorix.feed.linelive.presentation.splitlinelive.champs.ChampsFeedFragment
import org.melvorix.feed.linelive.presentation.dialogs.choosefeedtype.ChooseFeedTypeDialog
import org.melvorix.feed.linelive.presentation.dialogs.timefilter.TimeFilterDialog
import org.melvorix.feed.linelive.presentation.dialogs.timefilter.TimeFilterDialogArgs
import org.melvorix.feed.linelive.presentation.games.GamesFeedFragment
import org.melvorix.feed.linelive.presentation.sports.SportsFeedFragment
import org.melvorix.feed.linelive.presentation.utils.ScreenTypeArgument
import org.melvorix.ui_common.moxy.fragments.IntellijFragment
import org.melvorix.ui_common.utils.SearchViewUtil
import org.melvorix.ui_common.utils.hideKeyboard
import org.melvorix.ui_common.utils.onDrawableClick
import org.melvorix.ui_common.utils.setChoiceResultListener
import org.melvorix.ui_common.utils.setMenuTitle
import org.melvorix.ui_common.viewcomponents.views.search.SearchMaterialViewNew
import org.melvorix.ui_common.viewcomponents.views.search.SimpleSearchViewInputListener
import org.melvorix.ui_common.viewcomponents.tabs.TabSelectedListener
import screentypes.isLive
import titles.LineLiveTitleProvider

class FeedsLineLiveFragment : 
    IntellijFragment(),
    FeedsLineLiveView,
    BlockingListener,
    ComponentProvider {
    /**
     * Written only by newInstance; read when the component params are built and when the toolbar
     * menu and title are chosen.
     */
    private var screenType by ScreenTypeArgument(SCREEN_TYPE_KEY)
    private var sportIds by LongArrayArgDelegate(SPORT_IDS_KEY)
    private var champIds by LongArrayArgDelegate(CHAMP_IDS_KEY)
    private var withFilter by BooleanArgDelegate(WITH_FILTER_KEY)

    private val binding by viewBinding(FragmentLineLiveFeedsBinding::bind)

    /**
     * Returns an attribute id, not a resolved color.
     */
    override val statusBarColor: Int
        get() = R.attr.statusBarColor

    override fun isToolbarEnabled(): Boolean = true

    @InjectPresenter
    lateinit var presenter: FeedsLineLivePresenter

    /**
     * Built on first access, which is normally Moxy calling providePresenter; getComponent hands
     * out this same instance.
     */
    private val lineLiveComponent: LineLiveComponent by lazy { provideComponent() }

    @ProvidePresenter
    fun providePresenter(): FeedsLineLivePresenter = lineLiveComponent.presenter()

    /**
     * Depth seen on the previous tab sync; starts at 0 and is overwritten on every updateTabs
     * call.
     */
    private var lastBackStackCount: Int = 0

    /**
     * Only re-syncs tabs; the empty-stack case that opens the sports feed is handled once, from
     * initViews.
     */
    private val backStackListener =
        FragmentManager.OnBackStackChangedListener {
            updateTabs()
        }

    /**
     * With an empty stack it pushes the sports feed, which makes the depth 1, and the back stack
     * listener then syncs the tabs.
     */
    private fun onBackStackChanged() {
        if (childFragmentManager.backStackEntryCount == 0) {
            showSportsFeed()
        } else {
            updateTabs()
        }
    }

    /**
     * Example with three tabs and a depth of 2: tabs 0 and 1 are shown, tab 1 is selected, and tab
     * 2 is hidden. At depth 0 every tab is hidden and none is selected.
     */
    private fun updateTabs() = with(binding) {
        tabs?.apply {
            val backStackCount = childFragmentManager.backStackEntryCount
            val backStackIncreased = backStackCount > lastBackStackCount
            lastBackStackCount = backStackCount
            val count = tabCount
            for (i in 0 until count) {
                val tab = getTabAt(i) ?: continue
                // Only tabs up to the back stack depth stay active; the deepest one is selected
                updateTab(
                    tab = tab,
                    visible = i < lastBackStackCount,
                    selected = i == lastBackStackCount - 1,
                    backStackIncreased = backStackIncreased
                )
            }
        }
    }

    private fun updateTab(
        tab: TabLayout.Tab,
        visible: Boolean,
        selected: Boolean,
        backStackIncreased: Boolean
    ) {
        // Hidden tabs keep their place with alpha 0 and stay disabled, so each tab position keeps
        // matching the same depth.
        if (visible) {
            tab.view.isEnabled = true
            tab.view.alpha = 1f
        } else {
            tab.view.isEnabled = false
            tab.view.alpha = 0f
        }
        if (selected) selectTab(tab)
    }

    /**
     * The presenter gets the position before the tab changes, so the games mode is applied before
     * the tab listener asks for more items.
     */
    private fun selectTab(tab: TabLayout.Tab) {
        presenter.applyGamesMode(tab.position)
        tab.select()
    }

    override fun setSwitchGamesModeVisibility(visible: Boolean) = with(binding) {
        toolbar.menu.findItem(R.id.switch_games_mode)?.isVisible = visible
    }

    override fun configureSwitchGamesModeMenuItem(gameBetMode: GamesListAdapterMode) {
        with(binding) {
            toolbar.menu.findItem(R.id.switch_games_mode)?.setIcon(
                getGamesModeIcon(gameBetMode)
            )
        }
    }

    /**
     * The toolbar must exist before the tabs, and the first screen is pushed last, after the tab
     * listener is attached.
     */
    override fun initViews() {
        setupToolbar()
        setupTabLayout()
        onBackStackChanged()
    }

    override fun getComponent(): LineLiveComponent = lineLiveComponent

    /**
     * Returns true for each id handled here, including search, which needs no extra step. Unknown
     * ids return false so default handling can still run.
     */
    private fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.search -> {
                // consumed without further action
            }
            R.id.time_filter -> {
                presenter.onTimeFilterClicked()
            }
            R.id.switch_games_mode -> {
                presenter.resetTimeFilter()
            }
            R.id.multiselect -> {
                presenter.multiSelectClick()
            }
            R.id.stream -> {
                presenter.handleStream()
            }
            else -> return false
        }
        return true
    }

    private fun showSportsFeed() {
        showFragment(
            fragment = SportsFeedFragment.newInstance(),
            tag = "SportsFeedFragment"
        )
    }

    override fun openChampsScreen() {
        showFragment(
            fragment = ChampsFeedFragment.newInstance(screenType, GamesType.Feed, 0),
            tag = "ChampsFeedFragment"
        )
    }

    override fun openGamesScreen() {
        showFragment(
            fragment = GamesFeedFragment.createFragment(),
            tag = "GamesFeedFragment"
        )
    }

    /**
     * Replaces the single container and records the tag as the back stack name, so each call adds
     * exactly one entry. Pops play the pop animations in reverse.
     */
    private fun showFragment(fragment: Fragment, tag: String) {
        childFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.slide_in,
                R.anim.slide_out,
                R.anim.slide_pop_in,
                R.anim.slide_pop_out
            )
            .replace(R.id.container, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    /**
     * The presenter decides from search state and depth whether to close search or pop a screen.
     * The toolbar navigation button uses the same call.
     */
    override fun onBackPressed(): Boolean {
        presenter.handleBack(isSearchOpen, childFragmentManager.backStackEntryCount)
        return false
    }

    /**
     * Selects the tab for the current depth, e.g. depth 2 selects tab 1. At depth 0, getTabAt(-1)
     * returns null, so nothing is selected. The listener is added afterwards, so this selection
     * does not reach onTabSelected.
     */
    private fun setupTabLayout() = with(binding) {
        tabs.apply {
            val backStackCount = childFragmentManager.backStackEntryCount
            if (backStackCount in 0 until tabCount) {
                this.getTabAt(backStackCount - 1)?.select()
            }
            addOnTabSelectedListener(TabSelectedListener(this@FeedsLineLiveFragment::onTabSelected))
        }
    }

    /**
     * Passes the current depth along with the tab position, so the presenter can tell which screen
     * level the tab refers to.
     */
    private fun onTabSelected(position: Int) {
        presenter.loadMoreItems(childFragmentManager.backStackEntryCount, position)
    }

    override fun setStreamFilterIconVisibility(visible: Boolean) = with(binding) {
        toolbar.menu.findItem(R.id.stream)?.isVisible = visible
    }

    override fun setStreamFilterIcon(active: Boolean) {
        with(binding) {
            toolbar.menu.findItem(R.id.stream)?.run {
                setIcon(getStreamIcon(active))
                tintMenuItem(item = this, active = active)
            }
        }
    }

    override fun setMultiSelectActivity(active: Boolean) {
        with(binding) {
            toolbar.menu.findItem(R.id.multiselect)?.run {
                setIcon(getMultiselectIcon(active = active))
                tintMenuItem(item = this, active = active)
            }
        }
    }

    override fun setMultiSelectVisibility(visible: Boolean) = with(binding) {
        toolbar.menu.findItem(R.id.multiselect)?.isVisible = visible
    }

    /**
     * Any filter other than NOT counts as active for both the icon and the tint.
     */
    override fun setFilterIcon(filter: TimeFilter) {
        with(binding) {
            toolbar.menu.findItem(R.id.time_filter)?.run {
                setIcon(getTimeFilterIcon(filter = filter))
                tintMenuItem(this, active = filter != TimeFilter.NOT)
            }
        }
    }

    /**
     * Active items take the primary color; all others take the controls background color. Items
     * with no icon are left alone.
     */
    private fun tintMenuItem(item: MenuItem, active: Boolean) = with(binding) {
        item.icon?.run {
            if (active) {
                setTint(toolbar.context, R.attr.primaryColor)
            } else {
                setTint(toolbar.context, R.attr.controlsBackground)
            }
        }
    }

    private fun getTimeFilterIcon(filter: TimeFilter) = if (filter == TimeFilter.NOT) {
        R.drawable.ic_filter_inactive
    } else {
        R.drawable.ic_filter_active
    }

    private fun getMultiselectIcon(active: Boolean) = if (active) {
        R.drawable.ic_multiselect_active
    } else {
        R.drawable.ic_multiselect
    }

    private fun getStreamIcon(active: Boolean) = if (active) {
        R.drawable.ic_translation_live_enable
    } else {
        R.drawable.ic_translation_live_disable
    }

    /**
     * FULL mode shows the short drawable; every other mode shows the full drawable.
     */
    private fun getGamesModeIcon(mode: GamesListAdapterMode) = if (mode == GamesListAdapterMode.FULL) {
        R.drawable.ic_line_live_short_new
    } else {
        R.drawable.ic_line_live_full_new
    }

    /**
     * The result comes back under KEY_TIME_FILTER to the listener set in setupTimeFilterListener.
     */
    override fun showTimeFilterDialog(currentFilter: TimeFilter) {
        TimeFilterDialog.show(
            childFragmentManager,
            TimeFilterDialogArgs.map(currentFilter),
            KEY_TIME_FILTER
        )
    }

    /**
     * The chosen type reaches setupFeedTypeListener under CHOOSE_FEED_TYPE_KEY.
     */
    override fun showFeedTypeChooser() {
        ChooseFeedTypeDialog.show(childFragmentManager, CHOOSE_FEED_TYPE_KEY)
    }

    override fun popBackStack() {
        childFragmentManager.popBackStack()
    }

    /**
     * The menu is inflated first because every later step looks up items in it. Live and line
     * menus can hold different items, which is why item lookups elsewhere use safe calls.
     */
    private fun setupToolbar() = with(binding) {
        if (screenType.isLive) {
            toolbar.inflateMenu(R.menu.live_menu)
        } else {
            toolbar.inflateMenu(R.menu.line_menu)
        }
        setupTitle()
        resetMenuItems(toolbar.menu)
        setupSearchView()
        setupMenuListener()
        setupNavigation()
        setupMenuTitles()
    }

    /**
     * Tapping the title's drawable asks the presenter for the games filter.
     */
    private fun setupTitle() = with(binding) {
        title.setText(LineLiveTitleProvider.getTitle(screenType))
        title.onDrawableClick {
            presenter.showGamesFilter()
        }
    }

    private fun setupNavigation() = with(binding) {
        toolbar.setNavigationOnClickListener {
            presenter.handleBack(isSearchOpen, childFragmentManager.backStackEntryCount)
        }
    }

    /**
     * Starts every inflated item in the inactive tint until the presenter reports real states.
     */
    private fun resetMenuItems(menu: Menu) {
        menu.forEach { item ->
            tintMenuItem(item, active = false)
        }
    }

    /**
     * Does nothing when the menu has no search item or its action view is not a
     * SearchMaterialViewNew. Query text goes to presenter.setSearchQuery.
     */
    private fun setupSearchView() {
        val view = searchView ?: return
        view.setIconifiedByDefault(true)
        view.setOnQueryTextListener(
            SimpleSearchViewInputListener(presenter::setSearchQuery, view::hideKeyboard)
        )
        SearchViewUtil.setCloseKeyboardArea(view, binding.closeKeyboardArea)
    }

    private fun setupMenuListener() = with(binding) {
        toolbar.setOnMenuItemClickListener {
            onMenuItemClick(it)
        }
    }

    private fun setupMenuTitles() = with(binding) {
        val menu = toolbar.menu
        for (position in 0 until menu.size()) {
            val item = menu.getItem(position)
            when (item.itemId) {
                R.id.search -> item.setMenuTitle(getString(R.string.search))
                R.id.time_filter -> item.setMenuTitle(getString(R.string.time_filter))
                R.id.stream -> item.setMenuTitle(getString(R.string.video_translations))
                R.id.multiselect -> item.setMenuTitle(getString(R.string.multiselect))
                R.id.switch_games_mode -> item.setMenuTitle(getString(R.string.long_short_filter))
            }
        }
    }

    /**
     * Null when the inflated menu has no search item or its action view has another type.
     */
    private val searchView: SearchMaterialViewNew?
        get() = binding.toolbar.menu.findItem(R.id.search)?.actionView as? SearchMaterialViewNew

    override fun collapseSearchView() {
        binding.toolbar.menu.findItem(R.id.search)?.collapseActionView()
    }

    /**
     * False when there is no search view; true only while it is expanded.
     */
    private val isSearchOpen: Boolean
        get() = searchView?.isIconified == false

    /**
     * All three keys go to one presenter handler. Passing this as the lifecycle owner ties each
     * listener to this fragment's lifecycle.
     */
    private fun registerResultListeners() {
        childFragmentManager.setFragmentResultListener(OPEN_IDS_REQUEST_CHAMP, this, presenter::onResultReceived)
        childFragmentManager.setFragmentResultListener(OPEN_IDS_REQUEST_GAME, this, presenter::onResultReceived)
        childFragmentManager.setFragmentResultListener(MULTISELECT_STATE_KEY, this, presenter::onResultReceived)
    }

    /** On childFragmentManager, where the dialog is shown under the same key. */
    private fun setupTimeFilterListener() {
        setChoiceResultListener(KEY_TIME_FILTER) { timeFilter: TimeFilter ->
            presenter.setTimeFilter(timeFilter)
        }
    }

    private fun setupFeedTypeListener() {
        setChoiceResultListener(CHOOSE_FEED_TYPE_KEY) { screenType: LineLiveScreenType ->
            presenter.openFeedScreen(screenType = screenType)
        }
    }

    /**
     * Fails fast with IllegalStateException when the application is not a DependenciesProvider or
     * its dependencies are not LineLiveDependencies. Params come from the fragment arguments, so
     * the component matches the screen this fragment was created for.
     */
    private fun provideComponent(): LineLiveComponent {
        val factory = LineLiveComponentFactory.builder()
        val application = requireActivity().application
        if (application !is DependenciesProvider) {
            throw IllegalStateException("Can not find dependencies provider for $this")
        }
        if (application.dependencies() !is LineLiveDependencies) {
            throw IllegalStateException("Can not find dependencies provider for $this")
        }
        return factory.create(
            lineLiveDependencies = application.dependencies() as LineLiveDependencies,
            params = LineLiveFragmentParams(
                screenType = screenType,
                fragmentNumber = getFragmentNumber(this),
                initialSportIds = sportIds,
                initialChampIds = champIds,
                withFilter = withFilter
            )
        )
    }

    /**
     * Result listeners are set here, not in initViews, so they are already in place when child
     * fragments restored with the fragment send results.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        registerResultListeners()
        setupTimeFilterListener()
        setupFeedTypeListener()
        childFragmentManager.addOnBackStackChangedListener(backStackListener)
    }

    /**
     * Removed before super so no back stack change reaches updateTabs after destruction.
     */
    override fun onDestroy() {
        childFragmentManager.removeOnBackStackChangedListener(backStackListener)
        super.onDestroy()
    }

    override fun getLayoutId(): Int = R.layout.fragment_line_live_feeds

    companion object {
        private const val SCREEN_TYPE_KEY = "KEY_SCREEN_TYPE"
        private const val SPORT_IDS_KEY = "KEY_INIT_SPORT_IDS"
        private const val CHAMP_IDS_KEY = "KEY_INIT_CHAMP_IDS"
        private const val WITH_FILTER_KEY = "WITH_FILTER"
        private const val KEY_TIME_FILTER = "KEY_TIME_FILTER"
        private const val CHOOSE_FEED_TYPE_KEY = "KEY_CHOOSE_FEED_TYPE"
        private const val OPEN_IDS_REQUEST_CHAMP = "KEY_OPEN_CHAMP_IDS"
        private const val OPEN_IDS_REQUEST_GAME = "KEY_OPEN_GAME_IDS"
        private const val MULTISELECT_STATE_KEY = "KEY_MULTISELECT_STATE"

        /**
         * Sets become LongArrays in their iteration order, so no ids repeat. An empty set gives an
         * empty array.
         */
        fun newInstance(
            screenType: LineLiveScreenType,
            sportIds: Set<Long>,
            champIds: Set<Long>,
            withFilter: Boolean
        ) = FeedsLineLiveFragment().apply {
            this.screenType = screenType
            this.sportIds = sportIds.toLongArray()
            this.champIds = champIds.toLongArray()
            this.withFilter = withFilter
        }
    }
}
