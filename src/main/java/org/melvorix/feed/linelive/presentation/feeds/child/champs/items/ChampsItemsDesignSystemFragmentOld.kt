/*
 * Shows a list of championships in a RecyclerView with pull-to-refresh, an empty or error
 * animation in place of the list, and a bottom bar for confirming a selection. newInstance stores
 * the screen's inputs in arguments, and these are read when the DI component is first built from
 * the application's dependency map. That component injects the snackbar manager and supplies the
 * view model factory. onInitView wires the views and marks champs as opened in the shared feeds
 * view model, which is scoped to the owner returned by FeedsSharedViewModelOwner.find.
 * onObserveData links this fragment's view model flows and the shared view model's flows to the
 * views, and adapter callbacks feed back into the view model.
 */
package org.melvorix.feed.linelive.presentation.feeds.child.champs.items

import sportmodels.toSportsScreenType

import org.melvorix.ui_common.fragment.BaseFragment

import arguments.BooleanArgDelegate
import arguments.ListArgument
import arguments.LongArrayArgDelegate

import champdi.ChampsItemsComponent
import champdi.ChampsItemsComponentFactory

import champmodels.ChampModel

import champuimodels.ChampGroupUiModel
import champuimodels.ChampTitleUiModel
import champuimodels.ChampUiModel

import org.melvorix.ui_common.viewbinding.viewBinding

import dependencies.ComponentProvider
import router.RouterProvider

import feedbinding.FragmentChampsFeedDesignSystemOldBinding

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import javax.inject.Inject

import sharedowner.FeedsSharedViewModelOwner

import snackbar.SnackbarManager

import snackbarmodel.SnackbarModel
import snackbarmodel.SnackbarType

import uimodels.UiItem

import org.melvorix.feed.domain.linelive.models.LineLiveScreenType
import org.melvorix.feed.domain.models.LiveExpressTabType
import org.melvorix.feed.linelive.presentation.feeds.child.AbstractItemsDesignSystemViewModel
import org.melvorix.feed.linelive.presentation.feeds.child.champs.adapters_old.ChampsAdapter
import org.melvorix.feed.linelive.presentation.feeds.screen.FeedsSharedViewModel
import org.melvorix.feed.presentation.linelive.models.ScreenState
import org.melvorix.feed.linelive.presentation.utils.ScreenTypeArgument
import org.melvorix.ui_common.utils.applyDefaultSettings
import org.melvorix.ui_common.utils.observeWithLifecycle
import org.melvorix.ui_common.viewcomponents.recycler.decorators.SpacingItemDecoration
import org.melvorix.ui_common.viewcomponents.recycler.decorators.SpacingItemDecorationBias
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel
import org.melvorix.client.R as commonres
import org.melvorix.client.R as feedres

class ChampsItemsDesignSystemFragmentOld :
    BaseFragment(feedres.layout.fragment_champs_feed_design_system_old) {

    /**
     * Each of these five is written only by newInstance, under its own key, and read by
     * createDependency when the component is built.
     */
    private var addCyberFlag by BooleanArgDelegate(key = "KEY_ADD_CYBER_FLAG")
    private var champIds by LongArrayArgDelegate(key = "KEY_CHAMP_IDS")
    private var countries by ListArgument<Int>(key = "COUNTRIES_KEY")
    private var screenType: LineLiveScreenType by ScreenTypeArgument(key = "SCREEN_TYPE_KEY")
    private var top by BooleanArgDelegate(key = "TOP_KEY")

    val fragmentVisible = true

    /**
     * Built on first access, normally from inject(). It needs an attached activity and the
     * arguments already set, because createDependency calls requireActivity and reads them.
     */
    private val lazyDependency: ChampsItemsComponent by lazy { createDependency() }

    /**
     * Scoped to the owner found for this fragment rather than to the fragment itself, so other
     * screens under that owner get the same instance.
     */
    private val feedsSharedViewModel: FeedsSharedViewModel by viewModels(
        ownerProducer = { FeedsSharedViewModelOwner.find(this) }
    )

    /**
     * Filled by lazyDependency.inject(this) in inject() and used only to show ShowMessage actions.
     */
    @Inject
    lateinit var snackbarManager: SnackbarManager

    private val viewBinding by viewBinding(FragmentChampsFeedDesignSystemOldBinding::bind)

    /**
     * Created on first use in onInitView; the bound references viewModel::onFavoriteClick and
     * viewModel::onBetBlockClick force the view model to be created at that moment.
     */
    private val adapter by lazy { provideAdapter() }

    /**
     * The factory comes from the component, so the first access here also builds lazyDependency if
     * inject() has not yet run.
     */
    private val viewModel: ChampsItemsDesignSystemViewModelOld by viewModels {
        viewModelFactory()
    }

    /**
     * Each safe call and as? cast turns a missing application provider, a missing map entry or a
     * wrong type into null, and any null ends in IllegalStateException. The LongArray becomes a
     * list, and countries becomes a set, so repeated country ids collapse to one.
     */
    private fun createDependency(): ChampsItemsComponent =
        ((requireActivity().application as? ComponentProvider)
            ?.dependencyMap()
            ?.get(ChampsItemsComponentFactory::class.java)
            ?.get() as? ChampsItemsComponentFactory)
            ?.let { dependencyFactory ->
                dependencyFactory.create(
                    RouterProvider.getRouter(this),
                    champIds.toList(),
                    screenType,
                    countries.toSet(),
                    addCyberFlag,
                    top
                )
            } ?: throw IllegalStateException("Cannot create dependency ${ChampsItemsComponentFactory::class.java}")

    private fun viewModelFactory(): ViewModelProvider.Factory =
        lazyDependency.viewModelFactory()

    override fun onInitView(savedInstanceState: Bundle?) = with(viewBinding) {
        super.onInitView(savedInstanceState)
        with(recycler) {
            // With no animator, each setItems is drawn without change animations.
            itemAnimator = null
            layoutManager = LinearLayoutManager(context)
            adapter = this@ChampsItemsDesignSystemFragmentOld.adapter
            applyDefaultSettings()
            // Adds space_6 pixels of spacing, but only after items for which isUnit returns true.
            addItemDecoration(
                SpacingItemDecoration(
                    space = resources.getDimensionPixelSize(commonres.dimen.space_6),
                    orientation = 1,
                    spacingItemDecorationBias = SpacingItemDecorationBias.ZERO_BIAS,
                    checkForNecessaryAddSpacing = { it.isUnit() }
                )
            )
        }

        // A pull only asks the view model to reload; the spinner itself is driven by
        // refreshingState in onObserveData.
        swipeRefresh.setOnRefreshListener {
            viewModel.refresh()
        }

        // Read once when the view is set up, so the button keeps this value even if the shared
        // screen type changes later. If the screen type is null the value is an empty string.
        val analyticsName = feedsSharedViewModel.currentScreenType()?.toSportsScreenType()?.value.orEmpty()

        selectBottomBar.setFirstButtonClickListener {
            onFirstButtonClick(analyticsName, it)
        }

        // The live-group flag is set only for LIVE_GROUP screens; for other types it is left as it
        // was.
        feedsSharedViewModel.setChampsOpened(true)
        if (screenType == LineLiveScreenType.LIVE_GROUP) {
            feedsSharedViewModel.setLiveGroupOpened(true)
        }
    }

    /**
     * The clicked view is not used; the class simple name is passed as the source of the
     * confirmation.
     */
    private fun onFirstButtonClick(analyticsName: String, view: View) {
        viewModel.onConfirmSelectionClick(
            ChampsItemsDesignSystemFragmentOld::class.java.simpleName,
            analyticsName
        )
    }

    // Decides which items get spacing from the item decoration
    private fun Any.isUnit(): Boolean = this is ChampTitleUiModel
            || this is ChampGroupUiModel && !this.isExpanded()
            || this is ChampUiModel && this.isLastInGroup()

    /**
     * This call is usually the first access of lazyDependency, so it is where the component gets
     * built.
     */
    override fun inject() {
        super.inject()
        lazyDependency.inject(this)
    }

    /**
     * Every subscription is tied to this fragment's lifecycle. The screen state is set to CHAMPS
     * only after all the subscriptions are in place.
     */
    override fun onObserveData() {
        super.onObserveData()

        viewModel.itemsFlow().observeWithLifecycle(this) {
            showItems(it)
        }

        viewModel.viewActions().observeWithLifecycle(this) { handleAction(it) }

        viewModel.refreshingState().observeWithLifecycle(this) {
            setRefreshing(it)
        }

        viewModel.selectionStateFlow().observeWithLifecycle(this) {
            showSelection(it)
        }

        viewModel.itemsState().observeWithLifecycle(this) { stateHandle ->
            handleState(stateHandle)
        }

        // Collected only while RESUMED, so onScreenShown is reported only while this fragment is
        // in the foreground.
        feedsSharedViewModel.screenVisibleFlow().observeWithLifecycle(this, Lifecycle.State.RESUMED) {
            updateAnalytics(it)
        }

        // Each query from the shared search is forwarded to this view model to filter the list.
        feedsSharedViewModel.searchQueryFlow().observeWithLifecycle(this) {
            viewModel.onSearchQueryChanged(it)
        }

        feedsSharedViewModel.setScreenState(ScreenState.CHAMPS)
    }

    /**
     * The button gets wrap-content width, a height of size_40 and horizontal padding of space_12
     * before the view is shown in place of the list.
     */
    private fun showLottie(lottieConfig: EmptyViewModel) = with(viewBinding) {
        recycler.isVisible = false
        lottieEmptyView.setLottieConfig(lottieConfig)
        lottieEmptyView.setButtonSizeLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            lottieEmptyView.resources.getDimensionPixelSize(commonres.dimen.size_40)
        )
        lottieEmptyView.setButtonPaddingHorizontal(lottieEmptyView.resources.getDimensionPixelSize(commonres.dimen.space_12))
        lottieEmptyView.isVisible = true
    }

    private fun showRecycler() = with(viewBinding) {
        recycler.isVisible = true
        lottieEmptyView.isVisible = false
    }

    private fun setRefreshing(isLoading: Boolean) = with(viewBinding) {
        swipeRefresh.isRefreshing = isLoading
    }

    private fun showItems(items: List<UiItem>) {
        adapter.setItems(items)
    }

    private fun updateAnalytics(isNotEmpty: Boolean) {
        viewModel.onScreenShown(
            ChampsItemsDesignSystemFragmentOld::class.java.simpleName,
            feedsSharedViewModel.currentScreenType()?.toSportsScreenType()?.value.orEmpty(),
            isNotEmpty
        )
    }

    /**
     * Empty and Error both hide the list and show an animation, each with the config carried by
     * its own state; Content brings the list back.
     */
    private fun handleState(state: AbstractItemsDesignSystemViewModel.ItemsState) {
        when (state) {
            is AbstractItemsDesignSystemViewModel.ItemsState.Empty -> showLottie(state.lottieConfig)
            is AbstractItemsDesignSystemViewModel.ItemsState.Error -> showLottie(state.lottieConfig)
            AbstractItemsDesignSystemViewModel.ItemsState.Content -> showRecycler()
        }
    }

    private fun handleAction(action: AbstractItemsDesignSystemViewModel.ViewAction) {
        when (action) {
            is AbstractItemsDesignSystemViewModel.ViewAction.Custom -> handleCustomAction(action.customAction)
        }
    }

    /**
     * Only ChampsCustomAction is matched, so custom actions of any other type are ignored.
     */
    private fun handleCustomAction(customAction: AbstractItemsDesignSystemViewModel.ViewAction.CustomAction) {
        when (customAction) {
            is ChampsItemsDesignSystemViewModelOld.ChampsCustomAction -> {
                when (customAction) {
                    is ChampsItemsDesignSystemViewModelOld.ChampsCustomAction.ShowGames -> changeCustomAction(
                        customAction
                    )

                    is ChampsItemsDesignSystemViewModelOld.ChampsCustomAction.OpenChamp -> openCustomAction(
                        customAction
                    )

                    is ChampsItemsDesignSystemViewModelOld.ChampsCustomAction.ShowMessage -> {
                        // The message is a string resource id, resolved here and shown as an Info
                        // snackbar.
                        val string = getString(customAction.messageRes)
                        snackbarManager.show(SnackbarModel(SnackbarType.Info, string), this)
                    }
                }
            }
        }
    }

    /**
     * The bar is shown only when selection is enabled and at least one item is selected. For
     * example, with 3 items selected the button text is formatted from "3" and the fixed "10".
     */
    private fun showSelection(state: ChampsItemsDesignSystemViewModelOld.SelectionState) = with(viewBinding) {
        bottomBarGroup.isVisible = state.isSelectionEnabled && state.selectedItems.isNotEmpty()
        val selectedText = state.selectedItems.size.toString()
        val firstButtonText = getString(commonres.string.select_items_max, selectedText, "10")
        selectBottomBar.setFirstButtonText(firstButtonText)
    }

    /**
     * Navigation to the games list is done by the shared view model, not by this fragment.
     */
    private fun changeCustomAction(customAction: ChampsItemsDesignSystemViewModelOld.ChampsCustomAction.ShowGames) =
        with(customAction) {
            feedsSharedViewModel.showGames(champIds, screenType, title)
        }

    private fun openCustomAction(customAction: ChampsItemsDesignSystemViewModelOld.ChampsCustomAction.OpenChamp) =
        with(customAction) {
            feedsSharedViewModel.openChamp(sportId, champId, title)
        }

    private fun provideAdapter() = ChampsAdapter(
        onItemClick = ::onItemClick,
        onExpressClick = ::onExpressClick,
        onFavoriteClick = viewModel::onFavoriteClick,
        onItemCheck = ::onModelClick,
        onBetBlockClick = viewModel::onBetBlockClick,
    )

    /**
     * champSport is not forwarded; only the id and this class's simple name reach the view model.
     */
    private fun onItemClick(id: Long, champSport: String) {
        viewModel.onChampClick(id, ChampsItemsDesignSystemFragmentOld::class.java.simpleName)
    }

    private fun onExpressClick(
        id: Long,
        champSportId: Long,
        typeExpress: LiveExpressTabType,
        title: String
    ) {
        viewModel.onExpressClick(
            id,
            champSportId,
            typeExpress,
            title,
            ChampsItemsDesignSystemFragmentOld::class.java.simpleName
        )
    }

    /**
     * Called when an item's checkbox changes, and it passes the model together with its new
     * checked state.
     */
    private fun onModelClick(
        model: ChampModel,
        isChecked: Boolean
    ) {
        viewModel.onChampCheck(model, isChecked, ChampsItemsDesignSystemFragmentOld::class.java.simpleName)
    }

    /**
     * Detaching the adapter stops the destroyed RecyclerView from holding it. The adapter itself
     * lives as long as the fragment and is attached again in the next onInitView.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        viewBinding.recycler.adapter = null
    }

    companion object {

        /**
         * The list is stored as a LongArray and the set as a list in its iteration order;
         * createDependency converts them back.
         */
        fun newInstance(
            champIds: List<Long>,
            screenType: LineLiveScreenType,
            addCyberFlag: Boolean,
            countries: Set<Int>,
            top: Boolean,
        ) = ChampsItemsDesignSystemFragmentOld().apply {
            this.champIds = champIds.toLongArray()
            this.screenType = screenType
            this.addCyberFlag = addCyberFlag
            this.countries = countries.toList()
            this.top = top
        }
    }
}
