/*
 * Shows the games related to one game id in a list that becomes two columns on tablets.
 * Dependencies come from the application's ComponentProvider, and Moxy creates the two presenters
 * through the factory-backed provide methods. RelatedGamesPresenter pushes list, favourite,
 * progress and error changes through the RelatedGamesView methods. Bet taps are forwarded to
 * MakeBetRequestPresenter, which opens dialogs through the MakeBetRequestView callbacks. Loading
 * starts in onResume and the updater is disposed in onPause, while the long-tap provider lives
 * from onStart to onStop.
 */
package org.melvorix.related.impl.presentation

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import com.example.impl.databinding.FragmentRelatedGamesBinding
import com.melvorix.onexcore.data.model.ServerException
import com.melvorix.onexcore.utils.DateFormatter
import com.melvorix.zip.model.bet.BetInfo
import com.melvorix.zip.model.bet.SingleBetGame
import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.game.GameZip
import dependencies.ComponentProvider
import navigation.FragmentHelper
import arguments.LongArgDelegate
import javax.inject.Inject
import lineitems.RelatedGameItem
import lineitems.RelatedGameMapper
import longtap.RelatedGamesLongTapProvider
import makebetdialogs.MakeBetDialogsManager
import makebetrequest.MakeBetRequestPresenterFactory
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.melvorix.analytics.domain.AnalyticsEventModel
import org.melvorix.makebet.request.presentation.MakeBetRequestPresenter
import org.melvorix.makebet.request.presentation.MakeBetRequestView
import org.melvorix.related.impl.R
import org.melvorix.related.impl.presentation.presenter.RelatedGamesPresenter
import org.melvorix.related.impl.presentation.view.RelatedGamesView
import org.melvorix.ui_common.moxy.fragments.IntellijFragment
import org.melvorix.ui_common.snackbar.createSnackbar
import org.melvorix.ui_common.snackbar.showSnackbar
import org.melvorix.ui_common.utils.AndroidUtilities
import org.melvorix.ui_common.utils.IconsHelper
import org.melvorix.ui_common.utils.setPositiveResultListener
import org.melvorix.ui_common.viewcomponents.recycler.baseline.BaseLineLiveAdapter
import org.melvorix.ui_common.viewcomponents.recycler.baseline.GameUtilsProvider
import org.melvorix.ui_common.providers.ImageUtilitiesProvider
import relatedgames.RelatedGamesComponent
import relatedgames.RelatedGamesDependencies
import org.melvorix.ui_common.viewbinding.viewBinding

class RelatedGamesFragment : IntellijFragment(), RelatedGamesView, MakeBetRequestView {

    /**
     * These lateinit fields are set only by injectDependencies. Reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var imageManager: ImageUtilitiesProvider
    @Inject
    lateinit var makeBetDialogsManager: MakeBetDialogsManager
    @Inject
    lateinit var iconsHelper: IconsHelper
    @Inject
    lateinit var gameUtilsProvider: GameUtilsProvider
    @Inject
    lateinit var dateFormatter: DateFormatter

    private val binding by viewBinding(FragmentRelatedGamesBinding::bind)

    @Inject
    lateinit var makeBetRequestPresenterFactory: MakeBetRequestPresenterFactory

    /**
     * This property is filled by the binder's MakeBetRequestPresenterField, which calls
     * provideMakeBetRequestPresenter.
     */
    @InjectPresenter
    lateinit var makeBetRequestPresenter: MakeBetRequestPresenter

    @Inject
    lateinit var relatedGamesLongTapProvider: RelatedGamesLongTapProvider

    @Inject
    lateinit var relatedGamesPresenterFactory: RelatedGamesComponent.Factory

    /**
     * This property is filled by the binder's RelatedGamesPresenterField under the name
     * "presenter", which calls providePresenter.
     */
    @InjectPresenter
    lateinit var presenter: RelatedGamesPresenter

    /**
     * Only createWithGameId writes this value. It is then read to build the component, to toggle
     * favourites and to load the games.
     */
    private var gameId by LongArgDelegate("GAME_ID")

    // Looks up the feature dependencies registered by the application and builds the component for this game.
    private val relatedGamesFragmentComponent: RelatedGamesComponent by lazy {
        (
            (requireActivity().application as? ComponentProvider)
                ?.dependencyMap()
                ?.get(RelatedGamesDependencies::class.java)
                ?.get() as? RelatedGamesDependencies
            )
            ?.relatedGamesComponent(gameId)
            ?: error("Cannot create dependency ${RelatedGamesDependencies::class.java}")
    }

    /**
     * The adapter is built on first use in setupRecyclerView, so the injected fields and both
     * presenters must already be set by then. The second callback is empty and does nothing. The
     * favourite callback passes this screen's gameId along with the tapped item. Tablets get the
     * two-team layout.
     */
    private val relatedAdapter: BaseLineLiveAdapter by lazy {
        BaseLineLiveAdapter(
            imageManager,
            iconsHelper,
            gameUtilsProvider,
            presenter::openGameScreen,
            {},
            { presenter.toggleFavorite(gameId, it) },
            presenter::openVideo,
            presenter::openBetDialog,
            presenter::addToCoupon,
            isCyber = false,
            isTwoTeams = AndroidUtilities.isTablet(requireContext()),
            dateFormatter = dateFormatter,
            bettingDisabled = relatedGamesFragmentComponent.isBettingDisabled()
        )
    }

    val isEnabled: Boolean = true

    /**
     * Tablets get a grid with 2 columns and phones get a single column, for example
     * GridLayoutManager(context, 2) on a tablet.
     */
    private val spanCount: Int
        get() = if (AndroidUtilities.isTablet(requireContext())) 2 else 1

    override fun getLayoutId(): Int = R.layout.fragment_related_games

    override fun initViews() {
        super.initViews()
        setupRecyclerView()
        // This key is the same one passed to openCouponReplaceDialog, so a positive answer in that
        // dialog calls replaceCoupon.
        setPositiveResultListener("REQUEST_COUPON_REPLACE") {
            makeBetRequestPresenter.replaceCoupon()
        }
    }

    /**
     * Reading the component here triggers its lazy creation. That throws an error if the
     * application is not a ComponentProvider or has no RelatedGamesDependencies registered.
     */
    override fun injectDependencies() = relatedGamesFragmentComponent.inject(this)

    override fun onResume() {
        super.onResume()
        // The games are reloaded on every resume. Together with the disposal in onPause, this
        // means updates run only while the fragment is resumed.
        presenter.loadRelatedGames(gameId)
    }

    override fun onPause() {
        super.onPause()
        presenter.disposeRelatedUpdater()
    }

    override fun onStart() {
        super.onStart()
        // The provider is attached only between onStart and onStop, and onDestroy releases it.
        relatedGamesLongTapProvider.attach(this)
    }

    override fun onStop() {
        super.onStop()
        relatedGamesLongTapProvider.detach()
    }

    override fun onDestroy() {
        super.onDestroy()
        relatedGamesLongTapProvider.onDestroy()
    }

    override fun openBetDialog(gameZip: GameZip, betZip: BetZip) {
        // The entry point is reported as UNKNOWN.
        makeBetRequestPresenter.makeBetRequest(
            gameZip,
            betZip,
            entryPointType = AnalyticsEventModel.EntryPointType.UNKNOWN
        )
    }

    override fun addToCoupon(gameZip: GameZip, betZip: BetZip) {
        // A long click on a bet is handed to the long-tap provider rather than opening the bet
        // dialog.
        relatedGamesLongTapProvider.handleBetLongClick(gameZip, betZip)
    }

    override fun showMakeBetDialog(
        singleBetGame: SingleBetGame,
        betInfo: BetInfo,
        entryPointType: AnalyticsEventModel.EntryPointType
    ) {
        // The dialog is opened on childFragmentManager, so it belongs to this fragment.
        makeBetDialogsManager.openMakeBetDialog(childFragmentManager, singleBetGame, betInfo, entryPointType)
    }

    override fun onError(throwable: Throwable) {
        // Server errors are shown as a snackbar with text from errorText. Every other error goes
        // to the base class.
        if (throwable is ServerException) {
            createSnackbar(requireView(), errorText(throwable)).show()
        } else {
            super.onError(throwable)
        }
    }

    override fun showError() {
        // An empty bundle under "ERROR_RESULT_KEY" notifies any listener on the activity's
        // fragment manager. The progress bar and the list are then both hidden.
        requireActivity().supportFragmentManager.setFragmentResult("ERROR_RESULT_KEY", Bundle())
        binding.progress.progress.isVisible = false
        binding.rvRelatedGames.isVisible = false
    }

    override fun showCouponReplaceDialog(singleBetGame: SingleBetGame, betInfo: BetInfo) {
        // Nothing happens if the fragment is detached. singleBetGame and betInfo are not used
        // here.
        activity?.run {
            makeBetDialogsManager.openCouponReplaceDialog(this, childFragmentManager, "REQUEST_COUPON_REPLACE")
        }
    }

    override fun showProgress(show: Boolean) {
        // The progress bar and the list are mutually exclusive: passing true hides the list, and
        // passing false shows it.
        binding.progress.progress.isVisible = show
        binding.rvRelatedGames.isVisible = !show
    }

    override fun updateRelatedGames(items: List<GameZip>, useHorizontalPlaceholder: Boolean) {
        // The GameZip models are mapped to adapter items before they reach the adapter.
        relatedAdapter.updateItems(
            RelatedGameMapper.map(items),
            useHorizontalPlaceholder
        )
    }

    override fun showAddFavoriteError() {
        showSnackbar(R.string.exceeded_games_in_favor)
    }

    override fun updateRelatedGameFavorite(item: RelatedGameItem, newItem: RelatedGameItem) {
        // Only the given item is replaced, for example after a favourite toggle, instead of the
        // whole list.
        relatedAdapter.updateItem(item, newItem)
    }

    private fun setupRecyclerView() {
        binding.rvRelatedGames.apply {
            adapter = relatedAdapter
            layoutManager = GridLayoutManager(requireContext(), spanCount)
            setHasFixedSize(true)
        }
    }

    /**
     * The binder calls this method, and the presenter receives this fragment's router.
     */
    @ProvidePresenter
    fun provideMakeBetRequestPresenter() = makeBetRequestPresenterFactory.create(FragmentHelper.router(this))

    @ProvidePresenter
    fun providePresenter(): RelatedGamesPresenter =
        relatedGamesPresenterFactory.create(FragmentHelper.router(this))

    /**
     * Both MakeBetRequestView callbacks are deliberate no-ops on this screen.
     */
    override fun onSuccessHandled() = Unit

    override fun onDataCleared() = Unit

    companion object {

        /**
         * This is the only place that sets gameId, so instances should be created here.
         */
        fun createWithGameId(gameId: Long) =
            RelatedGamesFragment().apply { this.gameId = gameId }
    }
}
