/*
 * Shows bet history status filters in a bottom sheet, with a "select all" row and an apply button,
 * and passes every user action to StatusFilterPresenter. The presenter calls back through the
 * HistoryFilterView methods to fill the list, set the select-all and apply states, refresh rows or
 * close the dialog. The companion show() stores the history type before the dialog is shown. The
 * history type then feeds the dependency component built in injectDependencies. That injection
 * must fill presenterLazy before providePresenter is asked for the presenter.
 */
package com.melvorix.bethistory.presentation.dialogs

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.melvorix.bethistory.R
import com.melvorix.bethistory.databinding.NewHistoryFilterDialogBinding
import com.melvorix.bethistory.di.new_history.DaggerNewHistoryComponent
import com.melvorix.bethistory.di.new_history.NewHistoryDependencies
import com.melvorix.bethistory.di.new_history.NewHistoryModule
import com.melvorix.bethistory.presentation.filter.HistoryFilterView
import com.melvorix.bethistory.presentation.filter.StatusFilterPresenter
import com.melvorix.domain.bethistory.model.BetHistoryFilterItem
import com.melvorix.domain.bethistory.model.BetHistoryType
import arguments.ObjectArgument
import org.melvorix.ui_common.dependencies.DependenciesProvider
import dagger.Lazy
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.melvorix.ui_common.moxy.dialogs.BaseBottomSheetDialogFragment
import org.melvorix.ui_common.viewbinding.viewBinding

class HistoryStatusFilterDialog: BaseBottomSheetDialogFragment<NewHistoryFilterDialogBinding>(), com.melvorix.bethistory.presentation.filter.HistoryFilterView {
    /**
     * Lateinit, so reading it before injectDependencies runs throws. Lazy delays building the
     * presenter until providePresenter first calls get().
     */
    @Inject
    lateinit var presenterLazy: Lazy<StatusFilterPresenter>
    override val binding by viewBinding(NewHistoryFilterDialogBinding::inflate)
    /**
     * Read and written through ObjectArgument under this key. show() assigns it, and
     * injectDependencies reads it to build NewHistoryModule.
     */
    private var historyType: BetHistoryType by ObjectArgument("EXTRA_BET_HISTORY_TYPE")

    @InjectPresenter
    lateinit var presenter: StatusFilterPresenter

    /**
     * Called through the presenter binder's providePresenter, which hands this instance to the
     * presenter field.
     */
    @ProvidePresenter
    fun providePresenter(): StatusFilterPresenter = presenterLazy.get()

    /**
     * Stays null until showFilterItems runs, so updateAdapter does nothing before the first list
     * arrives.
     */
    private var adapter: StatusFilterAdapter? = null

    override fun getContentBackgroundId() = R.attr.contentBackground

    override fun setSelectAllChecked(isChecked: Boolean) {
        binding.selectAll.checkBox.isChecked = isChecked
    }

    override fun setApplyEnabled(isEnabled: Boolean) {
        binding.applyButton.isEnabled = isEnabled
    }

    override fun initViews() {
        super.initViews()
        binding.applyButton.setOnClickListener { presenter.onApplyClick() }
        with(binding.selectAll) {
            title.text = resources.getString(R.string.all)
            // A checkbox toggles itself before its click listener runs, so the presenter receives
            // the new checked state.
            checkBox.setOnClickListener { presenter.onSelectAllClick(checkBox.isChecked) }
            // Tapping anywhere on the row is routed through the checkbox click. The state toggles
            // and the presenter is told once, just as for a direct tap.
            row.setOnClickListener { checkBox.performClick() }
        }
    }

    /**
     * The activity's application must implement DependenciesProvider and return
     * NewHistoryDependencies. If either condition fails, an IllegalStateException naming this
     * dialog is thrown.
     */
    override fun injectDependencies() {
        DaggerNewHistoryComponent.factory()
            .create(
                requireActivity().run {
                    (application as? DependenciesProvider)?.run {
                        if (dependencies() is NewHistoryDependencies) {
                            dependencies() as NewHistoryDependencies
                        } else {
                            throw IllegalStateException("Can not find dependencies provider for ${this@HistoryStatusFilterDialog}")
                        }
                    } ?: throw IllegalStateException("Can not find dependencies provider for ${this@HistoryStatusFilterDialog}")
                },
                NewHistoryModule(historyType, 0L, CompositeDisposable(), 0L)
            ).inject(this)
    }

    override fun getContainerId() = R.id.parent
    override fun getTitle() = resources.getString(R.string.bet_filter_new)

    override fun updateAdapter() {
        adapter?.update()
    }

    private fun onItemClick(item: BetHistoryFilterItem) {
        presenter.onFilterItemClick(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Opens the bottom sheet fully expanded once the dialog is shown
        dialog?.let { safeDialog ->
            safeDialog.setOnShowListener {
                val bottomSheet = safeDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
                val behavior = BottomSheetBehavior.from(bottomSheet)
                // Set inside the show listener because the bottom sheet view is looked up from the
                // shown dialog. Expanding it shows the whole list without dragging.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun cancelDialog() {
        dialog?.cancel()
    }

    /**
     * Each call builds a fresh adapter and layout manager, replacing any earlier list. Item clicks
     * reach the presenter through onItemClick.
     */
    override fun showFilterItems(filterItems: List<BetHistoryFilterItem>, isSelectAll: Boolean) {
        adapter = StatusFilterAdapter(filterItems) { item -> onItemClick(item) }
        binding.selectAll.checkBox.isChecked = isSelectAll
        binding.recycler.layoutManager = LinearLayoutManager(activity)
        binding.recycler.adapter = adapter
    }

    override fun onError(throwable: Throwable) {

    }

    companion object {
        fun show(
            historyType: BetHistoryType,
            fragmentManager: FragmentManager
        ) {
            HistoryStatusFilterDialog().apply {
                // Assigned before show() so that injectDependencies can read the history type.
                this.historyType = historyType
                show(fragmentManager, "StatusFilterBottomSheetDialog")
            }
        }
    }
}
