/*
 * Screen that shows a jackpot table: a horizontal chip list of dates above a table of rows, both
 * filled by TvBetJackpotTablePresenter through the TvBetJackpotTableView callbacks. Dependencies
 * come from the application's DependenciesProvider through a Dagger component, and Moxy then
 * obtains the presenter from the injected lazy provider. The chip adapter receives the presenter's
 * getTableInfoByDate as its callback. The total sum is pushed up to an enclosing
 * TvBetJackpotFragment.
 */
package com.drarorix.slot.tvbet.fragments

import androidx.core.view.isVisible
import com.drarorix.slot.R
import com.drarorix.slot.databinding.FragmentTvBetResultBinding
import com.drarorix.slot.gamesingle.di.DaggerSlotsComponent
import com.drarorix.slot.gamesingle.di.SlotsDependencies
import com.drarorix.slot.tvbet.presenters.TvBetJackpotTablePresenter
import com.drarorix.slot.tvbet.views.TvBetJackpotTableView
import org.melvorix.ui_common.dependencies.DependenciesProvider
import org.melvorix.ui_common.viewbinding.viewBinding
import arguments.BooleanArgDelegate
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.melvorix.ui_common.moxy.fragments.IntellijFragment
import org.melvorix.ui_common.viewcomponents.recycler.chips.ChipAdapter
import model.TableItem
import adapter.TableAdapter

class TvBetJackpotTableFragment : IntellijFragment(), TvBetJackpotTableView {
    private val viewBinding by viewBinding(FragmentTvBetResultBinding::bind)

    @InjectPresenter
    lateinit var presenter: TvBetJackpotTablePresenter

    @Inject
    lateinit var presenterLazy: dagger.Lazy<TvBetJackpotTablePresenter>

    /**
     * Stored in the fragment arguments under SHOW_NAVBAR, with true given as the default, so
     * create must set it before the fragment is shown.
     */
    private var bundleShowNavBar: Boolean by BooleanArgDelegate("SHOW_NAVBAR", true)

    /**
     * Built lazily because the bound reference presenter::getTableInfoByDate reads the lateinit
     * presenter, which is set only after Moxy binds it; creating the adapter earlier would throw.
     */
    private val chipAdapter: ChipAdapter by lazy {
        ChipAdapter(presenter::getTableInfoByDate)
    }

    private val tableAdapter = TableAdapter()

    /**
     * Moxy calls this to create the presenter, so injectDependencies must already have filled
     * presenterLazy.
     */
    @ProvidePresenter
    fun providePresenter(): TvBetJackpotTablePresenter {
        return presenterLazy.get()
    }

    override fun initViews() {
        viewBinding.apply {
            val space = this@TvBetJackpotTableFragment.resources.getDimensionPixelSize(R.dimen.space_16)
            chipList.adapter = chipAdapter
            table.adapter = tableAdapter
            chipList.addItemDecoration(SpaceItemDecoration(space))
        }
    }

    override fun injectDependencies() {
        val slotsDependencies = requireActivity().application
        // Both the application and the dependencies it offers must have the expected types;
        // otherwise nothing can be injected and the fragment fails at once.
        if (slotsDependencies is DependenciesProvider && slotsDependencies.dependencies() is SlotsDependencies) {
            DaggerSlotsComponent.factory().create(slotsDependencies.dependencies() as SlotsDependencies)
                .inject(this)
        } else {
            throw IllegalStateException("Can not find dependencies provider for $this")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tv_bet_result
    }

    override fun shouldShowNavBar(): Boolean {
        return bundleShowNavBar
    }

    override fun updateTable(items: List<TableItem>) {
        tableAdapter.update(items)
    }

    override fun updateTableDate(period: String) {
        viewBinding.tableDateTextView.text = requireContext().getString(R.string.tournament_table, period)
    }

    override fun updatePrimaryInfo(sum: String, dateList: List<Pair<String, String>>) {
        // The sum reaches the screen only when this fragment sits inside a TvBetJackpotFragment;
        // anywhere else it is dropped and only the chips update.
        val parentFragment = parentFragment
        if (parentFragment is TvBetJackpotFragment) {
            parentFragment.updateSum(sum)
        }
        chipAdapter.update(dateList)
    }

    /**
     * Passing true hides the app bar and the table and shows the error view in their place; false
     * reverses this.
     */
    override fun showNetworkError(disabled: Boolean) {
        viewBinding.apply {
            appBarLayout.isVisible = !disabled
            table.isVisible = !disabled
            errorView.isVisible = disabled
        }
    }

    companion object {
        fun create(showNavBar: Boolean): TvBetJackpotTableFragment {
            return TvBetJackpotTableFragment().apply { bundleShowNavBar = showNavBar }
        }
    }
}
