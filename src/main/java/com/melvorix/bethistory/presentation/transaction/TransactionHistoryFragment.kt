/*
 * Shows the transaction history of one bet. The history item travels in the fragment arguments.
 * injectDependencies builds a Dagger component from the application's TransactionDependencies and
 * that item, and Moxy then gets the presenter through createPresenter using the injected factory.
 * The presenter drives the screen through TransactionView calls: showLoading toggles an overlay,
 * showEmptyView swaps the content for a Lottie empty view, and showTransactionHistory fills the
 * header fields and the list.
 */
package com.melvorix.bethistory.presentation.transaction

import android.text.format.DateFormat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import arguments.ObjectArgument
import com.melvorix.domain.bethistory.model.BetHistoryType
import com.melvorix.domain.bethistory.model.HistoryItem
import com.melvorix.onexcore.utils.DateFormatter
import com.melvorix.onexcore.utils.MoneyFormatter
import databinding.TransactionHistoryFragmentBinding
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.melvorix.ui_common.moxy.fragments.IntellijFragment
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel
import org.melvorix.ui_common.dependencies.DependenciesProvider
import di.router
import com.melvorix.bethistory.R
import transactiondi.DaggerTransactionComponent
import transactiondi.TransactionComponent.TransactionHistoryPresenterFactory
import transactiondi.TransactionDependencies
import transactiondi.TransactionModule
import transactionmodels.TransactionItem
import org.melvorix.ui_common.viewbinding.viewBinding

class TransactionHistoryFragment : IntellijFragment(), TransactionView {

    /**
     * newInstance sets this. injectDependencies and showTransactionHistory read it back, so it
     * must be set before the fragment is shown.
     */
    private var bundleItem: HistoryItem by ObjectArgument("BUNDLE_BET_HISTORY_ITEM")

    private val binding by viewBinding(TransactionHistoryFragmentBinding::bind)

    @InjectPresenter
    lateinit var presenter: TransactionHistoryPresenter

    @Inject
    lateinit var dateFormatter: DateFormatter

    @Inject
    lateinit var transactionHistoryPresenterFactory: TransactionHistoryPresenterFactory

    /**
     * Lazy so that dateFormatter, a lateinit field, is only read once injectDependencies has set
     * it. Touching the adapter earlier throws UninitializedPropertyAccessException.
     */
    private val adapter by lazy {
        TransactionHistoryAdapter(dateFormatter)
    }

    override val statusBarColor = R.attr.statusBarColor

    override fun initViews() {
        super.initViews()
        with(binding) {
            with(toolbarLayout) {
                tvToolbarTitle.setText(R.string.transaction_history_title)
                toolbar.setNavigationOnClickListener { presenter.onBackClicked() }
            }

            rvTransactions.isNestedScrollingEnabled = false
        }
    }

    override fun injectDependencies() {
        val factory = DaggerTransactionComponent.factory()
        // The application has to provide the dependencies of the transaction screen.
        val application = requireActivity().application
        // After this check the smart cast lets dependencies() be called directly on the
        // application.
        if (application !is DependenciesProvider) {
            throw IllegalStateException("Can not find dependencies provider for $this")
        }
        if (application.dependencies() !is TransactionDependencies) {
            throw IllegalStateException("Can not find dependencies provider for $this")
        }
        val dependencies = application.dependencies() as TransactionDependencies
        // TransactionModule receives the bundled item, so bundleItem has to hold a value before
        // injection runs.
        factory.create(dependencies, TransactionModule(bundleItem)).inject(this)
    }

    override fun getLayoutId() = R.layout.transaction_history_fragment

    override fun showEmptyView(config: EmptyViewModel) {
        with(binding) {
            content.isVisible = false
            emptyView.setLottieConfig(config)
            emptyView.isVisible = true
        }
    }

    override fun showLoading(loading: Boolean) {
        binding.flLoading.isVisible = loading
    }

    /**
     * Uses betId when it is non-empty and otherwise autoBetId. For example, betId "" with
     * autoBetId "A1" formats the string with "A1".
     */
    private fun getCouponNumber(item: HistoryItem) =
        getString(R.string.history_coupon_number_with_dot,
            if (item.betId.isNotEmpty()) item.betId
            else item.autoBetId)

    override fun showTransactionHistory(
        items: List<TransactionItem>,
        item: HistoryItem,
        total: Double
    ) {
        with(binding) {
            content.isVisible = true
            emptyView.isVisible = false

            tvDate.text = dateFormatter.formatDateTime(
                DateFormat.is24HourFormat(requireContext()),
                item.date
            )
            tvCouponType.text = item.couponTypeName
            // The coupon number is read from bundleItem, the argument, while the other fields use
            // the item passed in. TOTO shows no number, AUTO may fall back to autoBetId, and every
            // other type uses betId as it is.
            tvCouponNumber.text = when (bundleItem.betHistoryType) {
                BetHistoryType.TOTO -> ""
                BetHistoryType.AUTO -> getCouponNumber(bundleItem)
                else -> getString(R.string.history_coupon_number_with_dot, bundleItem.betId)
            }
            showCoefficient(item)
            tvBetSum.text = MoneyFormatter.format(item.betSum, item.currencySymbol)
            tvSaleSum.text = MoneyFormatter.format(item.saleSum, item.currencySymbol)
            tvTotal.text = MoneyFormatter.format(total, item.currencySymbol)
            // A new layout manager and the adapter are set on every call. The adapter instance
            // stays the same and only its items are replaced.
            rvTransactions.layoutManager = LinearLayoutManager(context)
            rvTransactions.adapter = adapter
            adapter.updateItems(items, item)
        }
    }

    private fun showCoefficient(item: HistoryItem) {
        binding.tvCoefficient.text = item.coefficientString
    }

    /**
     * Moxy calls this through the binder's providePresenter. It needs
     * transactionHistoryPresenterFactory to be injected already and passes router() to the
     * factory.
     */
    @ProvidePresenter
    fun createPresenter() = transactionHistoryPresenterFactory.create(router())

    companion object {
        // Stores the item as the argument that injectDependencies and showTransactionHistory rely
        // on.
        fun newInstance(item: HistoryItem): TransactionHistoryFragment =
            TransactionHistoryFragment().apply {
                bundleItem = item
            }
    }
}
