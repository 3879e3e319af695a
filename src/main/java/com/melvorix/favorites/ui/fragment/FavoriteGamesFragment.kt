/*
 * Shows the user's favorite games in two RecyclerViews, a main list and a live-top list. Each list
 * has its own FavoritesLineLiveGamesAdapter, whose taps go to FavoriteGamesPresenter and, for
 * bets, to MakeBetRequestPresenter. Dependencies come from the application's component, Moxy
 * builds both presenters through the injected factories, and initViews wires the lists, spacing
 * and dialog result listeners. The presenter pushes whole lists and single-item changes back
 * through the view methods, and its updates run only between onResume and onPause. The clear
 * action asks for confirmation in a dialog, and the result under its key makes the presenter clear
 * the games and tells the parent that games are gone.
 */
package com.melvorix.favorites.ui.fragment

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ag.FragmentFavoritesGamesBinding
import bg.FavoriteGamesComponent
import bg.FavoriteGamesComponentProvider
import bg.FavoriteGamesPresenterFactory
import cg.FavoritesNavigator
import com.melvorix.favorites.base.ui.adapters.FavoritesLineLiveGamesAdapter
import com.melvorix.favorites.base.ui.adapters.GridSpacingDecoration
import com.melvorix.favorites.base.ui.adapters.LinearSpacingDecoration
import com.melvorix.favorites.presenters.FavoriteGamesPresenter
import com.melvorix.favorites.ui.fragment.views.FavoriteGamesView
import com.melvorix.onexcore.utils.DateFormatter
import com.melvorix.zip.model.bet.BetInfo
import com.melvorix.zip.model.bet.SingleBetGame
import navigation.FragmentHelper.router
import hg.BetTypeChecker
import hg.LongTapBetDelegate
import org.melvorix.ui_common.viewbinding.viewBinding
import javax.inject.Inject
import lineitems.RelatedGameItem
import makebetrequest.MakeBetRequestPresenterFactory
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.melvorix.analytics.domain.AnalyticsEventModel
import org.melvorix.makebet.request.presentation.MakeBetRequestPresenter
import org.melvorix.makebet.request.presentation.MakeBetRequestView
import org.melvorix.ui_common.moxy.fragments.IntellijFragment
import org.melvorix.ui_common.utils.AndroidUtilities
import org.melvorix.ui_common.utils.IconsHelper
import org.melvorix.ui_common.utils.setFragmentResultListener
import org.melvorix.ui_common.utils.setPaddings
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialog
import org.melvorix.ui_common.viewcomponents.recycler.baseline.BaseLineLiveAdapter
import org.melvorix.ui_common.viewcomponents.recycler.baseline.GameUtilsProvider
import org.melvorix.ui_common.viewcomponents.recycler.baseline.ImageManager
import xf.R
import zf.DecorationSpacing
import zf.GameViewTypes

class FavoriteGamesFragment :
    IntellijFragment(),
    FavoriteGamesView,
    MakeBetRequestView {

    /**
     * Returned by isLiveMode; it stays false unless set from outside this class.
     */
    var liveMode: Boolean = false

    @Inject
    lateinit var iconsHelper: IconsHelper

    @Inject
    lateinit var imageManager: ImageManager

    @Inject
    lateinit var gameUtilsProvider: GameUtilsProvider

    @Inject
    lateinit var favoriteGamesPresenterFactory: FavoriteGamesPresenterFactory

    @Inject
    lateinit var makeBetRequestPresenterFactory: MakeBetRequestPresenterFactory

    @Inject
    lateinit var longTapBetDelegate: LongTapBetDelegate

    @Inject
    lateinit var favoritesNavigator: FavoritesNavigator

    @Inject
    lateinit var betTypeChecker: BetTypeChecker

    @Inject
    lateinit var dateFormatter: DateFormatter

    /**
     * Resolved on first use by casting the Application, so an application that does not implement
     * FavoriteGamesComponentProvider makes this throw ClassCastException.
     */
    private val favoriteGamesComponent: FavoriteGamesComponent by lazy {
        (requireActivity().application as FavoriteGamesComponentProvider).favoriteGamesComponent()
    }

    private val viewBinding: FragmentFavoritesGamesBinding by viewBinding(FragmentFavoritesGamesBinding::bind)

    /**
     * Read again on every access, so each GridLayoutManager gets 2 columns in tablet landscape and
     * 1 otherwise, fixed at the moment it is built.
     */
    private val spanCount: Int
        get() = if (AndroidUtilities.isTabletLandscape(requireContext())) 2 else 1

    /**
     * Built lazily on first access in initGamesRecycler. The bound references such as
     * presenter::itemClick read presenter at construction, so both presenters must already exist
     * by then.
     */
    private val gamesAdapter: FavoritesLineLiveGamesAdapter by lazy {
        // A bet tap first reports the game to FavoriteGamesPresenter, then starts a bet request
        // with an UNKNOWN entry point; a long tap goes only to LongTapBetDelegate.
        FavoritesLineLiveGamesAdapter(
            iconsHelper = iconsHelper,
            imageManager = imageManager,
            gameUtilsProvider = gameUtilsProvider,
            itemClickListener = presenter::itemClick,
            notificationClick = presenter::notificationClick,
            favoriteClick = presenter::favoriteClick,
            videoClick = presenter::videoClick,
            betClick = { game, betZip ->
                presenter.onBetClick(game)
                makeBetRequestPresenter.makeBetRequest(
                    game,
                    betZip,
                    AnalyticsEventModel.EntryPointType.UNKNOWN
                )
            },
            betLongClick = { game, betZip ->
                longTapBetDelegate.onLongTap(
                    game,
                    betZip
                )
            },
            isBetEventGroup = betTypeChecker.check(),
            dateFormatter = dateFormatter,
        )
    }

    /**
     * Same setup as gamesAdapter, except that favorite taps in this list reach the presenter
     * through favoriteClickTop instead of favoriteClick.
     */
    private val liveTopAdapter: FavoritesLineLiveGamesAdapter by lazy {
        FavoritesLineLiveGamesAdapter(
            iconsHelper = iconsHelper,
            imageManager = imageManager,
            gameUtilsProvider = gameUtilsProvider,
            itemClickListener = presenter::itemClick,
            notificationClick = presenter::notificationClick,
            favoriteClick = presenter::favoriteClickTop,
            videoClick = presenter::videoClick,
            betClick = { game, betZip ->
                presenter.onBetClick(game)
                makeBetRequestPresenter.makeBetRequest(
                    game,
                    betZip,
                    AnalyticsEventModel.EntryPointType.UNKNOWN
                )
            },
            betLongClick = { game, betZip ->
                longTapBetDelegate.onLongTap(
                    game,
                    betZip
                )
            },
            isBetEventGroup = betTypeChecker.check(),
            dateFormatter = dateFormatter,
        )
    }

    /**
     * Created by Moxy through providePresenter and provideMakeBetRequestPresenter below.
     */
    @InjectPresenter
    lateinit var presenter: FavoriteGamesPresenter

    @InjectPresenter
    lateinit var makeBetRequestPresenter: MakeBetRequestPresenter

    override val statusBarColor = R.attr.statusBarColor

    override fun getLayoutId() = R.layout.fragment_favorites_games

    override fun getTitleRes(): Int = R.string.favorites_name

    /**
     * Each recycler gets its adapter and GridLayoutManager before setupSpanLookup casts that
     * manager, and decorations are added once for each created view.
     */
    override fun initViews() {
        setHasOptionsMenu(true)

        // Passes the same tablet-landscape check that drives spanCount, padding and the choice of
        // decoration.
        presenter.updateTabletMode(AndroidUtilities.isTabletLandscape(requireContext()))
        initGamesRecycler()
        initLiveTopRecycler()
        addItemDecorations()
        initClearDialogListener()
        // The key matches the replaceDialogTag passed in showCouponReplaceDialog; a result under
        // it makes the bet presenter replace the coupon.
        setFragmentResultListener("REQUEST_COUPON_REPLACE") {
            makeBetRequestPresenter.replaceCoupon()
        }
    }

    override fun injectDependencies() {
        favoriteGamesComponent.inject(this)
    }

    override fun updateGame(old: RelatedGameItem, new: RelatedGameItem) {
        gamesAdapter.updateItem(old, new)
    }

    override fun updateLiveTopGame(old: RelatedGameItem, new: RelatedGameItem) {
        liveTopAdapter.updateItem(old, new)
    }

    override fun showGames(list: List<RelatedGameItem>) {
        gamesAdapter.update(list)
        // Spacing decorations depend on each row's view type, so their offsets are recomputed
        // after the list is replaced.
        viewBinding.recyclerView.invalidateItemDecorations()
    }

    override fun showLiveTopGames(
        items: List<RelatedGameItem>,
        oldData: List<RelatedGameItem>
    ) {
        // An empty list hides the live-top recycler and skips the adapter update, so its previous
        // items stay in the adapter until a non-empty list arrives.
        if (viewBinding.liveTopTitle.setVisibilityByItems(items)) {
            return
        }
        liveTopAdapter.update(items)
        viewBinding.liveTopTitle.invalidateItemDecorations()
    }

    /**
     * Only one list is shown at a time: true shows the live-top list and hides the main list, and
     * false does the reverse.
     */
    override fun setLiveTopVisible(state: Boolean) {
        viewBinding.liveTopTitle.isVisible = state
        viewBinding.recyclerView.isVisible = !state
    }

    override fun showCouponReplaceDialog(singleBetGame: SingleBetGame, betInfo: BetInfo) {
        // Does nothing when the fragment has no activity. The dialog is shown on
        // childFragmentManager with the same key that the listener in initViews waits for.
        activity?.let { activity ->
            favoritesNavigator.showCouponReplaceDialog(
                activity = activity,
                fragmentManager = childFragmentManager,
                replaceDialogTag = "REQUEST_COUPON_REPLACE"
            )
        }
    }

    override fun showMakeBetDialog(
        singleBetGame: SingleBetGame,
        betInfo: BetInfo,
        entryPointType: AnalyticsEventModel.EntryPointType
    ) {
        // Unlike the replace dialog, the bet screen is opened on parentFragmentManager.
        favoritesNavigator.openMakeBet(
            fragmentManager = parentFragmentManager,
            singleBetGame = singleBetGame,
            betInfo = betInfo,
            entryPointType = entryPointType
        )
    }

    override fun isLiveMode(): Boolean = liveMode

    override fun onSuccessHandled() = Unit

    override fun onDataCleared() = Unit

    /**
     * Reports whether games are present to a parent that implements HasContentFavoriteView; any
     * other parent, or none, is ignored.
     */
    override fun setContentVisible(isContentVisible: Boolean) {
        (parentFragment as? HasContentFavoriteView)?.let { fragment ->
            if (isContentVisible) fragment.onTypeSelected(FavoriteType.GAMES) else fragment.onTypeRemoved(FavoriteType.GAMES)
        }
    }

    override fun hideProgress() {
        viewBinding.progressBar.isVisible = false
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Elvis binds tighter than >, so this reads (itemCount ?: 0) > 0, and a missing adapter or
        // an empty list gives false. No menu is inflated here; the hook only reports content to
        // the parent.
        val isDeleteItemVisible = viewBinding.recyclerView.adapter?.itemCount ?: 0 > 0
        setContentVisible(isContentVisible = isDeleteItemVisible)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_clear -> {
                showDeleteDialog()
                // The clear item still falls through to super, so the base class sees every
                // selection.
                super.onOptionsItemSelected(item)
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * LongTapBetDelegate is attached in onStart, detached in onStop and released here once the
     * fragment itself is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        longTapBetDelegate.onDestroy()
    }

    /**
     * Presenter updates run only while the fragment is resumed, and onResume restarts them.
     */
    override fun onPause() {
        super.onPause()
        presenter.stopUpdates()
    }

    override fun onResume() {
        super.onResume()
        presenter.startUpdates()
    }

    override fun onStart() {
        super.onStart()
        longTapBetDelegate.attach(this)
    }

    override fun onStop() {
        super.onStop()
        longTapBetDelegate.detach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        with(viewBinding) {
            // The lazy adapters live as long as the fragment, not the view. Clearing them here
            // drops each RecyclerView's link to its adapter, and initGamesRecycler and
            // initLiveTopRecycler attach them again on the next view.
            recyclerView.adapter = null
            liveTopTitle.adapter = null
        }
    }

    private fun showDeleteDialog() {
        // The dialog appears only when the main list has at least one row; otherwise the clear
        // action shows nothing.
        if (viewBinding.recyclerView.adapter?.itemCount ?: 0 > 0) {
            BaseActionDialog.show(
                title = getString(R.string.remove_push),
                message = getString(R.string.favorites_confirm_deletion_games),
                requestKey = "REQUEST_DELETE_GAMES_DIALOG_KEY",
                positiveText = getString(R.string.ok_new),
                fragmentManager = childFragmentManager,
                negativeText = getString(R.string.cancel)
            )
        }
    }

    private fun initClearDialogListener() {
        setFragmentResultListener("REQUEST_DELETE_GAMES_DIALOG_KEY") {
            // On confirmation the presenter clears the games, and a parent that implements
            // HasContentFavoriteView drops the games type at once.
            presenter.clearFavoriteGames()
            (parentFragment as? HasContentFavoriteView)?.onTypeRemoved(FavoriteType.GAMES)
        }
    }

    private fun initGamesRecycler() {
        viewBinding.recyclerView.apply {
            adapter = gamesAdapter
            layoutManager = GridLayoutManager(requireContext(), spanCount)
            // Must follow the layoutManager assignment above, because setupSpanLookup casts that
            // manager to GridLayoutManager.
            setupSpanLookup(gamesAdapter)
            applyPadding()
        }
    }

    private fun initLiveTopRecycler() {
        viewBinding.liveTopTitle.apply {
            adapter = liveTopAdapter
            layoutManager = GridLayoutManager(requireContext(), spanCount)
            setHasFixedSize(true)
            setupSpanLookup(liveTopAdapter)
            applyPadding()
        }
    }

    /**
     * Each call adds new decorations rather than replacing old ones, so it runs once for each
     * view. The live-top list also spaces DecorationSpacing rows, and the main list does not.
     */
    private fun addItemDecorations() {
        if (AndroidUtilities.isTabletLandscape(requireContext())) {
            viewBinding.recyclerView.addItemDecoration(
                GridSpacingDecoration(
                    *GameViewTypes.viewTypes
                )
            )
            viewBinding.liveTopTitle.addItemDecoration(
                GridSpacingDecoration(
                    *GameViewTypes.viewTypes, DecorationSpacing.viewType
                )
            )
        } else {
            viewBinding.recyclerView.addItemDecoration(
                LinearSpacingDecoration(
                    *GameViewTypes.viewTypes
                )
            )
            viewBinding.liveTopTitle.addItemDecoration(
                LinearSpacingDecoration(
                    *GameViewTypes.viewTypes, DecorationSpacing.viewType
                )
            )
        }
    }

    private fun RecyclerView.applyPadding() {
        // Padding is set only in tablet landscape; in other modes the layout's own padding stays.
        if (AndroidUtilities.isTabletLandscape(requireContext())) {
            setPaddings(4f, 8f, 4f, 8f)
        }
    }

    private fun RecyclerView.setupSpanLookup(adapter: BaseLineLiveAdapter) {
        (layoutManager as GridLayoutManager).apply {
            // The lookup reads spanCount from this manager on each call, so it follows the column
            // count that the manager was built with.
            spanSizeLookup = FavoriteGamesSpanSizeLookup(adapter, this)
            this@setupSpanLookup.layoutManager = this
        }
    }

    // Returns true when the list is empty and the view has been hidden.
    private fun RecyclerView.setVisibilityByItems(items: List<RelatedGameItem>): Boolean {
        isVisible = items.isNotEmpty()
        return items.isEmpty()
    }

    /**
     * Moxy calls this to build the presenter, which reads the injected factory and passes this
     * fragment's router.
     */
    @ProvidePresenter
    fun providePresenter(): FavoriteGamesPresenter =
        favoriteGamesPresenterFactory.create(router(this))

    @ProvidePresenter
    fun provideMakeBetRequestPresenter(): MakeBetRequestPresenter =
        makeBetRequestPresenterFactory.create(router(this))

    // Items of these two view types take one column; every other row takes the whole row.
    class FavoriteGamesSpanSizeLookup(
        private val adapter: BaseLineLiveAdapter,
        private val manager: GridLayoutManager
    ) : GridLayoutManager.SpanSizeLookup() {

        override fun getSpanSize(position: Int): Int {
            // Positions past itemCount fall back to the whole row. With spanCount 2 in tablet
            // landscape, game and spacing rows take one column and other rows fill both columns.
            return if (position < adapter.itemCount &&
                (
                    adapter.getItemViewType(position) in GameViewTypes.viewTypes ||
                        adapter.getItemViewType(position) == DecorationSpacing.viewType
                    )
            ) {
                1
            } else {
                // When spanCount is 1, outside tablet landscape, both branches return 1, so the
                // lookup changes the layout only when there are two columns.
                manager.spanCount
            }
        }
    }
}
