/*
 * Shows one game's bet groups in an expandable list and lets the user pick a bet while editing a
 * coupon. The game id and live flag come from the arguments bundle and are read lazily, then
 * wrapped in a GameContainer for the injected module. Each showGame call fills the list, creating
 * the adapter only on the first call. Dialog results come back through request keys registered in
 * initViews and are routed to presenter actions. When onBetZipUpdated arrives, the callback given
 * to newInstance receives the bet and the fragment navigates back.
 */
package com.melvorix.bethistory.presentation.coupon

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvorix.bethistory.BetHistoryHelper
import com.melvorix.bethistory.R
import com.melvorix.bethistory.databinding.FragmentCouponEditGameEventBinding
import com.melvorix.bethistory.di.coupon_edit_event.CouponEditEventComponent
import com.melvorix.bethistory.di.coupon_edit_event.CouponEditEventDependencies
import com.melvorix.bethistory.di.coupon_edit_event.CouponEditEventModule
import com.melvorix.bethistory.di.coupon_edit_event.DaggerCouponEditEventComponent
import com.melvorix.zip.model.bet.BetInfo
import com.melvorix.zip.model.bet.SingleBetGame
import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.game.GameContainer
import com.melvorix.zip.model.zip.game.GameZip
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter
import hg.LongTapBetDelegate
import org.melvorix.ui_common.utils.IconsHelper
import org.melvorix.ui_common.viewcomponents.recycler.baseline.bet.BetAdapterType
import org.melvorix.ui_common.dependencies.DependenciesProvider
import navigation.FragmentHelper
import javax.inject.Inject
import makebetdialogs.MakeBetDialogsManager
import makebetrequest.MakeBetRequestPresenterFactory
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.melvorix.analytics.domain.AnalyticsEventModel
import org.melvorix.makebet.request.presentation.MakeBetRequestPresenter
import org.melvorix.makebet.request.presentation.MakeBetRequestView
import org.melvorix.ui_common.moxy.fragments.IntellijFragment
import org.melvorix.ui_common.utils.setNegativeResultListener
import org.melvorix.ui_common.utils.setPositiveResultListener
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialog
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel
import org.melvorix.ui_common.viewbinding.viewBinding

public class CouponEditEventFragment : IntellijFragment(), CouponEditEventView, MakeBetRequestView {
    /**
     * Binds to the fragment's inflated layout, so it is usable only while the view exists.
     */
    private val binding: FragmentCouponEditGameEventBinding by viewBinding<FragmentCouponEditGameEventBinding>(
        FragmentCouponEditGameEventBinding::bind
    )

    @Inject
    lateinit var makeBetDialogsManager: MakeBetDialogsManager

    @Inject
    lateinit var couponEditEventPresenterFactory: CouponEditEventComponent.CouponEditEventPresenterFactory

    @InjectPresenter
    lateinit var makeBetRequestPresenter: MakeBetRequestPresenter

    @Inject
    lateinit var longTapBetDelegate: LongTapBetDelegate

    @Inject
    lateinit var iconsHelper: IconsHelper

    @Inject
    lateinit var betHistoryHelper: BetHistoryHelper

    @InjectPresenter
    lateinit var presenter: CouponEditEventPresenter

    @Inject
    lateinit var makeBetRequestPresenterFactory: MakeBetRequestPresenterFactory

    private var betAdapter: BetExpandableAdapterNew? = null

    /**
     * Defaults to a no-op and is set only by newInstance; it is a plain field, not a bundle entry,
     * so an instance created without newInstance keeps the no-op.
     */
    private var betEditListener: (BetZip) -> Unit = {}

    /**
     * Both a missing bundle and a missing key give 0, so the GameContainer built in
     * injectDependencies then carries game id 0.
     */
    private val selectedGameId: Long by lazy<Long> {
        arguments?.getLong("selected_game_id") ?: 0L
    }

    /**
     * Same fallback as the id: with no bundle or key the game is treated as not live.
     */
    private val liveGame: Boolean by lazy<Boolean> {
        arguments?.getBoolean("is_live") ?: false
    }

    public override val statusBarColor: Int
        get() {
            return R.attr.statusBarColor
        }

    /**
     * Last vertical offset reported by the list's scroll listener, starting at 0.
     */
    private var scrollOffset: Int = 0

    public val isBackNavigationEnabled: Boolean = true

    /**
     * Each request key registered here must match the key the matching dialog is shown with, or
     * that dialog's button result never reaches the presenter.
     */
    public override fun initViews() {
        super.initViews()
        binding.toolbarContainer.tvToolbarTitle.setText(R.string.coupon_bet_edit)
        binding.toolbarContainer.toolbar.setNavigationOnClickListener { presenter.goBack() }
        initChooseEventsListener()
        initInsufficientFoundsDialogListener()
        initBetAlreadyHasDialogListener()
        // Pairs with the key passed in showCouponReplaceDialog, so confirming that dialog replaces
        // the coupon through the make-bet presenter.
        setPositiveResultListener("REQUEST_COUPON_REPLACE") {
            makeBetRequestPresenter.replaceCoupon()
        }
    }

    /**
     * Both checks throw IllegalStateException before anything is built, and the second one is what
     * makes the cast in the create call below hold.
     */
    public override fun injectDependencies() {
        val factory = DaggerCouponEditEventComponent.factory()
        val application = requireActivity().application
        if (application !is DependenciesProvider) {
            throw IllegalStateException("Can not find dependencies provider for $this")
        }
        if (application.dependencies() !is CouponEditEventDependencies) {
            throw IllegalStateException("Can not find dependencies provider for $this")
        }
        // Reading selectedGameId and liveGame here triggers the lazy bundle reads, so arguments
        // must already be set, as newInstance does.
        factory.create(
            application.dependencies() as CouponEditEventDependencies,
            CouponEditEventModule(GameContainer(selectedGameId, liveGame))
        ).inject(this)
    }

    public override fun showCouponReplaceDialog(singleBetGame: SingleBetGame, betInfo: BetInfo) {
        // When the fragment is not attached to an activity, the dialog is simply not opened.
        activity?.let {
            makeBetDialogsManager.openCouponReplaceDialog(it, childFragmentManager, "REQUEST_COUPON_REPLACE")
        }
    }

    public override fun showMakeBetDialog(
        singleBetGame: SingleBetGame,
        betInfo: BetInfo,
        entryPointType: AnalyticsEventModel.EntryPointType
    ) {
        // Unlike the other dialogs, which go on the child manager, this one is shown on the parent
        // fragment manager.
        makeBetDialogsManager.openMakeBetDialog(
            parentFragmentManager,
            singleBetGame,
            betInfo,
            entryPointType
        )
    }

    public override fun showInsufficientFundsDialog(throwable: Throwable) {
        // The "replenish" button result is handled by initInsufficientFoundsDialogListener, which
        // opens the payment flow.
        BaseActionDialog.show(
            getString(R.string.error),
            errorText(throwable),
            this@CouponEditEventFragment.getChildFragmentManager(),
            "REQUEST_INSUFFICIENT_FOUNDS_DIALOG_KEY",
            this@CouponEditEventFragment.getString(R.string.replenish),
            this@CouponEditEventFragment.getString(R.string.cancel)
        )
    }

    public override fun getLayoutId(): Int {
        return R.layout.fragment_coupon_edit_game_event
    }

    /**
     * Notes fall back to the main-game string when the title is null or empty. For example, teams
     * A and B with no title give "A - B.<main game text>", while a single event gives
     * "<champName>.<notes>".
     */
    private fun getGameTitle(game: GameZip): String {
        var gameNotes: String? = game.title
        if (gameNotes == null || gameNotes.length == 0) {
            gameNotes = this@CouponEditEventFragment.requireContext().getString(R.string.main_game)
        } else {
            gameNotes = game.title
        }
        return if (game.isSingleEvent) "${game.champName}.$gameNotes" else "${game.teamOneName} - ${game.teamTwoName}.$gameNotes"
    }

    public override fun setExpandedItems(expandedItems: List<Int>) {
        // Does nothing if no game has been shown yet, because the adapter is still null.
        betAdapter?.restoreExpandedItems(expandedItems)
    }

    public override fun showChooseEventsDialog() {
        // Only the negative button is handled (it navigates back), so pressing OK triggers no
        // presenter call from this fragment.
        BaseActionDialog.show(
            getString(R.string.coupon_edit_dialog_title),
            getString(R.string.coupon_edit_dialog),
            this@CouponEditEventFragment.getChildFragmentManager(),
            "REQUEST_CHOOSE_EVENTS_KEY",
            getString(R.string.ok),
            getString(R.string.cancel)
        )
    }

    public override fun showBetAlreadyHasDialog(error: String) {
        // "Yes" makes the approved bet and "no" clears the bets, as wired in
        // initBetAlreadyHasDialogListener.
        BaseActionDialog.show(
            getString(R.string.error),
            error,
            this@CouponEditEventFragment.getChildFragmentManager(),
            "REQUEST_BET_ALREADY_HAS_DIALOG_KEY",
            getString(R.string.yes),
            getString(R.string.no)
        )
    }

    public override fun showEmptyView(lottieConfig: EmptyViewModel) {
        // Hides the content container; showGame reverses both visibility changes.
        binding.emptyView.setLottieConfig(lottieConfig)
        binding.emptyView.setVisibility(View.VISIBLE)
        binding.llContent.setVisibility(View.GONE)
    }

    public override fun showProgress(show: Boolean) {
        binding.progress.setVisibility(if (show) View.VISIBLE else View.GONE)
    }

    public override fun showGame(game: GameZip, isAnimated: Boolean) {
        binding.gameTitle.setText(this@CouponEditEventFragment.getGameTitle(game))
        binding.emptyView.setVisibility(View.GONE)
        binding.llContent.setVisibility(View.VISIBLE)
        // The adapter is bound to the first game it receives; later calls reuse it and only update
        // its items and bet groups.
        if (betAdapter == null) {
            initAdapter(game)
        }
        betAdapter?.updateItems(game, game.betGroups, isAnimated)
        // Runs after every update, even when the adapter was just created.
        presenter.showTabs()
    }

    private fun initAdapter(game: GameZip) {
        // A tap on a bet sends its BetZip to presenter.showCashOut, and a long tap is handed to
        // the delegate.
        betAdapter = BetExpandableAdapterNew(game, BetAdapterType.GAME, this.iconsHelper,
            { _, betZip -> presenter.showCashOut(betZip) },
            longTapBetDelegate::onLongTap)
        binding.recyclerView.setLayoutManager(LinearLayoutManager(getActivity()))
        binding.recyclerView.setAdapter(betAdapter)

        // Keeps track of the current vertical scroll offset of the bet list
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val scrollCurrentOffset: Int = binding.recyclerView.computeVerticalScrollOffset()
                if (Math.abs(scrollCurrentOffset - this@CouponEditEventFragment.scrollOffset) ==
                    0
                ) {
                    return
                }
                this@CouponEditEventFragment.scrollOffset = scrollCurrentOffset
            }
        })
        // Mirrors each expand or collapse into the adapter's group state, ignoring positions
        // outside parentList; with three parents, position 3 or -1 is dropped.
        betAdapter?.setExpandCollapseListener(object : ExpandableRecyclerAdapter.ExpandCollapseListener {
            public override fun onParentCollapsed(position: Int) {
                val adapter = betAdapter
                if (adapter != null && position >= 0 && position < adapter.parentList.size) {
                    adapter.setGroupExpanded(position, false)
                }
            }

            public override fun onParentExpanded(position: Int) {
                val adapter = betAdapter
                if (adapter != null && position >= 0 && position < adapter.parentList.size) {
                    adapter.setGroupExpanded(position, true)
                }
            }
        })
    }

    public override fun showError(error: String) {
        // Only a positive button is given, and no listener is registered for this key, so closing
        // the dialog just dismisses it.
        BaseActionDialog.show(
            getString(R.string.error),
            error,
            this@CouponEditEventFragment.getChildFragmentManager(),
            requestKey = "REQUEST_ERROR_DIALOG_KEY",
            positiveText = getString(R.string.ok_new)
        )
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Releases the delegate for good, after the onStart/onStop pairs have attached and
        // detached it.
        longTapBetDelegate.onDestroy()
    }

    public override fun onStart() {
        super.onStart()
        // The delegate is attached on each start and detached on stop, so it holds the fragment
        // only while the fragment is started.
        longTapBetDelegate.attach(this)
    }

    public override fun onStop() {
        super.onStop()
        longTapBetDelegate.detach()
    }

    private fun initBetAlreadyHasDialogListener() {
        // Yes and no for the duplicate-bet dialog share one key and are told apart by result type.
        this@CouponEditEventFragment.setPositiveResultListener("REQUEST_BET_ALREADY_HAS_DIALOG_KEY") {
            presenter.makeApprovedBet()
        }
        this@CouponEditEventFragment.setNegativeResultListener("REQUEST_BET_ALREADY_HAS_DIALOG_KEY") {
            presenter.clearBets()
        }
    }

    private fun initChooseEventsListener() {
        // Registers only the cancel result of the choose-events dialog, which leaves the screen.
        this@CouponEditEventFragment.setNegativeResultListener("REQUEST_CHOOSE_EVENTS_KEY") {
            presenter.goBack()
        }
    }

    private fun initInsufficientFoundsDialogListener() {
        this@CouponEditEventFragment.setPositiveResultListener("REQUEST_INSUFFICIENT_FOUNDS_DIALOG_KEY") {
            presenter.openBlockPayment()
        }
    }

    public override fun onBetZipUpdated(betZip: BetZip) {
        // The caller's callback gets the bet before navigation back, so it runs while this
        // fragment is still in the back stack.
        betEditListener.invoke(betZip)
        presenter.goBack()
    }

    @ProvidePresenter
    public fun providePresenter(): CouponEditEventPresenter {
        // The router passed in comes from this fragment, so the presenter's navigation acts on
        // this fragment's screen.
        return couponEditEventPresenterFactory.create(FragmentHelper.router(this))
    }

    @ProvidePresenter
    public fun provideMakeBetRequestPresenter(): MakeBetRequestPresenter {
        return makeBetRequestPresenterFactory.create(FragmentHelper.router(this))
    }

    /** The picker makes no bet of its own, so the make-bet outcomes need no handling here. */
    public override fun onSuccessHandled() = Unit

    /**
     * Clearing make-bet data needs no view change on this screen.
     */
    public override fun onDataCleared() = Unit

    public companion object {
        /**
         * Only the id and live flag go into the bundle, under the keys the lazy properties read;
         * the listener is assigned directly to the field.
         */
        public fun newInstance(
            selectedGameId: Long,
            isLive: Boolean,
            listener: (BetZip) -> Unit
        ): CouponEditEventFragment {
            val fragment: CouponEditEventFragment = CouponEditEventFragment()
            val args: Bundle = Bundle()
            fragment.betEditListener = listener
            args.putBoolean("is_live", isLive)
            args.putLong("selected_game_id", selectedGameId)
            fragment.setArguments(args)
            return fragment
        }
    }
}
