/*
 * Shows sports grouped by country: a horizontal list of countries and a vertical list of sports,
 * each filled from flows of this fragment's own view model, plus a bottom bar that counts selected
 * items. `newInstance` sets the screen type. The DI component reads it when first built and
 * supplies the view model factory. A `FeedsSharedViewModel`, found through
 * `FeedsSharedViewModelOwner`, receives title, screen state and bar visibility and feeds back
 * enabled state and search query. Custom view actions carrying sport ids, a country id and a title
 * are passed on to that shared model.
 */
package org.melvorix.feed.linelive.presentation.feeds.child.sports.bycountries

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import countriesadapter.CountriesAdapter
import di.LineLiveDependencies
import feedresources.R
import kotlin.LazyThreadSafetyMode
import org.melvorix.feed.domain.linelive.models.LineLiveScreenType
import org.melvorix.feed.impl.databinding.FragmentDesignSystemSportsByCountryOldBinding
import org.melvorix.feed.linelive.presentation.feeds.child.AbstractItemsDesignSystemViewModel
import org.melvorix.feed.linelive.presentation.feeds.screen.FeedsSharedViewModel
import org.melvorix.feed.linelive.presentation.utils.ScreenTypeArgument
import org.melvorix.feed.presentation.linelive.models.ScreenState
import org.melvorix.ui_common.dependencies.getDependenciesProvider
import org.melvorix.ui_common.fragment.BaseFragment
import org.melvorix.ui_common.utils.AndroidUtilities
import org.melvorix.ui_common.utils.observeWithLifecycle
import org.melvorix.ui_common.viewbinding.viewBinding
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel
import org.melvorix.ui_common.viewcomponents.recycler.decorators.SpacingItemDecoration
import sharedowner.FeedsSharedViewModelOwner
import sportsadapter.SportsAdapter
import sportsdi.SportsByCountryComponent
import sportsdi.SportsByCountryComponentFactory
import uistrings.UiStrings

class SportsByCountryDesignSystemFragmentOld :
    BaseFragment(R.layout.fragment_design_system_sports_by_country_old) {

    /**
     * Fixed at true, so `isToolbarShown` always returns true.
     */
    private val showToolbar: Boolean = true

    /**
     * Built on first access and needs `screenType` already set, so create instances through
     * `newInstance`.
     */
    private val component: SportsByCountryComponent by lazy(LazyThreadSafetyMode.NONE) {
        SportsByCountryComponentFactory(getDependenciesProvider().dependencies() as LineLiveDependencies).create(screenType)
    }

    val viewBinding by viewBinding(FragmentDesignSystemSportsByCountryOldBinding::bind)

    /**
     * The bound reference `viewModel::onCountryClick` is evaluated when the adapter is built.
     * First access therefore creates the view model and, through its factory, the component.
     */
    private val countriesAdapter by lazy(LazyThreadSafetyMode.NONE) { createCountriesAdapter() }

    /**
     * First touched in `onCreate`, which also resolves the view model through the bound
     * `onSportSelectClick` reference. The same adapter instance is reused across view recreations.
     */
    val sportsAdapter: SportsAdapter by lazy(LazyThreadSafetyMode.NONE) { createSportsAdapter() }

    /**
     * The factory comes from the component, so the first access builds the component and reads
     * `screenType`.
     */
    private val viewModel: SportsByCountryDesignSystemViewModel by viewModels(
        factoryProducer = { createSavedStateFactory() }
    )

    /**
     * Scoped to the owner that `FeedsSharedViewModelOwner` finds for this fragment, not to the
     * fragment itself. Other screens under that owner share the instance.
     */
    private val feedsSharedViewModel: FeedsSharedViewModel by viewModels(ownerProducer = {
        viewModelStoreOwner()
    })

    /**
     * Backed by the `ScreenTypeArgument` delegate under `SCREEN_TYPE_KEY`. `onSetScreenType`,
     * called from `newInstance`, is the only shown writer.
     */
    private var screenType: LineLiveScreenType by ScreenTypeArgument(
        "SCREEN_TYPE_KEY"
    )

    private fun createSavedStateFactory() = createViewModelFactory()

    private fun createCountriesAdapter() = CountriesAdapter(viewModel::onCountryClick)

    private fun createViewModelFactory() = component.viewModelFactory()

    private fun createSportsAdapter(): SportsAdapter {
        // Item clicks go through `onSportClick` to add a source tag. Select clicks go straight to
        // the view model.
        val adapter = SportsAdapter(
            onItemClick = { sportId -> onSportClick(sportId) },
            onSelectClick = viewModel::onSportSelectClick
        )
        // With this policy `RecyclerView` holds back restoring saved scroll state until the
        // adapter has items. A list that arrives after the view is recreated still gets its old
        // position back.
        adapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        return adapter
    }

    private fun onSportClick(sportId: Long) {
        // The class simple name is passed as a source tag alongside the sport id.
        viewModel.onSportClick(SportsByCountryDesignSystemFragmentOld::class.java.simpleName, sportId)
    }

    private fun viewModelStoreOwner() = FeedsSharedViewModelOwner.find(this)

    private fun onSetScreenType(screenType: LineLiveScreenType) {
        this.screenType = screenType
    }

    private fun onFilterClick(view: View) {
        viewModel.onFilterClick()
    }

    private fun onEnabledStateChanged(enabled: Boolean) {
        viewModel.onEnabledStateChanged(enabled)
    }

    private fun showLottie(lottieConfig: EmptyViewModel) {
        viewBinding.lottieEmptyView.setLottieConfig(lottieConfig)
        viewBinding.lottieEmptyView.isVisible = true
    }

    private fun hideLottie() {
        viewBinding.lottieEmptyView.isVisible = false
    }

    private fun onFirstButtonClick(view: View) {
        viewModel.onBottomBarButtonClick()
    }

    /**
     * For `Visible` with `selectedCount` 3 and `maxCount` 10, both numbers are formatted into
     * `select_items_max` for the first button's text. `Hidden` hides the whole group and leaves
     * the text unchanged.
     */
    private fun updateBottomBar(state: SportsByCountryDesignSystemViewModel.BottomBarState) = when (state) {
        is SportsByCountryDesignSystemViewModel.BottomBarState.Hidden -> {
            viewBinding.bottomBarGroup.isVisible = false
        }
        is SportsByCountryDesignSystemViewModel.BottomBarState.Visible -> {
            viewBinding.bottomBarGroup.isVisible = true
            viewBinding.bottomBar.setFirstButtonText(
                getString(
                    UiStrings.select_items_max,
                    state.selectedCount,
                    state.maxCount
                )
            )
        }
    }

    /**
     * `Custom` is the only branch, so every action is handed on to `handleCustomAction`.
     */
    private fun handleItemsAction(action: AbstractItemsDesignSystemViewModel.ViewAction) = when (action) {
        is AbstractItemsDesignSystemViewModel.ViewAction.Custom -> {
            handleCustomAction(action.customAction)
        }
    }

    private fun handleCustomAction(customAction: AbstractItemsDesignSystemViewModel.ViewAction.CustomAction) {
        // Custom actions of other types are ignored and never reach the shared model.
        if (customAction is SportsByCountryCustomAction) {
            feedsSharedViewModel.onSportsByCountryAction(
                customAction.sportIds,
                customAction.countryId,
                customAction.title
            )
        }
    }

    /**
     * `Empty` and `Error` both show the same empty view, each with its own Lottie config.
     * `Content` just hides that view.
     */
    private fun handleState(state: AbstractItemsDesignSystemViewModel.ItemsState) = when(state) {
        is AbstractItemsDesignSystemViewModel.ItemsState.Content -> {
            hideLottie()
        }
        is AbstractItemsDesignSystemViewModel.ItemsState.Empty -> {
            showLottie(state.lottieConfig)
        }
        is AbstractItemsDesignSystemViewModel.ItemsState.Error -> {
            showLottie(state.lottieConfig)
        }
    }

    fun isToolbarShown() = showToolbar

    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        viewBinding.recyclerSports.run {
            adapter = sportsAdapter
            layoutManager = LinearLayoutManager(context)
        }
        // Unlike the sports list, no layout manager is assigned here.
        viewBinding.recyclerCountries.run {
            adapter = countriesAdapter
            // 8 dp is converted to pixels for the current screen density and used as horizontal
            // spacing between country items.
            addItemDecoration(SpacingItemDecoration(AndroidUtilities.dp(context, 8f), orientation = RecyclerView.HORIZONTAL))
        }
        viewBinding.filter.setOnClickListener(::onFilterClick)
        viewBinding.swipeRefreshView.setOnRefreshListener {
            viewModel.refresh()
        }
        viewBinding.bottomBar.setFirstButtonClickListener(::onFirstButtonClick)
        // Runs each time the view is created, so returning to this screen shows the bottom bar
        // again and hides the title.
        feedsSharedViewModel.updateBottomBarVisibility(bottomBarVisible = true)
        feedsSharedViewModel.updateTitleVisibility(titleVisible = false)
    }

    override fun onObserveData() {
        super.onObserveData()
        // These observers are tied to the view phase with state `STARTED`. They are registered
        // again on each view creation.
        viewModel.refreshingState().observeWithLifecycle(this, Lifecycle.State.STARTED, viewBinding.swipeRefreshView::setRefreshing)
        viewModel.itemsState().observeWithLifecycle(this, Lifecycle.State.STARTED, ::handleState)
        viewModel.viewActions().observeWithLifecycle(this, Lifecycle.State.STARTED, ::handleItemsAction)
        viewModel.bottomBarState().observeWithLifecycle(this, Lifecycle.State.STARTED, ::updateBottomBar)
        // Countries are observed only from here. Sports are observed from `onCreate` and keep
        // updating their adapter even while no view exists.
        viewModel.countries().observeWithLifecycle(this, Lifecycle.State.STARTED, countriesAdapter::submitList)
        // Screen state and title are pushed to the shared model whenever data observation begins.
        // That keeps the shared model aligned after the view is rebuilt.
        feedsSharedViewModel.setScreenState(ScreenState.SPORTS)
        feedsSharedViewModel.setTitle(getString(UiStrings.bets_on_yours))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed with the fragment's own lifecycle, not the view's, since no view exists yet
        feedsSharedViewModel.enabledStateFlow().observeWithLifecycle(this as LifecycleOwner, Lifecycle.State.CREATED) {
            onEnabledStateChanged(it)
        }
        feedsSharedViewModel.searchQueryFlow().observeWithLifecycle(this as LifecycleOwner, Lifecycle.State.CREATED) {
            viewModel.onSearchQueryChanged(it)
        }
        // `sportsAdapter` receives lists from creation onward. A recreated view gets an already
        // filled adapter in `onInitView`.
        viewModel.sports().observeWithLifecycle(this as LifecycleOwner, Lifecycle.State.CREATED, sportsAdapter::submitList)
    }

    override fun onDestroyView() {
        // The adapters outlive the view. Detaching them before the view is destroyed stops them from
        // keeping the old RecyclerViews referenced.
        viewBinding.recyclerSports.adapter = null
        viewBinding.recyclerCountries.adapter = null
        super.onDestroyView()
    }

    companion object {

        fun newInstance(
            screenType: LineLiveScreenType
        ): SportsByCountryDesignSystemFragmentOld {
            return SportsByCountryDesignSystemFragmentOld().apply {
                // Set before the fragment is returned and attached, so `screenType` is in place
                // when the component is first built.
                onSetScreenType(screenType)
            }
        }

    }
}
