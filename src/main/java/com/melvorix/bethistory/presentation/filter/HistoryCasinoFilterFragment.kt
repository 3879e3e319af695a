/*
 * Screen for choosing casino bet history filters: it shows two option lists with reset and apply
 * buttons, and passes every click to the presenter. Dagger injection supplies a presenter factory,
 * which providePresenter combines with the screen's router to build the presenter that Moxy binds.
 * The presenter drives the screen through the view methods: it supplies the option lists first,
 * then the selections and button states. The adapters are kept in fields so later selection calls
 * reach the lists already on screen.
 */
package com.melvorix.bethistory.presentation.filter

import com.melvorix.bethistory.R
import com.melvorix.domain.bethistory.model.CasinoHistoryBetType
import com.melvorix.domain.bethistory.model.CasinoHistoryGameType
import org.melvorix.ui_common.dependencies.DependenciesProvider
import navigation.FragmentHelper
import com.melvorix.bethistory.databinding.FragmentCasinoFilterBinding
import org.melvorix.ui_common.viewbinding.viewBinding
import com.melvorix.bethistory.di.casino_filter.CasinoFilterComponent
import com.melvorix.bethistory.di.casino_filter.CasinoFilterDependencies
import com.melvorix.bethistory.di.casino_filter.DaggerCasinoFilterComponent
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.melvorix.ui_common.moxy.fragments.IntellijFragment
import org.melvorix.ui_common.utils.setClickListener

class HistoryCasinoFilterFragment : IntellijFragment(), HistoryCasinoFilterView {

    @Inject
    lateinit var casinoFilterPresenterFactory: CasinoFilterComponent.CasinoFilterPresenterFactory

    private val binding by viewBinding(FragmentCasinoFilterBinding::bind)

    @InjectPresenter
    lateinit var presenter: HistoryCasinoFilterPresenter

    /**
     * These stay null until the presenter shows the lists, and the safe calls drop any selection
     * made before then.
     */
    private var gameTypeAdapter: HistoryCasinoFilterAdapter<CasinoHistoryGameType>? = null
    private var betTypeAdapter: HistoryCasinoFilterAdapter<CasinoHistoryBetType>? = null

    override val statusBarColor = R.attr.statusBarColor

    override fun getTitleRes(): Int = R.string.filter

    override fun getLayoutId(): Int = R.layout.fragment_casino_filter

    override fun initViews() {
        super.initViews()
        initToolbar()
        initCommandButtons()
    }

    /**
     * The application must be a DependenciesProvider whose dependencies implement
     * CasinoFilterDependencies, or the screen fails with IllegalStateException instead of running
     * without injection.
     */
    override fun injectDependencies() {
        val application = requireActivity().application
        if (application !is DependenciesProvider) {
            throw IllegalStateException("Can not find dependencies provider for $this")
        }
        if (application.dependencies() !is CasinoFilterDependencies) {
            throw IllegalStateException("Can not find dependencies provider for $this")
        }
        DaggerCasinoFilterComponent.factory().create(application.dependencies() as CasinoFilterDependencies).inject(this)
    }

    /**
     * This uses the injected factory, so injection must have run before Moxy asks for the
     * presenter.
     */
    @ProvidePresenter
    fun providePresenter(): HistoryCasinoFilterPresenter {
        return casinoFilterPresenterFactory.create(FragmentHelper.router(this))
    }

    override fun showGameTypes(items: List<CasinoHistoryGameType>) {
        // A new adapter replaces any earlier one, so it has no selection until selectGameType is
        // called.
        gameTypeAdapter = HistoryCasinoFilterAdapter(items, presenter::onGameTypeItemClicked)
        binding.gameTypeRecycler.adapter = gameTypeAdapter
    }

    override fun showBetTypes(items: List<CasinoHistoryBetType>) {
        betTypeAdapter = HistoryCasinoFilterAdapter(items, presenter::onBetTypeItemClicked)
        binding.betTypeRecycler.adapter = betTypeAdapter
    }

    override fun selectGameType(type: CasinoHistoryGameType) {
        gameTypeAdapter?.selectType(type)
    }

    override fun selectBetType(type: CasinoHistoryBetType) {
        betTypeAdapter?.selectType(type)
    }

    override fun setResetEnabled(enabled: Boolean) {
        binding.btnReset.isEnabled = enabled
    }

    override fun setApplyEnabled(enabled: Boolean) {
        binding.btnApply.isEnabled = enabled
    }

    override fun showApplyCount(count: Int) {
        // For example, a count of 2 gives the show text followed by " (2)".
        binding.btnApply.text = requireContext().getString(R.string.show) + " ($count)"
    }

    override fun showApplyButtonDefault() {
        binding.btnApply.text = requireContext().getString(R.string.show)
    }

    private fun initCommandButtons() {
        // Button clicks only notify the presenter, which decides what happens to the filter.
        binding.btnReset.setClickListener { presenter.resetFilter() }
        binding.btnApply.setClickListener { presenter.applyFilter() }
    }

    private fun initToolbar() =
        binding.toolbar.setNavigationOnClickListener { presenter.goBack() }

}
