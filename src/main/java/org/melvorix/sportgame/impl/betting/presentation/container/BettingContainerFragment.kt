/*
 * Shows the game's markets as a grid and turns taps on that grid into bets. Markets arrive from
 * observeMarketsScenario while the view is started and are kept in markets; the game details
 * arrive from marketsRepository and are kept in game. showMarkets redraws from both, together with
 * the accuracy picks held in choices. Reloads run separately through marketsUseCase between resume
 * and pause, and the list follows whatever they publish. Every tap looks its bet up again in the
 * current markets, then passes it on to makeBetRequestPresenter, the quick-bet path or
 * longTapBetDelegate.
 */
package org.melvorix.sportgame.impl.betting.presentation.container

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import arguments.ObjectArgument
import betmappers.BetInfoMapper
import betitems.BaseViewHolder
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.melvorix.onexcore.utils.MoneyFormatter
import com.melvorix.zip.model.bet.BetInfo
import com.melvorix.zip.model.bet.SingleBetGame
import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.bet.BetGroupZip
import com.melvorix.zip.model.zip.game.GameZip
import di.BettingContainerComponent
import feature.GameScreenFeature
import hg.LongTapBetDelegate
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import makebetdialogs.MakeBetDialogsManager
import makebetrequest.MakeBetRequestPresenterFactory
import markets.MarketsListItem
import model.GameDetails
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import navigation.FragmentHelper
import ni1.TrackedMarket
import org.melvorix.analytics.domain.AnalyticsEventModel
import org.melvorix.client.R
import org.melvorix.client1.App
import org.melvorix.domain.betting.interactors.BetInteractor
import org.melvorix.domain.betting.interactors.BetSettingsInteractor
import org.melvorix.makebet.request.presentation.MakeBetRequestPresenter
import org.melvorix.makebet.request.presentation.MakeBetRequestView
import org.melvorix.sportgame.api.gamescreen.domain.models.EventBet
import org.melvorix.sportgame.impl.betting.presentation.markets.BetEventModel
import org.melvorix.sportgame.impl.databinding.FragmentBettingContainerBinding
import org.melvorix.sportgame.impl.domain.repositories.MarketsRepository
import org.melvorix.sportgame.impl.domain.scenarios.GetQuickBetInfoScenario
import org.melvorix.sportgame.impl.domain.scenarios.ObserveMarketsScenario
import org.melvorix.sportgame.impl.domain.usecase.ExpandMarketUseCase
import org.melvorix.sportgame.impl.domain.usecase.MarketsUseCase
import org.melvorix.sportgame.impl.domain.usecase.PineMarketUseCase
import org.melvorix.sportgame.impl.domain.usecase.UpdateMarketFilterUseCase
import org.melvorix.sportgame.impl.presentation.screen.adapters.markets.viewholders.eventBetAccuracyAdapterDelegate
import org.melvorix.sportgame.impl.presentation.screen.adapters.markets.viewholders.eventBetAdapterDelegate
import org.melvorix.sportgame.impl.presentation.screen.adapters.markets.viewholders.hiddenMarketsCounterAdapterDelegate
import org.melvorix.sportgame.impl.presentation.screen.adapters.markets.viewholders.marketHeaderAdapterDelegate
import org.melvorix.sportgame.impl.presentation.screen.mappers.toMarketsListItems
import org.melvorix.ui_common.moxy.fragments.IntellijFragment
import org.melvorix.ui_common.snackbar.showSnackbar
import org.melvorix.ui_common.utils.launchCatching
import org.melvorix.ui_common.utils.setPositiveResultListener
import org.melvorix.ui_common.viewbinding.viewBinding
import quickbet.QuickBetStateProvider
import sj1.ObserveMarketsResult
import uimodel.MarketHeaderItem

/**
 * The game's markets under the match info, for the game screen or the sheet of a cyber game: each
 * group's header (a tap opens or closes it, its pin puts it first) over its bets. The markets are
 * loaded again (every 8 s live, 30 s line) while the screen is resumed; a refused load ends that
 * and leaves the markets last shown. A tap on a bet asks to bet on it (with quick bet on, makes the
 * bet at once), a long tap hands it to the coupon; a blocked bet takes neither.
 */
class BettingContainerFragment : IntellijFragment(), MakeBetRequestView {

    /**
     * Used only by provideMakeBetRequestPresenter, which builds the make-bet presenter with this
     * fragment's router.
     */
    @Inject
    lateinit var makeBetRequestPresenterFactory: MakeBetRequestPresenterFactory

    /**
     * The Moxy binder fills this from provideMakeBetRequestPresenter. It gets bet requests and the
     * confirmed coupon replace.
     */
    @InjectPresenter
    lateinit var makeBetRequestPresenter: MakeBetRequestPresenter

    @Inject
    lateinit var makeBetDialogsManager: MakeBetDialogsManager

    /**
     * Attached from onStart to onStop and released in onDestroy, so long taps are only handled
     * while the fragment is started.
     */
    @Inject
    lateinit var longTapBetDelegate: LongTapBetDelegate

    /**
     * Used here only for the game details. Markets reach the screen through
     * observeMarketsScenario.
     */
    @Inject
    lateinit var marketsRepository: MarketsRepository

    /**
     * Runs the repeated market loads. Only onResume starts it.
     */
    @Inject
    lateinit var marketsUseCase: MarketsUseCase

    @Inject
    lateinit var observeMarketsScenario: ObserveMarketsScenario

    @Inject
    lateinit var expandMarketUseCase: ExpandMarketUseCase

    @Inject
    lateinit var pineMarketUseCase: PineMarketUseCase

    @Inject
    lateinit var updateMarketFilterUseCase: UpdateMarketFilterUseCase

    @Inject
    lateinit var quickBetStateProvider: QuickBetStateProvider

    @Inject
    lateinit var getQuickBetInfoScenario: GetQuickBetInfoScenario

    @Inject
    lateinit var betInteractor: BetInteractor

    @Inject
    lateinit var betSettingsInteractor: BetSettingsInteractor

    /**
     * Gives the sub game whose markets are shown, the main game id, live or line, the entry point
     * and whether the game is cyber.
     */
    private var params: BettingContainerScreenParams by ObjectArgument(PARAMS)

    private val binding by viewBinding(FragmentBettingContainerBinding::bind)

    /**
     * Holds the latest market emission. It stays Empty until the first one arrives, so a tap
     * before then finds no bet and does nothing.
     */
    private var markets: ObserveMarketsResult = ObserveMarketsResult.Empty
    /**
     * Holds the latest game details. gameZip reads the sport, championship and team names from it,
     * so a bet made before the first emission carries whatever GameDetails.empty holds.
     */
    private var game: GameDetails = GameDetails.empty()
    /**
     * Holds the reload started in onResume so that onPause can cancel it. It is null before the
     * first resume.
     */
    private var marketsUpdates: Job? = null

    /** The bet each accuracy group's buttons chose, by group: its market type and param. */
    private val choices = mutableMapOf<Long, Pair<Long, Float>>()

    /**
     * Lazy, so the span lookup and initViews share one adapter. Each delegate draws one kind of
     * list item: headers, plain bets, accuracy bets or the hidden-markets counter.
     */
    private val marketsAdapter by lazy {
        ListDelegationAdapter<List<MarketsListItem>>(
            marketHeaderAdapterDelegate(::onHeaderClicked, ::onPinClicked),
            eventBetAdapterDelegate(::onBetClicked, ::onBetLongClicked),
            eventBetAccuracyAdapterDelegate(::onBetClicked, ::onBetLongClicked, ::onBetChosen),
            hiddenMarketsCounterAdapterDelegate(),
        ).apply { items = emptyList() }
    }

    override fun getLayoutId(): Int = R.layout.fragment_betting_container

    /** The game screen (or cyber game) around the container hands it the state it shares with it. */
    override fun injectDependencies() {
        // Walks up the chain of parent fragments to the nearest one that provides the game
        // feature. first() throws if no ancestor does, so this container must always sit under
        // such a provider.
        val feature = generateSequence(parentFragment) { it.parentFragment }
            .filterIsInstance<GameScreenFeature.Provider>().first().getFeature()
        BettingContainerComponent(requireActivity().application as App, feature).inject(this)
    }

    override fun initViews() {
        // An item that is a BaseViewHolder takes SPAN_COUNT / columns spans; any other item fills
        // the row. For example, 3 columns give 6 / 3 = 2 spans each, so three bets share a row; a
        // header gets all 6.
        binding.rvMarkets.layoutManager = GridLayoutManager(requireContext(), SPAN_COUNT).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int =
                    (marketsAdapter.items?.getOrNull(position) as? BaseViewHolder)?.let { SPAN_COUNT / it.columns } ?: SPAN_COUNT
            }
        }
        binding.rvMarkets.adapter = marketsAdapter
        // The coupon replace dialog answers under this key (see showCouponReplaceDialog). A
        // positive answer makes the presenter replace the coupon.
        setPositiveResultListener(REQUEST_COUPON_REPLACE) { makeBetRequestPresenter.replaceCoupon() }
        viewLifecycleOwner.lifecycleScope.launch {
            // Both collections start on every start of the view and are cancelled on every stop,
            // so a hidden screen does not redraw.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Launched as a child coroutine so the game details are collected alongside the
                // markets; collecting them inline would never reach the next line.
                launch { marketsRepository.gameDetails().collect { game = it } }
                // Each emission replaces markets and redraws the whole list.
                observeMarketsScenario(params.subGameId).collect { markets = it; showMarkets() }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        longTapBetDelegate.attach(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs in the fragment's scope, not the view's. catch swallows any error, so a failed load
        // ends the reloading for this resume without crashing. The collected values are dropped
        // because the screen reads the markets that the load publishes.
        marketsUpdates = lifecycleScope.launch { marketsUseCase(params.subGameId, params.live).catch { }.collect() }
    }

    override fun onPause() {
        super.onPause()
        // The safe call covers a pause before any resume.
        marketsUpdates?.cancel()
    }

    override fun onStop() {
        super.onStop()
        longTapBetDelegate.detach()
    }

    override fun onDestroy() {
        super.onDestroy()
        longTapBetDelegate.onDestroy()
    }

    private fun showMarkets() {
        // Applies each group's accuracy pick on top of the loaded data, so a pick survives every
        // reload. For example, with choices[7] = 17 to 2.5f, group 7 is shown with market type 17
        // and param 2.5. Groups without a pick, and results that are not Content, pass through
        // unchanged.
        val shown = (markets as? ObserveMarketsResult.Content)?.let { content ->
            content.copy(marketsGroupList = content.marketsGroupList.map { group ->
                choices[group.marketGroupId]?.let { (type, param) -> group.copy(selectedMarketTypeId = type, selectedParam = param) } ?: group
            })
        } ?: markets
        // The empty text appears only for the Empty result. Content with no groups still hides it.
        binding.tvEmpty.isVisible = shown == ObserveMarketsResult.Empty
        marketsAdapter.items = shown.toMarketsListItems()
        // The whole list is redrawn on each change, because no item diff is computed.
        marketsAdapter.notifyDataSetChanged()
    }

    /**
     * Flips this group's expanded state for the current sub game. The list changes once the new
     * state comes back through observeMarketsScenario.
     */
    private fun onHeaderClicked(header: MarketHeaderItem) =
        expandMarketUseCase(header.marketGroupId, params.subGameId, !header.isExpanded)

    /** A pinned group goes back to its place, any other goes first after those pinned before it. */
    private fun onPinClicked(header: MarketHeaderItem) {
        // pinned is flipped, position is 0 and tracked is false. Which use case receives the
        // filter depends on the current pin state.
        val filter = TrackedMarket(header.marketGroupId, 0, pinned = !header.isPinned, tracked = false)
        // Launched in the fragment's scope, so the change finishes even if the view is torn down
        // first.
        lifecycleScope.launch { if (header.isPinned) updateMarketFilterUseCase(filter) else pineMarketUseCase(filter) }
    }

    private fun onBetChosen(marketTypeId: Long, betId: Long, param: Float) {
        // The group is the one whose rows contain betId. For example, bet 42 sitting in group 7
        // stores the pick under 7 and replaces any earlier pick for that group. If no group holds
        // the bet, the pick is dropped.
        val group = groups().firstOrNull { group -> group.markets.flatten().any { it.id.toLong() == betId } } ?: return
        choices[group.marketGroupId] = marketTypeId to param
        showMarkets()
    }

    private fun onBetClicked(model: BetEventModel) {
        // findBet returns null for an unknown, empty or blocked bet, and then the tap does
        // nothing.
        val bet = findBet(model) ?: return
        // The quick-bet setting is read at tap time, so a change takes effect on the next tap.
        if (quickBetStateProvider.isQuickBetEnabled()) {
            makeQuickBet(bet.toBetZip())
        } else {
            makeBetRequestPresenter.makeBetRequest(gameZip(), bet.toBetZip(), params.entryPointType)
        }
    }

    /**
     * The bet is made at once, bypassing the coupon, with the stake kept for the last balance's
     * currency; the snackbar gives the bet's number and stake, or the server's refusal.
     */
    private fun makeQuickBet(bet: BetZip) {
        // Any error in the block, including a refused bet, ends in a snackbar instead of a crash.
        viewLifecycleOwner.lifecycleScope.launchCatching(onError = { showSnackbar(errorText(it)) }) {
            // Reads the stake and its currency at tap time.
            val quickBet = getQuickBetInfoScenario()
            val result = withContext(Dispatchers.IO) {
                // The Rx bet call is awaited on the IO dispatcher. The coefficient-check setting
                // decides what happens if the odds have moved.
                betInteractor.makeBet(BetInfoMapper().toBetInfo(bet), betSettingsInteractor.getCoefCheck(), quickBet.sum, quickBet = true).await()
            }
            // The result's bet id and the formatted stake fill the success text.
            showSnackbar(getString(R.string.quick_bet_made, result.betId, MoneyFormatter.format(quickBet.sum, quickBet.currency.symbol)))
        }
    }

    private fun onBetLongClicked(model: BetEventModel) {
        val bet = findBet(model) ?: return
        // Hands the game and the bet to the long-tap delegate, which deals with the coupon.
        longTapBetDelegate.onLongTap(gameZip(), bet.toBetZip())
    }

    /**
     * Returns an empty list unless markets is Content, so every lookup below finds nothing before
     * the first load.
     */
    private fun groups() = (markets as? ObserveMarketsResult.Content)?.marketsGroupList.orEmpty()

    /**
     * Searches every row of every group by id. A bet that is empty or blocked counts as not found.
     */
    private fun findBet(model: BetEventModel): EventBet? =
        groups().flatMap { it.markets.flatten() }.firstOrNull { it.id.toLong() == model.betId && !it.empty && !it.blocked }

    /**
     * The ids and live flag come from params; the sport, championship and team names come from
     * game. The bet groups are rebuilt from the current markets with their rows flattened.
     */
    private fun gameZip() = GameZip(
        id = params.subGameId,
        mainGameId = params.gameId,
        sportId = game.sportId,
        champName = game.champName,
        isLive = params.live,
        teamOneName = game.teamOne,
        teamTwoName = game.teamTwo,
        betGroups = groups().map { group -> BetGroupZip(group.name, group.markets.flatten().map { it.toBetZip() }, group.marketGroupId) },
    )

    private fun EventBet.toBetZip() =
        BetZip(marketTypeId, gameId, player.id, param.toDouble(), coef, marketName, blocked, tracked, addedToCoupon)

    override fun showMakeBetDialog(singleBetGame: SingleBetGame, betInfo: BetInfo, entryPointType: AnalyticsEventModel.EntryPointType) {
        // The dialog is opened in the child fragment manager, so it belongs to this container.
        makeBetDialogsManager.openMakeBetDialog(childFragmentManager, singleBetGame, betInfo, entryPointType)
    }

    override fun showCouponReplaceDialog(singleBetGame: SingleBetGame, betInfo: BetInfo) {
        // REQUEST_COUPON_REPLACE ties the dialog's answer to the listener registered in initViews.
        makeBetDialogsManager.openCouponReplaceDialog(requireContext(), childFragmentManager, REQUEST_COUPON_REPLACE)
    }

    /** These make-bet callbacks need no handling in the markets list. */
    override fun onSuccessHandled() = Unit

    override fun onDataCleared() = Unit

    @ProvidePresenter
    fun provideMakeBetRequestPresenter() = makeBetRequestPresenterFactory.create(FragmentHelper.router(this))

    companion object {
        // The argument key under which params is kept.
        private const val PARAMS = "BETTING_CONTAINER_PARAMS"
        // Shared by the coupon replace dialog and its result listener, so both must use the same
        // value.
        private const val REQUEST_COUPON_REPLACE = "REQUEST_COUPON_REPLACE"

        /** Rows of one, two or three bets share the list's width. */
        private const val SPAN_COUNT = 6

        // params is set right after construction, before the fragment is attached, so it is in
        // place when the lifecycle methods read it.
        fun newInstance(params: BettingContainerScreenParams): BettingContainerFragment =
            BettingContainerFragment().also { it.params = params }
    }
}
