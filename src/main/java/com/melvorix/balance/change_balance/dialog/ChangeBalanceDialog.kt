/*
 * Loads the balances for a BalanceType through ScreenBalanceInteractor and lists each one as a
 * tappable TextView in a vertical LinearLayout. show() sets the type and request key, which the
 * ObjectArgument and StringBundleProperty delegates keep under EXTRA_TYPE and EXTRA_REQUEST_KEY,
 * and shows the sheet. A failed load only prints the stack trace, leaving the sheet empty.
 */
package com.melvorix.balance.change_balance.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import arguments.ObjectArgument
import arguments.StringBundleProperty
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melvorix.onexcore.utils.MoneyFormatter
import com.melvorix.onexuser.domain.balance.ScreenBalanceInteractor
import com.melvorix.onexuser.domain.balance.model.BalanceType
import io.reactivex.disposables.Disposable
import org.melvorix.ui_common.dependencies.DependenciesProvider
import rx.applySingleSchedulers

/**
 * The user's balances to choose the one a screen ([BalanceType]) shows. The choice goes back to
 * the fragment manager it was shown on, under the request key, as [RESULT_ON_ITEM_SELECTED_LISTENER_KEY].
 */
class ChangeBalanceDialog : BottomSheetDialogFragment() {

    /** What the dialog takes from the app. */
    interface Dependencies {
        fun screenBalanceInteractor(): ScreenBalanceInteractor
    }

    private var type by ObjectArgument<BalanceType>(EXTRA_TYPE)
    private var requestKey by StringBundleProperty(EXTRA_REQUEST_KEY)
    private var loading: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The Application must implement DependenciesProvider and return something that implements
        // Dependencies; otherwise one of the two casts throws ClassCastException.
        val dependencies = (requireActivity().application as DependenciesProvider).dependencies() as Dependencies
        // The subscription is kept so that onDestroyView can stop it before rows are added to a
        // view that is gone.
        loading = dependencies.screenBalanceInteractor().getBalances(type)
            .applySingleSchedulers()
            .subscribe({ balances ->
                balances.forEach { balance ->
                    (view as LinearLayout).addView(TextView(requireContext()).apply {
                        // Each row reads the balance's name, a space, then MoneyFormatter's text
                        // for its amount and currency symbol.
                        text = "${balance.name} ${MoneyFormatter.format(balance.money, balance.currencySymbol)}"
                        setOnClickListener {
                            // parentFragmentManager is the manager show() was given, so a listener
                            // must be registered there under the same requestKey.
                            parentFragmentManager.setFragmentResult(requestKey, bundleOf(RESULT_ON_ITEM_SELECTED_LISTENER_KEY to balance))
                            dismiss()
                        }
                    })
                }
            }, Throwable::printStackTrace)
    }

    override fun onDestroyView() {
        // Disposed before the view goes, so a late result adds no rows to it.
        loading?.dispose()
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "ChangeBalanceDialog"
        private const val EXTRA_TYPE = "EXTRA_TYPE"
        private const val EXTRA_REQUEST_KEY = "EXTRA_REQUEST_KEY"
        const val RESULT_ON_ITEM_SELECTED_LISTENER_KEY = "RESULT_ON_ITEM_SELECTED_LISTENER_KEY"

        fun show(type: BalanceType, childFragmentManager: FragmentManager, requestKey: String) {
            ChangeBalanceDialog().apply {
                this.type = type
                this.requestKey = requestKey
            }.show(childFragmentManager, TAG)
        }
    }
}
