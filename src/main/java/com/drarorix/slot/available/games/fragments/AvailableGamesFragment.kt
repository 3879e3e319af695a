/*
 * Shows the list of games available for one partition and account, using Moxy and view binding.
 * The two ids are given to the secondary constructor and stored through IntArgument and
 * LongArgument. injectDependencies later reads them into a GamesInfo for the Dagger component,
 * which fills the presenter factory. providePresenter depends on that factory, so injection has to
 * come first. The presenter drives the screen through AggregatorGamesView callbacks, which this
 * class passes to the single adapter or uses to toggle views, while game clicks and toolbar back
 * taps go back to the presenter.
 */
package com.drarorix.slot.available.games.fragments

import adapters.AvailableGamesAdapter
import androidx.core.view.isGone
import androidx.core.view.isVisible
import arguments.IntArgument
import arguments.LongArgument
import availablegames.AvailableGamesComponent.AvailableGamesPresenterFactory
import availablegames.AvailableGamesModule
import org.melvorix.ui_common.viewbinding.viewBinding
import com.drarorix.slot.R
import com.drarorix.slot.available.games.presenters.AvailableGamesPresenter
import com.drarorix.slot.databinding.FragmentAvailableGamesPublisherBinding
import com.drarorix.slot.gamesbycategory.presenter.BaseGamesPresenter
import com.drarorix.slot.gamesbycategory.ui.fragments.BaseAggregatorFragment
import com.drarorix.slot.gamesbycategory.ui.view.AggregatorGamesView
import com.melvorix.onexslots.features.gamesbycategory.models.AggregatorGameWrapper
import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.entity.onexslots.AggregatorGame
import javax.inject.Inject
import models.GamesInfo
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import moxy.viewstate.strategy.SingleStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.dependencies.DependenciesProvider
import navigation.FragmentHelper
import com.drarorix.slot.gamesingle.di.DaggerSlotsComponent
import com.drarorix.slot.gamesingle.di.SlotsDependencies

class AvailableGamesFragment() : BaseAggregatorFragment(), AggregatorGamesView {

    /**
     * Stored under the key PARTITION_ID, but it becomes the first GamesInfo value, which the
     * presenter reads as bonusId.
     */
    var bundleBonusId: Int by IntArgument("PARTITION_ID")
    var bundleAccountId: Long by LongArgument("ACCOUNT_ID")

    @Inject
    lateinit var availableGamesPresenterFactory: AvailableGamesPresenterFactory

    @InjectPresenter
    lateinit var presenter: AvailableGamesPresenter

    val viewBinding: FragmentAvailableGamesPublisherBinding
            by viewBinding(FragmentAvailableGamesPublisherBinding::bind)
    /**
     * Built on first access, so clickGameListener, declared below, is already set by then.
     * initViews and every update call share this one instance.
     */
    val availableGamesAdapter by lazy {
        AvailableGamesAdapter(clickGameListener, adapterDependencies())
    }

    val clickGameListener: (AggregatorGame) -> Unit = {
        presenter.onGameClick(it)
    }

    /**
     * Fragments need the no-argument constructor for recreation, so this one only writes the ids
     * into the argument delegates.
     */
    constructor(partitionId: Int, accountId: Long) : this() {
        bundleBonusId = partitionId
        bundleAccountId = accountId
    }

    @ProvidePresenter
    fun providePresenter(): AvailableGamesPresenter {
        return availableGamesPresenterFactory.create(FragmentHelper.router(this))
    }

    /**
     * Under Moxy's SingleStateStrategy, this command clears the queued view commands, so a
     * reattached view replays only the latest balance.
     */
    @StateStrategyType(SingleStateStrategy::class)
    override fun showBalance(balance: Balance) {
        super<AggregatorGamesView>.showBalance(balance)
    }

    override fun updateFavorite(gameId: Long, favorite: Boolean) {
        availableGamesAdapter.updateFavorite(gameId, favorite)
    }

    /**
     * The error view and the list are never shown together: showing one hides the other.
     */
    override fun showErrorView(show: Boolean) {
        viewBinding.errorView.isVisible = show
        viewBinding.recyclerView.isGone = show
    }

    override val statusBarColor: Int
        get() = android.R.attr.statusBarColor

    override fun initViews() {
        initToolbar()
        viewBinding.recyclerView.adapter = availableGamesAdapter
    }

    override fun injectDependencies() {
        val componentFactory = DaggerSlotsComponent.factory()
        val activity = requireActivity()
        val application = activity.application

        // The application must expose DependenciesProvider, or the fragment can't be built at all.
        if (application !is DependenciesProvider) {
            throw IllegalStateException("Can not find dependencies provider for $this")
        }

        // The application has to hand out the slots dependencies
        if (application.dependencies() !is SlotsDependencies) {
            throw IllegalStateException("Can not find dependencies provider for $this")
        }

        // The cast below is safe only because the check above already tested the same
        // dependencies() result type.
        val deps = application.dependencies()

        // For example, partition 7 and account 42 give GamesInfo(7, 42). The built component then
        // sets availableGamesPresenterFactory on this fragment.
        componentFactory
            .create(deps as SlotsDependencies)
            .availableGamesComponent(AvailableGamesModule(GamesInfo(bundleBonusId, bundleAccountId)))
            .inject(this)
    }

    override fun getLayoutId(): Int = R.layout.fragment_available_games_publisher

    override fun updateAdapterMode(isAuth: Boolean) {
        availableGamesAdapter.updateAuthState(isAuth)
    }

    override fun getBaseGamesPresenter(): BaseGamesPresenter<*> {
        return presenter
    }

    override fun showProgress(showProgress: Boolean) {
        viewBinding.progress.root.isVisible = showProgress
    }

    override fun showGames(games: List<AggregatorGameWrapper>) {
        availableGamesAdapter.updateGames(games)
    }

    fun initToolbar() {
        viewBinding.toolbar.title = getString(R.string.available_games_title)
        // Back navigation goes through the presenter, which calls the router's exit instead of
        // popping the fragment here.
        viewBinding.toolbar.setNavigationOnClickListener {
            presenter.onBackPressed()
        }
    }
}
