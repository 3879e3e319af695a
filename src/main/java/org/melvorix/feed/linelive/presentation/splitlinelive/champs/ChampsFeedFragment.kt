/*
 * Shows a pull-to-refresh list of championships. The list state comes from this fragment's own
 * ChampsViewModel, while the multiselect, expanded and search query inputs come from a
 * SharedChampsViewModel held by the parent fragment. A Dagger component is built lazily from the
 * fragment arguments and injects the view model factory. The fragment renders the content,
 * selection, refreshing and one-off message states into the adapter, an empty view, a selection
 * bar and snackbars. Selected ids survive recreation by being saved as a long array and handed
 * back to the view model when the view is set up.
 */
package org.melvorix.feed.linelive.presentation.splitlinelive.champs

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import arguments.IntArgument
import arguments.ObjectArgument
import databinding.FragmentChampsFeedBinding
import dependencies.FeedDependenciesProvider
import di.ChampsComponent
import di.DaggerChampsComponent
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import org.melvorix.feed.domain.linelive.models.GamesType
import org.melvorix.feed.domain.linelive.models.LineLiveScreenType
import org.melvorix.feed.linelive.presentation.champs.adapters.ChampsFeedAdapter
import org.melvorix.feed.linelive.presentation.splitlinelive.SharedChampsViewModel
import org.melvorix.feed.linelive.presentation.utils.ScreenTypeArgument
import org.melvorix.ui_common.fragment.BaseFragment
import org.melvorix.ui_common.snackbar.createSnackbar
import org.melvorix.ui_common.snackbar.showSnackbar
import org.melvorix.ui_common.utils.configure
import org.melvorix.ui_common.utils.observeWithLifecycle
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel
import resources.Layouts
import resources.Strings
import screentypes.isLive
import org.melvorix.ui_common.viewbinding.viewBinding

class ChampsFeedFragment : BaseFragment(Layouts.fragment_champs_feed) {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewBinding by viewBinding(FragmentChampsFeedBinding::bind)

    /**
     * Built on first access, which reads the screenType, gamesType and headerPlaceholder
     * arguments, so those must already be in the arguments. LazyThreadSafetyMode.NONE does no
     * locking.
     */
    private val champsComponent: ChampsComponent by lazy(LazyThreadSafetyMode.NONE) {
        provideChampsComponent()
    }

    /**
     * Uses the injected factory, so the view model must not be touched before inject() has run.
     */
    private val viewModel: ChampsViewModel by viewModels {
        viewModelFactory
    }

    /**
     * The owner is the parent fragment, so every child of that parent gets the same instance.
     * requireParentFragment throws if this fragment has no parent.
     */
    private val sharedViewModel: SharedChampsViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    /**
     * Creating the adapter needs both champsComponent and viewModel, so the first use must come
     * after injection.
     */
    private val adapter: ChampsFeedAdapter by lazy(LazyThreadSafetyMode.NONE) {
        provideAdapter()
    }

    /**
     * These delegates store their values in the fragment arguments under the given keys, and only
     * newInstance sets them.
     */
    private var screenType: LineLiveScreenType by ScreenTypeArgument("KEY_SCREEN_TYPE")
    private var gamesType: GamesType by ObjectArgument("GAMES_TYPE_KEY")
    private var headerPlaceholder: Int by IntArgument("CHAMP_HEADER_PLACEHOLDER")

    val shouldShowBottomBar: Boolean = true

    override fun onInitView(
        savedInstanceState: Bundle?,
    ) {
        super.onInitView(savedInstanceState)
        with(viewBinding.recyclerView) {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ChampsFeedFragment.adapter
            configure()
        }
        with(viewBinding.refresh) {
            setOnRefreshListener {
                viewModel.onRefresh()
            }
        }
        with(viewBinding.selection) {
            btnCancel.setOnClickListener(::onSelectionCancelClick)
        }
        // savedInstanceState is null on first creation. The key exists only if onSaveInstanceState
        // found a Selected state.
        with(savedInstanceState) {
            this?.getLongArray("SELECTED_IDS_RESTORE_KEY")?.let {
                viewModel.restoreSelectedIds(it)
            }
        }
    }

    override fun inject() {
        super.inject()
        champsComponent.inject(this)
    }

    override fun onObserveData() {
        super.onObserveData()

        // The parent's shared inputs are forwarded into this fragment's view model, which turns
        // them into the states observed below.
        sharedViewModel.multiselectState().observeWithLifecycle(this, action = viewModel::onMultiselectChanged)
        sharedViewModel.expandedState().observeWithLifecycle(this, action = viewModel::onExpandedChanged)
        sharedViewModel.searchQueryState().observeWithLifecycle(this, action = viewModel::onSearchQueryChanged)
        // The spinner is driven only by view model state, including the refresh started by the
        // swipe listener.
        viewModel.refreshingState().observeWithLifecycle(this, action = viewBinding.refresh::setRefreshing)
        viewModel.contentState().observeWithLifecycle(this, action = ::renderContentState)
        viewModel.selectionState().observeWithLifecycle(this, action = ::renderSelectionState)
        viewModel.messageState().observeWithLifecycle(this, action = ::renderMessage)
    }

    private fun onSelectionCancelClick(
        button: View,
    ) {
        viewModel.onCancelSelectionClicked()
    }

    private fun renderContentState(
        contentState: ChampsViewModel.ContentState,
    ) {
        // Error and Empty both clear the list through showEmptyView. Items hides the empty view
        // and replaces the adapter contents.
        when (contentState) {
            is ChampsViewModel.ContentState.Items -> {
                with(adapter) {
                    adapterItems = contentState.items
                }
                viewBinding.lottieEmptyView.isVisible = false
            }

            is ChampsViewModel.ContentState.Error -> {
                showEmptyView(contentState.model)
            }

            is ChampsViewModel.ContentState.Empty -> {
                adapter.adapterItems = emptyList()
                showEmptyView(contentState.model)
            }
        }
    }

    private fun renderSelectionState(
        selectionState: ChampsViewModel.SelectionState,
    ) {
        when (selectionState) {
            ChampsViewModel.SelectionState.NoSelection -> {
                with(viewBinding.selection.root) {
                    isVisible = false
                }
                adapter.setSelectable(false)
            }

            is ChampsViewModel.SelectionState.Selected -> {
                with(viewBinding.selection.root) {
                    // The bar's visibility follows the state flag, but the adapter stays
                    // selectable even when the bar is hidden.
                    isVisible = selectionState.isVisible
                }
                // For example, 3 selected ids with a maxAllowedCount of 10 pass 3 and 10 as the
                // format arguments for the label.
                val text = getString(
                    Strings.chosen_x_of_x,
                    selectionState.ids.size,
                    selectionState.maxAllowedCount
                )
                viewBinding.selection.btnCancel.text = text
                adapter.setSelectable(true)
                adapter.setSelectedItems(selectionState.ids)
            }
        }
    }

    override fun onSaveInstanceState(
        outState: Bundle,
    ) {
        // Only a Selected state writes the key. With NoSelection nothing is stored, so the restore
        // in onInitView is skipped.
        when (val selectionState = viewModel.currentSelectionState()) {
            is ChampsViewModel.SelectionState.NoSelection -> {}
            is ChampsViewModel.SelectionState.Selected -> {
                outState.putLongArray("SELECTED_IDS_RESTORE_KEY", selectionState.ids.toLongArray())
            }
        }
        super.onSaveInstanceState(outState)
    }

    private fun renderMessage(
        message: ChampsViewModel.MessageState,
    ) {
        when (message) {
            is ChampsViewModel.MessageState.Update -> {
                // Applies an incremental change to the rows matching the given ids instead of
                // replacing the whole list.
                adapter.updateById(message.ids, message.added)
            }

            is ChampsViewModel.MessageState.SelectOnlySome -> {
                val text = getString(Strings.select_only_some_game)
                // The string resource is filled with message.count through String.format before
                // the snackbar is shown on the fragment's root view.
                createSnackbar(
                    requireView(), String.format(text, message.count)
                ).show()
            }

            ChampsViewModel.MessageState.ExceededLimit -> {
                showSnackbar(Strings.exceeded_games_in_favor)
            }
        }
    }

    private fun provideChampsComponent(): ChampsComponent {
        // The screen type is reduced to a group variant: any live type maps to LIVE_GROUP, and
        // every other type maps to LINE_GROUP.
        return DaggerChampsComponent
            .factory()
            .create(
                FeedDependenciesProvider.provide(this),
                if (screenType.isLive) {
                    LineLiveScreenType.LIVE_GROUP
                } else {
                    LineLiveScreenType.LINE_GROUP
                },
                gamesType,
                headerPlaceholder
            )
    }

    private fun provideAdapter(): ChampsFeedAdapter {
        // The delegate manager comes from the component. Row clicks, selection changes and
        // favorite toggles are sent back into the view model through these references.
        return ChampsFeedAdapter(
            champsComponent.delegateManager(),
            viewModel::onChampClicked,
            viewModel::onChampSelected,
            viewModel::onChampUnselected,
            viewModel::onAllChampsUnselected,
            viewModel::onFavoriteStateChanged,
        )
    }

    /**
     * Shows the configured animation model and empties the list, so stale rows never appear behind
     * the empty view.
     */
    private fun showEmptyView(model: EmptyViewModel) {
        with(viewBinding.lottieEmptyView) {
            setLottieConfig(model)
            isVisible = true
        }
        adapter.adapterItems = emptyList()
    }

    companion object {
        fun newInstance(
            screenType: LineLiveScreenType,
            gamesType: GamesType,
            headerPlaceholder: Int,
        ): ChampsFeedFragment {
            // Assigning these properties writes them into the fragment arguments, so they are
            // available again when the fragment is recreated.
            return ChampsFeedFragment().apply {
                this.screenType = screenType
                this.gamesType = gamesType
                this.headerPlaceholder = headerPlaceholder
            }
        }
    }
}
