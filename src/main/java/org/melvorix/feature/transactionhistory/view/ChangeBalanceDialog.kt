/*
 * Shows a bottom sheet listing the given balances and reports the user's pick or a pay-in tap
 * through callbacks, closing itself after either. The caller must set balance, balances and the
 * callbacks before the view is created. Dagger injection supplies iconsHelper, which the lazily
 * built adapter needs, and showBalance then wires the list and the pay-in button.
 */
package org.melvorix.feature.transactionhistory.view

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvorix.onexuser.domain.balance.model.Balance
import javax.inject.Inject
import org.melvorix.domain.transactionhistory.R
import org.melvorix.domain.transactionhistory.databinding.ChangeBalanceDialogTransactionHistoryBinding
import org.melvorix.feature.transactionhistory.di.ChangeBalanceDialogComponentProvider
import org.melvorix.feature.transactionhistory.di.ChangeBalanceDialogModule
import org.melvorix.feature.transactionhistory.view.adapter.ChangeBalanceAdapter
import org.melvorix.ui_common.moxy.dialogs.BaseBottomSheetDialogFragment
import org.melvorix.ui_common.utils.IconsHelper
import org.melvorix.ui_common.utils.Timeout
import org.melvorix.ui_common.utils.clickWithTimeout
import org.melvorix.ui_common.viewbinding.viewBinding

class ChangeBalanceDialog : BaseBottomSheetDialogFragment<ChangeBalanceDialogTransactionHistoryBinding>() {
    companion object {
    }

    @Inject
    lateinit var iconsHelper: IconsHelper

    private var adapter: ChangeBalanceAdapter? = null
    /**
     * Marks the current balance; if it is still null when the view is created, onViewCreated
     * returns and the sheet shows no list and no click handling.
     */
    var balance: Balance? = null
    var onItemListener: (Balance) -> Unit = {}
    var onPayInClicked: () -> Unit = {}
    var balances: List<Balance> = listOf()
    override fun getContentBackgroundId() = R.attr.contentBackground

    private fun getAvailableAdapter(balance: Balance): ChangeBalanceAdapter {
        // The adapter is built on the first call and cached, so later calls reuse it and the
        // balance given first stays fixed for it.
        return adapter ?: ChangeBalanceAdapter(balance, { onItemClick(it) }, iconsHelper).also {
            adapter = it
        }
    }

    override fun getContainerId() = R.id.parent

    override val binding by viewBinding(ChangeBalanceDialogTransactionHistoryBinding::inflate)

    override fun injectDependencies() {
        // The application must implement ChangeBalanceDialogComponentProvider; if it does not, the
        // cast throws a ClassCastException.
        requireActivity().application.let {
            (it as ChangeBalanceDialogComponentProvider)
                .createComponent(ChangeBalanceDialogModule())
        }.inject(this)
    }

    /**
     * Runs the caller's listener before dismissing, so the listener sees the choice while the
     * dialog still exists.
     */
    private fun onItemClick(balance: Balance) {
        onItemListener(balance)
        dismiss()
    }

    private fun onPayInClick() {
        onPayInClicked()
        dismiss()
    }

    private fun showBalance(balance: Balance, balances: List<Balance>) {
        getAvailableAdapter(balance).refresh()
        // clickWithTimeout with Timeout.TIMEOUT_1000 wraps the pay-in handler, which also
        // dismisses the sheet.
        clickWithTimeout(binding.clPayIn, Timeout.TIMEOUT_1000) { onPayInClick() }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(activity)
            addItemDecoration(
                DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            )
            adapter = getAvailableAdapter(balance)
        }
        // Balances are handed over after the adapter is attached to the recycler view.
        getAvailableAdapter(balance).setBalances(balances)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        balance?.let {
            showBalance(it, balances)
        } ?: return
    }
}
