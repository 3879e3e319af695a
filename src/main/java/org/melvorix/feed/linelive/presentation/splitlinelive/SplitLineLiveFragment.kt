/*
 * Hosts a toolbar with search, stream and multiselect buttons above a tab layout that switches
 * between two child champ-list fragments. Setup during view init wires the menu and tabs and
 * restores the stream and multiselect flags. After that the view model drives the screen through
 * two flows: toolbar state and one-off events, both collected only while the view is started.
 * Events add or select the child fragments by tag, and toolbar and stream changes are forwarded to
 * the view model shared with the children. The selected tab is written into the arguments in
 * onStop, so a recreated fragment and its DI component start on the same tab.
 */
package org.melvorix.feed.linelive.presentation.splitlinelive

import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import org.melvorix.ui_common.dependencies.DependenciesProvider
import dependencies.componentHelper
import drawables.applyColorAttr
import arguments.BooleanArgDelegate
import arguments.IntArgument
import arguments.ObjectArgument
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.melvorix.feed.domain.linelive.models.GamesType
import org.melvorix.feed.domain.linelive.models.LineLiveScreenType
import org.melvorix.feed.impl.R
import org.melvorix.feed.impl.databinding.FragmentSplitLineLiveBinding
import di.LineLiveDependencies
import org.melvorix.feed.linelive.presentation.splitlinelive.SplitLineLiveViewModel.ButtonState
import org.melvorix.feed.linelive.presentation.splitlinelive.SplitLineLiveViewModel.ToolbarState
import org.melvorix.feed.linelive.presentation.splitlinelive.SplitLineLiveViewModel.ViewEvent as ViewAction
import org.melvorix.feed.linelive.presentation.splitlinelive.champs.ChampsFeedFragment
import org.melvorix.feed.linelive.presentation.utils.ActionExpandAdapter
import org.melvorix.feed.linelive.presentation.utils.ChildFragmentNavigator
import org.melvorix.feed.linelive.presentation.utils.onMenuItem
import org.melvorix.feed.linelive.presentation.utils.setupMenuItem
import org.melvorix.ui_common.fragment.BaseFragment
import org.melvorix.ui_common.utils.setTooltip
import org.melvorix.ui_common.viewcomponents.tabs.TabSelectedAdapter
import org.melvorix.ui_common.viewcomponents.views.search.SearchMaterialViewNew
import searchquery.SearchQueryComponent
import searchquery.SearchQueryComponentFactory
import searchquery.SearchQueryHandler
import viewbinding.viewBindingDelegate

/**
 * Acts as the SearchQueryHandler for its children by exposing the same lazily built component it
 * injects itself from.
 */
class SplitLineLiveFragment : BaseFragment(R.layout.fragment_split_line_live), SearchQueryHandler {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Built on first access, from inject() or searchQueryComponent(). That access needs an
     * attached activity, because buildComponent calls requireActivity.
     */
    private val splitLineLiveComponent: SearchQueryComponent by lazy(LazyThreadSafetyMode.NONE) {
        buildComponent()
    }

    private val viewBinding by viewBindingDelegate(FragmentSplitLineLiveBinding::bind)

    /**
     * Created through the injected factory, so it must not be touched before inject() has set
     * viewModelFactory; the lateinit would otherwise throw.
     */
    private val viewModel: SplitLineLiveViewModel by viewModels(
        factoryProducer = { viewModelFactory },
    )

    /**
     * Scoped to this fragment, the parent of the two champ lists, which take it from their parent
     * fragment: so both tabs share it.
     */
    private val secondaryViewModel: SharedChampsViewModel by viewModels(
        ownerProducer = { this },
    )

    /**
     * These three values are kept through delegates keyed by the companion constants and are
     * written once in newInstance.
     */
    private var initTabIsLive: Boolean by BooleanArgDelegate(KEY_SHOW_LIVE_TAB)
    private var gamesType: GamesType by ObjectArgument(KEY_GAMES_TYPE)
    private var sportHeaderPlaceholder by IntArgument(KEY_SPORT_HEADER_PLACEHOLDER)

    val backEnabled: Boolean = true

    private fun setupNavigation() {
        viewBinding.toolbar.setNavigationOnClickListener {
            viewModel.onBackClicked()
        }
    }

    /**
     * The action view is used as a SearchMaterialViewNew only if it is one; otherwise the search
     * callback is skipped without error. Expansion and collapse are both reported to the view
     * model.
     */
    private fun setupSearchView() {
        viewBinding.toolbar.onMenuItem(R.id.search) {
            setupMenuItem(requireContext(), false)
            applySearchView {
                searchViewCallback(this@SplitLineLiveFragment)
            }
            setOnActionExpandListener(ActionExpandAdapter(viewModel::setSearchExpanded))
        }
    }

    /**
     * The saved position written by onStop wins over the default. For example, showLiveTab = false
     * and nothing saved gives position 1, the line tab. The listener is attached only after this
     * selection, so only later user changes reach onTabSelected.
     */
    private fun setupTabs() {
        val tabLayout = viewBinding.tabLayout
        selectTab(
            arguments?.getInt(
                KEY_SAVED_TAB_POSITION,
                defaultTabPosition
            ) ?: defaultTabPosition
        )
        tabLayout.addOnTabSelectedListener(TabSelectedAdapter(viewModel::onTabSelected))
    }

    /**
     * All children go into R.id.container through ChildFragmentNavigator under their tag; the same
     * tags are later used to select them.
     */
    private fun showChildFragment(
        bindings: () -> Fragment,
        tag: String,
        enterAnim: Int,
        exitAnim: Int
    ) {
        ChildFragmentNavigator.addFragment(
            childFragmentManager,
            bindings,
            tag,
            R.id.container,
            enterAnim,
            exitAnim
        )
    }

    /**
     * The menu and tabs are set up before restored flags are applied. The flags are read only on
     * recreation, and a missing key restores as false.
     */
    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        setupSearchView()
        setupNavigation()
        setupMenu()
        setupTabs()
        savedInstanceState?.let {
            viewModel.setStreamEnabled(it.getBoolean(STREAM_STATE_RESTORE_KEY, false))
            viewModel.setMultiselectEnabled(it.getBoolean(MULTISELECT_STATE_RESTORE_KEY, false))
        }
    }

    /**
     * The result listener is registered on the parent's fragment manager with this fragment as
     * lifecycle owner. The boolean is read under the result key itself, KEY_STREAM_ENABLED, and
     * defaults to false when absent.
     */
    override fun inject() {
        super.inject()
        splitLineLiveComponent.inject(this)
        parentFragmentManager.setFragmentResultListener(
            KEY_STREAM_ENABLED,
            this
        ) { key, bundle ->
            viewModel.setStreamActivated(bundle.getBoolean(key, false))
        }
    }

    /**
     * flowWithLifecycle stops collection below STARTED and restarts it on the next start, so
     * rendering never touches a stopped view.
     */
    override fun onObserveData() {
        super.onObserveData()
        viewModel.getToolbarState()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach(::renderToolbarState)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.getEvents()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach(::renderViewAction)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * The enabled flag of disabledToolbarButton applies to both the multiselect and stream items
     * alike.
     */
    internal fun renderToolbarState(state: ToolbarState) {
        viewBinding.toolbar.apply {
            onMenuItem(R.id.multiselect) {
                updateMenuItem(state.multiselectState, state.disabledToolbarButton.enabled)
                // The champ lists of both tabs follow the switch through the shared view model.
                secondaryViewModel.setMultiselectActive(state.multiselectState.activated)
            }
            onMenuItem(R.id.stream) {
                // The icon is swapped before updateMenuItem tints it, because tintIcon works on
                // the current icon; the other order would leave the new drawable untinted.
                setIcon(translationIconRes(state.streamState.activated))
                updateMenuItem(state.streamState, state.disabledToolbarButton.enabled)
            }
        }
    }

    /**
     * The Shown events add a child fragment, while the Selected events switch to one already added
     * under the matching tag.
     */
    internal fun renderViewAction(action: ViewAction) {
        when (action) {
            ViewAction.CollapseSearch -> {
                viewBinding.toolbar.onMenuItem(R.id.search) { collapseActionView() }
            }

            ViewAction.LineTabShown -> showLineChampsFragment()
            ViewAction.LiveTabShown -> showLiveChampsFragment()
            ViewAction.LineTabSelected -> ChildFragmentNavigator.selectFragment(
                childFragmentManager,
                LINE_CHAMPS_FRAGMENT_TAG
            )

            ViewAction.LiveTabSelected -> ChildFragmentNavigator.selectFragment(
                childFragmentManager,
                LIVE_CHAMPS_FRAGMENT_TAG
            )

            is ViewAction.NotifyStreamState -> secondaryViewModel.setStreamEnabled(action.enabled)
        }
    }

    /**
     * Visibility and tint follow the button state, but enablement comes from the separate
     * toolbar-wide flag passed in.
     */
    private fun MenuItem.updateMenuItem(buttonState: ButtonState, enabled: Boolean) {
        isVisible = buttonState.visible
        tintIcon(buttonState.activated)
        isEnabled = enabled
    }

    private fun translationIconRes(enabled: Boolean): Int {
        return if (enabled)
            R.drawable.ic_translation_live_enable
        else
            R.drawable.ic_translation_live_disable
    }

    /**
     * An activated item is tinted with primaryColor, any other with controlsBackground, resolved
     * against the toolbar's context.
     */
    private fun MenuItem.tintIcon(value: Boolean) {
        icon.applyColorAttr(
            viewBinding.toolbar.context,
            if (value) R.attr.primaryColor else R.attr.controlsBackground
        )
    }

    /**
     * Only the three known item ids get tooltips; other menu items are left unchanged.
     */
    private fun setupMenu() {
        val toolbar = viewBinding.toolbar
        with(toolbar.menu) {
            for (i in 0 until size()) {
                val item = getItem(i)

                when (item.itemId) {
                    R.id.search -> item.setTooltip(getString(R.string.search))
                    R.id.stream -> item.setTooltip(getString(R.string.video_translations))
                    R.id.multiselect -> item.setTooltip(getString(R.string.multiselect))
                }
            }
        }

        toolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                // Search is consumed without action, since expanding it is handled by the action
                // view and its expand listener.
                R.id.search -> true
                R.id.stream -> {
                    viewModel.toggleStreamEnabled()
                    true
                }
                R.id.multiselect -> {
                    viewModel.toggleMultiselect()
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Any old position is removed first, so when no tab is selected (INVALID_POSITION) later reads
     * fall back to the default instead of a stale value. When there are no arguments, a new bundle
     * is created and assigned. For example, leaving on tab 0 stores 0, and isFirstTabSaved becomes
     * true on recreation.
     */
    override fun onStop() {
        val position = viewBinding.tabLayout.selectedTabPosition
        val argsBundle = arguments?.apply { remove(KEY_SAVED_TAB_POSITION) }
            ?: Bundle().also { arguments = it }
        if (position != TabLayout.Tab.INVALID_POSITION)
            argsBundle.putInt(KEY_SAVED_TAB_POSITION, position)
        super.onStop()
    }

    private fun MenuItem.applySearchView(func: SearchMaterialViewNew.() -> Unit) {
        (actionView as? SearchMaterialViewNew)?.run(func)
    }

    /**
     * Throws IllegalStateException unless the application is a DependenciesProvider whose
     * dependencies are LineLiveDependencies. The factory also receives the starting-tab flag and
     * the header placeholder.
     */
    private fun buildComponent(): SearchQueryComponent {
        val componentFactory = SearchQueryComponentFactory.builder()
        val application = requireActivity().application
        if (application !is DependenciesProvider) {
            throw IllegalStateException("Can not find dependencies provider for $this")
        }
        if (application.dependencies() !is LineLiveDependencies) {
            throw IllegalStateException("Can not find dependencies provider for $this")
        }
        return componentFactory.build(
            application.dependencies() as LineLiveDependencies,
            componentHelper(),
            isFirstTabSaved,
            sportHeaderPlaceholder
        )
    }

    /**
     * Returns the same component instance used in inject(), so children share its graph.
     */
    override fun searchQueryComponent(): SearchQueryComponent = splitLineLiveComponent

    /**
     * True when the saved position, or the default if none is saved, is 0. For example, with
     * initTabIsLive true and nothing saved, the position is 0 and this gives true.
     */
    private val isFirstTabSaved: Boolean
        get() = (arguments?.getInt(
            KEY_SAVED_TAB_POSITION,
            defaultTabPosition
        ) ?: defaultTabPosition) == 0

    // The live tab is at position 0, the line tab at position 1
    private val defaultTabPosition: Int
        get() = if (initTabIsLive) 0 else 1

    /**
     * Selects the tab only when it exists and is not already selected. Because the tab listener is
     * not attached yet, the view model is always told the position directly.
     */
    private fun selectTab(position: Int) {
        viewBinding.tabLayout
            .getTabAt(position)
            ?.takeUnless {
                it.isSelected
            }?.let {
                viewBinding.tabLayout.selectTab(it)
            }
        viewModel.setStreamPosition(position)
    }

    /**
     * Only the activated flags are saved; onInitView feeds them back through setStreamEnabled and
     * setMultiselectEnabled.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val state = viewModel.getCurrentToolbarState()
        outState.putBoolean(STREAM_STATE_RESTORE_KEY, state.streamState.activated)
        outState.putBoolean(MULTISELECT_STATE_RESTORE_KEY, state.multiselectState.activated)
        super.onSaveInstanceState(outState)
    }

    /**
     * The enter and exit animations here are swapped relative to showLiveChampsFragment.
     */
    private fun showLineChampsFragment() {
        showChildFragment(
            { ChampsFeedFragment.newInstance(LineLiveScreenType.LINE_GROUP, gamesType, sportHeaderPlaceholder) },
            LINE_CHAMPS_FRAGMENT_TAG,
            R.anim.slide_out,
            R.anim.slide_in
        )
    }

    private fun showLiveChampsFragment() {
        showChildFragment(
            { ChampsFeedFragment.newInstance(LineLiveScreenType.LIVE_GROUP, gamesType, sportHeaderPlaceholder) },
            LIVE_CHAMPS_FRAGMENT_TAG,
            R.anim.slide_in,
            R.anim.slide_out
        )
    }

    /**
     * These keys name the arguments, saved-state entries, fragment result and child tags; the
     * restore and argument keys must stay distinct so their values don't overwrite each other.
     */
    companion object {

        private const val KEY_SHOW_LIVE_TAB = "KEY_SHOW_LIVE_TAB"
        private const val KEY_GAMES_TYPE = "KEY_GAMES_TYPE"
        private const val KEY_SPORT_HEADER_PLACEHOLDER = "KEY_SPORT_HEADER_PLACEHOLDER"
        private const val KEY_SAVED_TAB_POSITION = "SAVED_TAB_POSITION"
        private const val KEY_STREAM_ENABLED = "KEY_STREAM_ENABLED"
        private const val STREAM_STATE_RESTORE_KEY = "STREAM_STATE_RESTORE_KEY"
        private const val MULTISELECT_STATE_RESTORE_KEY = "MULTISELECT_STATE_RESTORE_KEY"
        private const val LINE_CHAMPS_FRAGMENT_TAG = "LINE_CHAMPS_FRAGMENT_TAG"
        private const val LIVE_CHAMPS_FRAGMENT_TAG = "LIVE_CHAMPS_FRAGMENT_TAG"

        /**
         * No saved tab position is set here, so the first display uses the default tab chosen by
         * showLiveTab.
         */
        fun newInstance(
            showLiveTab: Boolean,
            gamesType: GamesType,
            sportHeaderPlaceholder: Int
        ): SplitLineLiveFragment {
            return SplitLineLiveFragment().apply {
                initTabIsLive = showLiveTab
                this.gamesType = gamesType
                this.sportHeaderPlaceholder = sportHeaderPlaceholder
            }
        }
    }
}
