/*
 * Shows the games of chosen championships in a line or live feed screen, with a toolbar for
 * search, time filter, stream toggle and list mode. Setup values are written into the fragment
 * arguments by newInstance and later read to build a dependency component, which also creates the
 * Moxy presenter. Toolbar clicks and search text go to the presenter, and the presenter calls the
 * view methods back to change icons, tints and dialogs. The games list itself lives in a child
 * GamesFeedFragment. The arguments must be set before the component is first built, because
 * provideComponent reads them.
 */
package org.melvorix.feed.linelive.presentation.champgamesscreen

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.core.view.forEach
import androidx.fragment.app.Fragment

import org.melvorix.feed.impl.databinding.FragmentChampGamesLineLiveFeedsBinding

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import org.melvorix.domain.betting.feed.linelive.models.TimeFilter
import org.melvorix.domain.betting.models.GamesListAdapterMode
import org.melvorix.feed.domain.linelive.models.GamesType
import org.melvorix.feed.domain.linelive.models.LineLiveScreenType
import org.melvorix.feed.linelive.presentation.dialogs.timefilter.TimeFilterDialog
import org.melvorix.feed.linelive.presentation.dialogs.timefilter.TimeFilterDialogArgs
import org.melvorix.feed.linelive.presentation.games.GamesFeedFragment
import org.melvorix.feed.linelive.presentation.utils.ScreenTypeArgument
import org.melvorix.feed.R
import org.melvorix.ui_common.moxy.fragments.IntellijFragment
import org.melvorix.ui_common.resources.UiText
import org.melvorix.ui_common.utils.SearchViewUtil
import org.melvorix.ui_common.utils.hideKeyboard
import org.melvorix.ui_common.utils.setChoiceResultListener
import org.melvorix.ui_common.utils.setMenuTitle
import org.melvorix.ui_common.viewcomponents.views.search.SearchMaterialViewNew
import org.melvorix.ui_common.viewcomponents.views.search.SimpleSearchViewInputListener
import arguments.LongArrayArgDelegate
import arguments.BooleanArgDelegate
import arguments.ObjectArgument
import org.melvorix.ui_common.viewbinding.viewBinding
import di.LineLiveComponent
import di.LineLiveDependencies
import di.ComponentProvider
import di.LineLiveComponentParams
import di.LineLiveComponentFactory
import org.melvorix.ui_common.dependencies.DependenciesProvider
import dependencies.getFragmentNumber
import listeners.BlockingListener
import screentypes.isLive
import titles.LineLiveTitleProvider
import drawables.setTint

/**
 * As a ComponentProvider it hands out, through getComponent, the same lazily built component that
 * the presenter came from.
 */
class ChampGamesLineLiveFragment :
    IntellijFragment(),
    ChampGamesLineLiveView,
    BlockingListener,
    ComponentProvider {

    @InjectPresenter
    lateinit var presenter: ChampGamesLineLivePresenter

    /**
     * Built once, on first access, which is normally providePresenter; provideComponent calls
     * requireActivity, so the first access has to happen while the fragment is attached.
     */
    private val lineLiveComponent: LineLiveComponent by lazy(this::provideComponent)

    /**
     * These properties are stored in the fragment arguments under the companion keys, so they
     * survive recreation; newInstance is where they are written.
     */
    private var screenType: LineLiveScreenType
            by ScreenTypeArgument(KEY_SCREEN_TYPE)

    /**
     * newInstance always stores a one-element array here, wrapping the single sport id.
     */
    private var sportIds: LongArray by LongArrayArgDelegate(KEY_INIT_SPORT_IDS)
    private var champIds: LongArray by LongArrayArgDelegate(KEY_INIT_CHAMP_IDS)
    private var champName: UiText by ObjectArgument(KEY_SCREEN_TITLE)
    private var gamesType: GamesType by ObjectArgument(KEY_GAMES_TYPE)
    private var streamEnabled: Boolean by BooleanArgDelegate(KEY_STREAM_ENABLED)

    private val binding: FragmentChampGamesLineLiveFeedsBinding by viewBinding(
        FragmentChampGamesLineLiveFeedsBinding::bind)

    /**
     * Moxy calls this to create the presenter, and this call is what triggers creation of the lazy
     * component.
     */
    @ProvidePresenter
    fun providePresenter(): ChampGamesLineLivePresenter = lineLiveComponent.champGamesLineLivePresenter()

    val statusBarEnabled = true
    override val statusBarColor = R.attr.statusBarColor

    override fun getLayoutId(): Int = R.layout.fragment_champ_games_line_live_feeds

    override fun getComponent(): LineLiveComponent = lineLiveComponent

    /**
     * The navigation icon routes here too; the presenter gets whether the search view is open and
     * returns whether the press was handled.
     */
    override fun onBackPressed(): Boolean = presenter.onBackPressed(isSearchExpanded())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun initViews() {
        setTimeFilterListener()
        setupToolbar()
        attachGamesFeed()
    }

    /**
     * If the inflated menu has no stream item, the icon step is skipped but the new state is still
     * sent to the parent fragment manager as a result, under the same key for request and bundle
     * entry.
     */
    override fun updateStreamState(isEnabled: Boolean) {
        binding.toolbar.menu.findItem(R.id.stream)?.apply {
            setIcon(streamIconRes(isEnabled))
            tintMenuItem(this, isEnabled)
        }
        parentFragmentManager.setFragmentResult(
            KEY_STREAM_ENABLED,
            Bundle().apply { putBoolean(KEY_STREAM_ENABLED, isEnabled) }
        )
    }

    override fun setStreamMenuEnabled(isEnabled: Boolean) {
        binding.toolbar.menu.findItem(R.id.stream)?.isEnabled = isEnabled
    }

    override fun updateGamesModeIcon(gameBetMode: GamesListAdapterMode) {
        binding.toolbar.menu.findItem(R.id.switch_games_mode)?.setIcon(switchModeIconRes(gameBetMode))
    }

    /**
     * The accent tint is used for every filter except NOT; for example, NOT gives the inactive
     * icon with the neutral tint.
     */
    override fun updateTimeFilter(newFilter: TimeFilter) {
        binding.toolbar.menu.findItem(R.id.time_filter)?.apply {
            setIcon(timeFilterIconRes(newFilter))
            tintMenuItem(this, newFilter != TimeFilter.NOT)
        }
    }

    /**
     * The dialog uses the child fragment manager and KEY_TIME_FILTER, the same key that
     * setTimeFilterListener listens on, so the chosen filter comes back to onTimeFilterChanged.
     */
    override fun showTimeFilterDialog(currentFilter: TimeFilter) {
        TimeFilterDialog.show(
            childFragmentManager,
            TimeFilterDialogArgs.map(currentFilter),
            KEY_TIME_FILTER
        )
    }

    /**
     * The menu is inflated first because every later step looks items up in it; visibility runs
     * last so the cyber rules override the default of all items shown.
     */
    private fun setupToolbar() {
        binding.toolbar.inflateMenu(
            if (screenType.isLive) R.menu.live_menu else R.menu.line_menu
        )

        setupTitle()
        tintMenuIcons(binding.toolbar.menu)
        setupToolbarSearchView()
        setupNavigation()
        setupMenuListener()
        updateMenuTitles()
        updateMenuVisibility()
    }

    private fun setupTitle() {
        // With ByRes the title is just that text; with ByString it is the screen type title
        // followed by ". " and the name; any other UiText kind leaves the title untouched.
        when (champName) {
            is UiText.ByRes -> {
                binding.title.setText(champName.getText(requireContext()))
            }
            is UiText.ByString -> {
                binding.title.setText(LineLiveTitleProvider.getTitle(screenType))
                binding.title.append(". ${champName.getText(requireContext())}")
            }
            else -> {}
        }
    }

    private fun setupNavigation() {
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    private fun setupMenuListener() {
        binding.toolbar.setOnMenuItemClickListener { item ->
            return@setOnMenuItemClickListener when (item.itemId) {
                // Search is consumed without calling the presenter; expanding and typing are
                // handled by its action view.
                R.id.search -> true
                R.id.time_filter -> {
                    presenter.onTimeFilterClicked()
                    true
                }
                R.id.stream -> {
                    presenter.onStreamClicked()
                    true
                }
                R.id.switch_games_mode -> {
                    presenter.onSwitchGamesModeClicked()
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Cyber live shows only the stream item, cyber line hides every item, and other games types
     * keep all items; search is then forced visible in every case.
     */
    private fun updateMenuVisibility() {
        when {
            gamesType is GamesType.Cyber && screenType.isLive -> {
                binding.toolbar.menu.forEach { menuItem ->
                    menuItem.isVisible = menuItem.itemId == R.id.stream
                }
            }
            gamesType is GamesType.Cyber -> {
                binding.toolbar.menu.forEach { menuItem ->
                    menuItem.isVisible = false
                }
            }
            else -> {}
        }
        // Called without a null check, so both menus must contain a search item or this line
        // throws.
        binding.toolbar.menu.findItem(R.id.search).isVisible = true
    }

    private fun updateMenuTitles() {
        binding.toolbar.menu.forEach { menuItem ->
            when (menuItem.itemId) {
                R.id.search -> menuItem.setMenuTitle(getString(R.string.search))
                R.id.time_filter -> menuItem.setMenuTitle(getString(R.string.time_filter))
                R.id.stream -> menuItem.setMenuTitle(getString(R.string.video_translations))
                R.id.switch_games_mode -> menuItem.setMenuTitle(getString(R.string.long_short_filter))
            }
        }
    }

    /**
     * Every icon starts with the neutral tint; updateStreamState and updateTimeFilter later switch
     * single items to the accent colour.
     */
    private fun tintMenuIcons(menu: Menu) {
        menu.forEach { menuItem ->
            tintMenuItem(menuItem, false)
        }
    }

    /**
     * Returns Unit when the item has an icon and null when it has none; callers ignore the result.
     */
    private fun tintMenuItem(menuItem: MenuItem, tintColorAccent: Boolean) =
        menuItem.icon?.let { menuIcon ->
            if (tintColorAccent) {
                menuIcon.setTint(binding.toolbar.context, R.attr.primaryColor)
            } else {
                menuIcon.setTint(binding.toolbar.context, R.attr.controlsBackground)
            }
            Unit
        }

    private fun setupToolbarSearchView() {
        // When the search item has no SearchMaterialViewNew action view this whole block is
        // skipped; otherwise query text changes reach presenter.onSearchTextChanged.
        searchView?.run {
            setIconifiedByDefault(true)
            setOnQueryTextListener(
                SimpleSearchViewInputListener(
                    presenter::onSearchTextChanged,
                    this::hideKeyboard
                )
            )

            SearchViewUtil.setCloseKeyboardArea(this, binding.closeKeyboardArea)
        }
    }

    private fun setTimeFilterListener() {
        setChoiceResultListener(KEY_TIME_FILTER) { filter: TimeFilter ->
            presenter.onTimeFilterChanged(filter)
        }
    }

    private fun attachGamesFeed() {
        // The child manager restores its back stack after recreation, so the count is nonzero then
        // and no second feed fragment is added; the first add makes the count 1.
        if (childFragmentManager.backStackEntryCount == 0) {
            childFragmentManager
                .beginTransaction()
                .replace(R.id.container, GamesFeedFragment.createFragment(), "GamesFeedFragment")
                .addToBackStack("GamesFeedFragment")
                .commit()
        }
    }

    override fun collapseSearchView() {
        binding.toolbar.menu.findItem(R.id.search)?.collapseActionView()
    }

    /**
     * A missing search view counts as collapsed, because null is not equal to false.
     */
    private fun isSearchExpanded(): Boolean = searchView?.isIconified == false

    /**
     * FULL mode gets the short icon; every other mode gets the full icon.
     */
    private fun switchModeIconRes(gameBetMode: GamesListAdapterMode) =
        if (gameBetMode == GamesListAdapterMode.FULL) {
            R.drawable.ic_line_live_short_new
        } else {
            R.drawable.ic_line_live_full_new
        }

    private fun timeFilterIconRes(newFilter: TimeFilter) =
        if (newFilter == TimeFilter.NOT) {
            R.drawable.ic_filter_inactive
        } else {
            R.drawable.ic_filter_active
        }

    private fun streamIconRes(isEnabled: Boolean) =
        if (isEnabled) {
            R.drawable.ic_translation_live_enable
        } else {
            R.drawable.ic_translation_live_disable
        }

    /**
     * Looked up again on each access, not cached, so it reflects the current menu.
     */
    private val searchView: SearchMaterialViewNew?
        get() = binding.toolbar.menu.findItem(R.id.search)?.actionView as? SearchMaterialViewNew

    /**
     * The application must implement DependenciesProvider and return LineLiveDependencies,
     * otherwise an IllegalStateException is thrown; feedGroup comes from getFragmentNumber applied
     * to this fragment.
     */
    private fun provideComponent(): LineLiveComponent {
        val componentFactory = LineLiveComponentFactory.factory()
        val application = requireActivity().application
        if (application !is DependenciesProvider) {
            throw IllegalStateException("Can not find dependencies provider for $this")
        }
        if (application.dependencies() !is LineLiveDependencies) {
            throw IllegalStateException("Can not find dependencies provider for $this")
        }

        return componentFactory.create(
            application.dependencies() as LineLiveDependencies,
            LineLiveComponentParams(
                screenType = screenType,
                feedGroup = getFragmentNumber(this),
                sportIds = sportIds,
                champIds = champIds,
                gamesType = gamesType,
                streamEnabled = streamEnabled
            )
        )
    }

    companion object {
        private const val KEY_SCREEN_TYPE = "KEY_SCREEN_TYPE"
        private const val KEY_INIT_SPORT_IDS = "KEY_INIT_SPORT_IDS"
        private const val KEY_INIT_CHAMP_IDS = "KEY_INIT_CHAMP_IDS"
        private const val KEY_SCREEN_TITLE = "KEY_SCREEN_TITLE"
        private const val KEY_GAMES_TYPE = "KEY_GAMES_TYPE"
        private const val KEY_STREAM_ENABLED = "KEY_STREAM_ENABLED"
        private const val KEY_TIME_FILTER = "KEY_TIME_FILTER"

        /**
         * Each assignment below goes through an argument delegate, so the values land in the
         * arguments before the fragment is attached.
         */
        fun newInstance(
            sportId: Long,
            champIds: LongArray,
            screenType: LineLiveScreenType,
            gamesType: GamesType,
            champName: UiText,
            streamEnabled: Boolean,
        ): Fragment {
            val fragment = ChampGamesLineLiveFragment()
            fragment.sportIds = longArrayOf(sportId)
            fragment.champIds = champIds
            fragment.screenType = screenType
            fragment.champName = champName
            fragment.gamesType = gamesType
            fragment.streamEnabled = streamEnabled
            return fragment
        }
    }
}
