/*
 * Shows a grid of feed games and acts as the view for GamesFeedPresenter. One lazily built
 * component from GamesComponentHolder injects the fields, creates the presenter and supplies the
 * managers and mappers for the adapter. Every adapter callback goes to a presenter method. The
 * presenter then drives the screen back through the view methods: the refresh spinner, the empty
 * view, list items, counters, and coupon snackbars and dialogs. Dialog results come back through
 * fragment result keys, registered in onCreate and initViews, which forward them to the presenter.
 */
package org.melvorix.feed.linelive.presentation.games

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.melvorix.onexcore.utils.DateFormatter
import com.melvorix.zip.model.bet.BetInfo
import com.melvorix.zip.model.bet.SimpleBetZip
import com.melvorix.zip.model.bet.SingleBetGame
import com.melvorix.zip.model.coupon.CouponType
import com.melvorix.zip.model.zip.BetZip
import component.GamesFeedComponent
import componentholder.GamesComponentHolder
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.melvorix.analytics.domain.AnalyticsEventModel
import org.melvorix.domain.betting.feed.linelive.models.Game
import org.melvorix.domain.betting.feed.linelive.models.GameMapper
import org.melvorix.domain.betting.models.GamesListAdapterMode
import org.melvorix.feed.impl.R
import org.melvorix.feed.impl.databinding.FragmentGamesFeedBinding
import org.melvorix.feed.linelive.presentation.games.adapters.GamesFeedAdapter
import org.melvorix.feed.linelive.presentation.providers.FeedsNavigator
import org.melvorix.feed.linelive.presentation.providers.LongTapBetUtilProvider
import org.melvorix.ui_common.moxy.fragments.IntellijFragment
import org.melvorix.ui_common.snackbar.showSnackbar
import org.melvorix.ui_common.utils.AndroidUtilities
import org.melvorix.ui_common.utils.NetworkConnectionUtil
import org.melvorix.ui_common.utils.applyDefaultSettings
import org.melvorix.ui_common.utils.setPaddingDp
import org.melvorix.ui_common.utils.setPairResultListener
import org.melvorix.ui_common.utils.setPositiveResultListener
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel
import org.melvorix.ui_common.viewbinding.viewBinding

class GamesFeedFragment : IntellijFragment(), GamesFeedView {

    @Inject
    lateinit var feedsNavigator: FeedsNavigator

    @Inject
    lateinit var longTapBetDelegate: LongTapBetUtilProvider

    @Inject
    lateinit var dateFormatter: DateFormatter

    @InjectPresenter
    lateinit var presenter: GamesFeedPresenter

    val isCouponEnabled: Boolean = true

    override val statusBarColor: Int = R.attr.statusBarColor

    private val binding: FragmentGamesFeedBinding by viewBinding(FragmentGamesFeedBinding::bind)

    override fun getLayoutId() = R.layout.fragment_games_feed

    @ProvidePresenter
    fun providePresenter(): GamesFeedPresenter {
        // Built from the same gamesComponent used for injection and the adapter, so all three
        // share one component per fragment instance.
        return gamesComponent.createPresenter()
    }

    override fun initViews() {
        with(binding.container) {
            // With this off, layout changes inside the container animate only the container
            // itself, not its parent views.
            layoutTransition.setAnimateParentHierarchy(false)
        }
        setupRecyclerView()
        // Listens under the same key that showCouponReplaceDialog hands to the navigator, so a
        // positive answer in that dialog reaches the presenter.
        setPositiveResultListener(REQUEST_COUPON_REPLACE) {
            presenter.onCouponReplaceRequested()
        }
    }

    private fun setupRecyclerView() {
        with(binding.recycler) {
            // Without an item animator, item and counter updates redraw in place with no default
            // change animations.
            itemAnimator = null
            adapter = this@GamesFeedFragment.adapter
            // spanCount gives two columns on tablets and one otherwise.
            layoutManager = GridLayoutManager(requireContext(), spanCount)
            applyDefaultSettings()
            if (AndroidUtilities.isTablet(requireContext())) {
                setPaddingDp(4f, 8f, 4f, 8f)
            }
        }
        // Pull-to-refresh starts a reload in the presenter, which later clears the spinner through
        // hideRefreshing.
        binding.swipeRefresh.setOnRefreshListener(presenter::onRefresh)
    }

    fun setupCouponDialogListeners() {
        // The pair arrives as (bet, game), and its parts are passed to the presenter in reverse
        // order: game first, then bet.
        setPairResultListener(DIALOG_COUPON_DELETE_KEY) { pair: Pair<SimpleBetZip, SingleBetGame> ->
            presenter.onCouponDeleteConfirmed(pair.second, pair.first)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, so this listener is set once per fragment instance rather than
        // on every view creation.
        setupCouponDialogListeners()
    }

    override fun injectDependencies() {
        // Must run before any @Inject field is read; it uses the same lazy component as the
        // presenter.
        gamesComponent.inject(this)
    }


    override fun showCouponAdded(
        count: Long,
        matchName: String,
        betName: String,
        coefViewName: String,
        coefCouponString: String
    ) {
        // The message is formatted with the coupon event count and the bet details. A tap on the
        // snackbar opens the coupon, and showDisableNetworkView is handed over as the second
        // callback.
        longTapBetDelegate.showToCouponSnackBar(
            requireActivity(), getString(
                R.string.record_with_num_success_total,
                count,
                matchName,
                betName,
                coefViewName,
                coefCouponString
            ),
            presenter::toCouponClicked,
            ::showDisableNetworkView
        )
    }

    override fun showCouponChanged(
        matchName: String,
        betName: String,
        coefViewName: String,
        coefCouponString: String
    ) {
        longTapBetDelegate.showToCouponSnackBar(
            requireActivity(), getString(
                R.string.record_change_success_total,
                matchName,
                betName,
                coefViewName,
                coefCouponString
            ),
            presenter::toCouponClicked,
            ::showDisableNetworkView
        )
    }

    /** The coupon's snackbar went away; where the bet could not reach the server, the user is told why. */
    private fun showDisableNetworkView() {
        // Builds a new NetworkConnectionUtil on each call and shows the snackbar only when no
        // network is available.
        if (!NetworkConnectionUtil(requireContext()).isNetworkAvailable()) showSnackbar(messageId = R.string.check_connection)
    }

    override fun showCouponLimitAchieved() {
        // Unlike the added and changed cases, no network callback is passed here.
        longTapBetDelegate.showToCouponSnackBar(
            requireActivity(), getString(
                R.string.no_try_to_add_more_event
            ),
            presenter::toCouponClicked
        )
    }

    /**
     * DIALOG_COUPON_DELETE_KEY ties this dialog's result to the pair listener set up in
     * setupCouponDialogListeners.
     */
    override fun showCouponDeleteDialog(game: SingleBetGame, betZip: BetZip) {
        longTapBetDelegate.showSingleBetDialog(
            game,
            betZip,
            childFragmentManager,
            DIALOG_COUPON_DELETE_KEY
        )
    }

    override fun showCouponType(couponType: CouponType) {
        longTapBetDelegate.showCouponTypeDialog(couponType, childFragmentManager)
    }

    override fun showCouponReplaceDialog(betGame: SingleBetGame, betInfo: BetInfo) {
        // Only the request key reaches the navigator. The answer returns through the
        // REQUEST_COUPON_REPLACE listener registered in initViews.
        feedsNavigator.showCouponReplace(requireContext(), childFragmentManager, REQUEST_COUPON_REPLACE)
    }

    override fun showBetInfoDialog(betGame: SingleBetGame, betInfo: BetInfo) {
        feedsNavigator.openBetInfo(
            childFragmentManager,
            betGame,
            betInfo,
            AnalyticsEventModel.EntryPointType.UNKNOWN
        )
    }

    override fun showRefreshing() {
        binding.swipeRefresh.isRefreshing = true
    }

    override fun hideRefreshing() {
        binding.swipeRefresh.isRefreshing = false
    }

    override fun setGameMode(gameMode: GamesListAdapterMode) {
        // Existing child views are dropped first, so rows are built again with the new mode's
        // layouts.
        binding.recycler.removeAllViews()
        adapter.setGameMode(gameMode)
    }

    override fun showLottieEmptyView(lottieConfig: EmptyViewModel) {
        with(binding.lottieEmptyView) {
            setLottieConfig(lottieConfig)
            visibility = View.VISIBLE
        }
    }

    override fun hideLottieEmptyView() {
        binding.lottieEmptyView.visibility = View.GONE
    }

    override fun showExceededGamesInFavor(){
        showSnackbar(
            messageId = R.string.exceeded_games_in_favor
        )
    }

    override fun updateItems(items: List<Game>, forceUpdate: Boolean) {
        // forceUpdate is passed unchanged to the adapter, which decides how to apply the new list.
        adapter.setItems(items, forceUpdate)
    }

    /**
     * position is an index into the adapter's current item list.
     */
    override fun updateCounter(position: Int, count: Long) {
        adapter.updateCounter(position, count)
    }

    private val spanCount: Int
        get() = if (AndroidUtilities.isTablet(requireContext())) 2 else 1

    /**
     * Created on first use, which may be injection, the presenter's creation or the adapter's
     * creation, whichever comes first.
     */
    private val gamesComponent: GamesFeedComponent by lazy {
        GamesComponentHolder.instance.fromFragment(this).gamesFeedComponent()
    }

    /**
     * First read in setupRecyclerView. Its callbacks are bound to presenter, so the presenter must
     * exist before then.
     */
    private val adapter: GamesFeedAdapter by lazy(::provideAdapter)

    private fun provideAdapter(): GamesFeedAdapter {
        // GameMapper.map is called once here, so a single mapper built from the component's
        // zipsProvider serves the whole adapter.
        return GamesFeedAdapter(
            imageManager = gamesComponent.imageManager,
            stringsManager = gamesComponent.stringsManager,
            onLineClickListener = presenter::onItemClicked,
            onNotificationClickListener = presenter::onNotificationClicked,
            onVideoClickListener = presenter::onVideoClicked,
            onFavoriteSelectedListener = presenter::onFavoriteGameClicked,
            onFavoriteSubGameSelectedListener =  presenter::onFavoriteSubGameClicked,
            onSubGameClickListener = presenter::onSubGameClicked,
            onFilterSubGamesClickListener = presenter::onCounterClicked,
            onBetClickListener = presenter::onBetClicked,
            onBetLongClickLister = presenter::onBetLongClicked,
            dateFormatter = dateFormatter,
            uiGameMapper = GameMapper.map(gamesComponent.zipsProvider),
            singleBetGameModelMapper = gamesComponent.betMapper,
            gameUtilsProvider = gamesComponent.gameUtilsProvider
        )
    }

    companion object {
        /**
         * These keys pair each dialog with its result listener. Changing one side without the
         * other breaks delivery of that dialog's result.
         */
        private const val REQUEST_COUPON_REPLACE = "REQUEST_COUPON_REPLACE"
        private const val DIALOG_COUPON_DELETE_KEY = "DIALOG_COUPON_DELETE_KEY"

        /**
         * Creates the fragment with no arguments; everything it needs comes from the component and
         * the presenter.
         */
        fun createFragment(): GamesFeedFragment {
            return GamesFeedFragment()
        }
    }
}
