/*
 * Shows a tournament's stage net as a pager with one tab per round. The first statistic passed to
 * updateStatistic is kept. Its cells are merged by key, paired with the presenter's event groups
 * and handed to the presenter. The presenter then calls showNetItems. The first showNetItems call
 * builds the pager adapter and the view model that turns a tapped cell into a games sheet. Every
 * call then pushes the latest items, groups and live flag into the adapter.
 */
package org.melvorix.client1.statistic.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.melvorix.zip.model.statistic_feed.SimpleGame
import di.StageNetHost
import eventrepositories.GroupModel
import io.reactivex.Observable
import navigation.FragmentHelper
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_statistic_view_pager.*
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.melvorix.client.ir.R
import org.melvorix.client1.statistic.data.statistic_feed.NetCell
import org.melvorix.client1.statistic.data.statistic_feed.Statistic
import org.melvorix.client1.statistic.di.StatisticComponent
import org.melvorix.client1.statistic.di.StatisticComponentHelper
import org.melvorix.client1.statistic.presentation.presenters.ChampBetPresenter
import org.melvorix.client1.statistic.ui.adapter.NetPagerAdapter
import org.melvorix.client1.statistic.ui.view.ChampBetView
import org.melvorix.statistic.stage_net.presentation.fragments.StageNetBottomSheetFragment
import org.melvorix.statistic.stage_net.presentation.fragments.StageNetPartFragment
import org.melvorix.statistic.stage_net.presentation.models.StageNetUiModel
import org.melvorix.statistic.stage_net.presentation.viewmodels.StageNetViewModel
import org.melvorix.ui_common.providers.ImageUtilitiesProvider
import org.melvorix.ui_common.utils.observeWithLifecycle
import rs1.NetCallback
import rs1.NetHost
import rx.applySchedulers

class StageNetFragment : BaseStatisticFragment(), ChampBetView, NetHost, StageNetHost {
    /**
     * Set once, by the first updateStatistic; showNetItems reads its first stage net for the tab
     * titles.
     */
    private var statistic: Statistic? = null
    /**
     * Kept so later showNetItems calls can update the same adapter, and so showGamesSheets can
     * give it the round callback.
     */
    private var pagerAdapter: NetPagerAdapter? = null

    @InjectPresenter
    lateinit var champBetPresenter: ChampBetPresenter

    @Inject
    lateinit var champBetPresenterFactory: StatisticComponent.ChampBetPresenterFactory

    @Inject
    lateinit var imageUtilitiesProvider: ImageUtilitiesProvider

    /** The round pages and the games sheet register here as with a component; only the sheet takes something, the image loader. */
    override val netCallback: NetCallback = object : NetCallback {
        override val imageUtilitiesProvider get() = this@StageNetFragment.imageUtilitiesProvider

        // The round pages need nothing injected, so registering one does nothing.
        override fun register(fragment: StageNetPartFragment) = Unit

        override fun register(fragment: StageNetBottomSheetFragment) {
            fragment.imageUtilitiesProvider = imageUtilitiesProvider
        }
    }

    override val callbacks: NetCallback get() = netCallback

    /**
     * Moxy calls this to build the presenter, giving it the router taken from this fragment.
     */
    @ProvidePresenter
    fun providePresenter(): ChampBetPresenter {
        return champBetPresenterFactory.create(FragmentHelper.router(this))
    }

    override fun updateStatistic(statistic: Statistic) {
        progress_bar.isVisible = false
        // Only the first statistic is used; later deliveries just hide the progress bar, so the
        // net stays as first built.
        if (this.statistic != null) return
        this.statistic = statistic

        // The merge runs inside fromCallable, so it happens when the chain is subscribed, under
        // the schedulers applySchedulers sets; flatMap then pairs the merge result with each
        // event-group emission.
        val disposable = Observable.fromCallable<Pair<Long, HashMap<String, List<NetCell>>>> {
            buildStatisticPair()
        }.flatMap { pair ->
            champBetPresenter.getEventGroups().map { eventGroups ->
                Pair(pair, eventGroups)
            }
        }
            .applySchedulers()
            .subscribe({ (statisticPair, eventGroups) ->
                val (tournamentId, stages) = statisticPair
                // A failure on this chain leaves the pager empty and goes to the presenter's error
                // handling, which shows it on this screen.
                champBetPresenter.setNetData(tournamentId, stages, eventGroups)
            }, champBetPresenter::handleError)
        // Tied to the presenter's destroy (the fragment's last), so a result arriving after teardown is not delivered.
        champBetPresenter.disposeOnDestroy(disposable)
    }

    override fun initViews() {
        progress_bar.isVisible = true
    }

    override fun showNetItems(
        netItems: Map<String, List<NetCell>>,
        eventGroups: List<GroupModel>,
        isLive: Boolean
    ) {
        // The adapter is built only on the first call, because the tab titles come from the kept
        // statistic; with no stage nets the titles are an empty list.
        if (view_pager.adapter == null) {
            val stages: List<String> =
                statistic?.stageNets?.firstOrNull()?.titles ?: emptyList()

            val adapter = NetPagerAdapter(
                childFragmentManager,
                stages,
                netItems
            )
            // Assigned before showGamesSheets, which sets the round callback through this field;
            // assigned after it, the callback would be dropped.
            pagerAdapter = adapter
            showGamesSheets(adapter.net)
            view_pager.adapter = adapter
            // Keeps up to 12 pages on each side of the current one alive instead of rebuilding
            // them while swiping.
            view_pager.offscreenPageLimit = 12
            view_pager.addOnPageChangeListener(adapter)
            tab_layout.setupWithViewPager(view_pager)
        }
        // Runs on every call, including the first, so the adapter always holds the newest cells,
        // groups and live state.
        pagerAdapter?.update(netItems, eventGroups, isLive)
    }

    /**
     * Makes the view model the round pages take from this screen, before the pager makes them,
     * and shows the games of a tapped cell over the screen.
     */
    private fun showGamesSheets(net: StageNetUiModel) {
        // The view model starts from the pager's current position; ViewModelProvider keeps one per
        // fragment, so if one already exists it is returned and this factory does not run.
        val factory = viewModelFactory { initializer { StageNetViewModel(net, view_pager.currentItem) } }
        val viewModel = ViewModelProvider(this, factory)[StageNetViewModel::class.java]
        pagerAdapter?.onRoundSelected = viewModel::onRoundSelected
        // Each emitted sheet opens a new, untagged bottom sheet in the child fragment manager.
        viewModel.bottomSheets.observeWithLifecycle(this) { sheet ->
            StageNetBottomSheetFragment.newInstance(sheet.items, sheet.title).show(childFragmentManager, null)
        }
    }

    override fun injectDependencies() {
        StatisticComponentHelper.statisticComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_statistic_view_pager, container, false)

    override fun getTitleRes(): Int = R.string.stage_net

    override fun shouldShowToolbar() = true

    companion object {
        fun create(game: SimpleGame): StageNetFragment {
            return StageNetFragment().apply {
                arguments = Bundle().apply {
                    // Stored under the same key the other statistic screens use for the selected
                    // game.
                    putParcelable("SELECTED_GAME", game)
                }
            }
        }

        /**
         * Flattens the cells of every stage net into key/list pairs and joins lists that share a
         * key, in net and cell order; a cell keyed "a" with [x] in one net and one keyed "a" with
         * [y] in the next give stages["a"] = [x, y]. Returns null when no statistic is kept.
         */
        private fun StageNetFragment.buildStatisticPair(): Pair<Long, HashMap<String, List<NetCell>>>? {
            return statistic?.let {
                val id = it.id
                val netCell: MutableList<Pair<String, List<NetCell>>> = mutableListOf()
                it.stageNets.forEach { net ->
                    net.cells.forEach {
                        netCell.add(it.toPair())
                    }
                }
                val stages = hashMapOf<String, List<NetCell>>()
                netCell.forEach {
                    stages[it.first] = (stages[it.first] ?: listOf()) + it.second
                }
                Pair(id, stages)
            }
        }
    }
}
