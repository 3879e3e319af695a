/*
 * Shows the bet constructor's single-bet form: it passes sum edits and bet taps from the bet input
 * to the presenter, and it draws what the presenter sends back, such as balance, limits, payout,
 * taxes and errors. Dagger wires the fragment from the application's dependencies, and
 * providePresenter then uses the injected factory to build the Moxy presenter. The selected bet
 * and balance are saved to the Bundle and handed back to the presenter in onCreate. Wait-dialog,
 * dismiss and resize requests go to a MakeBetRootController host, and dialog answers come back
 * through fragment result keys.
 */
package org.melvorix.feature.betconstructor.presentation.ui.fragment

import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.core.view.isVisible
import com.melvorix.onexcore.utils.MoneyFormatter
import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.balance.model.BalanceType
import org.melvorix.ui_common.dependencies.DependenciesProvider
import gx1.createScreen
import org.melvorix.ui_common.viewbinding.viewBinding
import ig.R
import javax.inject.Inject
import jg.FragmentBetConstructorSimpleBetBinding
import jw0.BetConstructorComponent
import jw0.BetConstructorDependencies
import jw0.DaggerBetConstructorComponent
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.melvorix.domain.betting.betconstructor.models.BetModel
import org.melvorix.feature.betconstructor.presentation.presenter.BetConstructorSimpleBetPresenter
import org.melvorix.feature.betconstructor.presentation.view.BetConstructorSimpleBetView
import org.melvorix.feature.betconstructor.presentation.dialog.MakeBetRootController
import org.melvorix.makebet.ui.HintState
import org.melvorix.makebet.ui.MakeBetStringBuilder
import org.melvorix.ui_common.moxy.fragments.IntellijFragment
import org.melvorix.ui_common.router.AppScreensProvider
import org.melvorix.ui_common.snackbar.NewSnackbar
import org.melvorix.ui_common.snackbar.showNewSnackbar
import org.melvorix.ui_common.utils.throttleClick
import org.melvorix.ui_common.utils.setFragmentResultListener
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialog
import betstep.BetStepSettings
import limits.BetLimits
import tax.TaxAmounts
import tax.TaxRates

class BetConstructorSimpleBetFragment : IntellijFragment(), BetConstructorSimpleBetView {

    override val statusBarColor: Int = R.attr.statusBarColor

    private val viewBinding by viewBinding(FragmentBetConstructorSimpleBetBinding::bind)

    @Inject
    lateinit var screensProvider: AppScreensProvider

    @Inject
    lateinit var makeBetStringBuilder: MakeBetStringBuilder

    @Inject
    lateinit var betConstructorSimpleBetPresenterFactory: BetConstructorComponent.BetConstructorSimpleBetPresenterFactory

    @InjectPresenter
    lateinit var presenter: BetConstructorSimpleBetPresenter

    private var snackbar: NewSnackbar? = null

    /**
     * Host that owns the wait dialog and the sheet itself. It is set in onAttach and cleared in
     * onDetach. It stays null when no host implements the interface, so every call made through it
     * becomes a no-op.
     */
    private var makeBetRootController: MakeBetRootController? = null

    /**
     * Throws IllegalStateException unless the application is a DependenciesProvider whose
     * dependencies() returns BetConstructorDependencies. The cast on the next check cannot fail
     * once both checks pass.
     */
    override fun injectDependencies() {
        val factory = DaggerBetConstructorComponent.factory()
        val application = requireActivity().application
        if (application !is DependenciesProvider) {
            throw IllegalStateException("Can not find dependencies provider for $this")
        }
        if (application.dependencies() !is BetConstructorDependencies) {
            throw IllegalStateException("Can not find dependencies provider for $this")
        }
        val dependencies = application.dependencies() as BetConstructorDependencies
        factory.create(dependencies).inject(this)
    }

    override fun getLayoutId() = R.layout.fragment_bet_constructor_simple_bet

    /**
     * Result listeners are registered before the input callbacks. The second value from the values
     * listener is ignored, so only the sum reaches the presenter.
     */
    override fun initViews() {
        super.initViews()
        initDialogListeners()
        with(viewBinding.betInput) {
            setOnValuesChangedListener { sum, _ ->
                presenter.onSumChanged(sum)
            }
            setOnMakeBetListener { sum ->
                presenter.onMakeBetClicked(sum)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment that implements the controller takes precedence over the hosting
        // activity.
        makeBetRootController = parentFragment as? MakeBetRootController ?: context as? MakeBetRootController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh creation has nothing to restore. Only a recreated fragment pushes its saved
        // selection into the presenter.
        savedInstanceState ?: return
        // API 33 and later use the typed getSerializable overload. Older versions use the untyped
        // call with a safe cast, so a missing or mismatched value becomes null and is skipped.
        val selectedBet = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            savedInstanceState.getSerializable(BUNDLE_SELECTED_BET, BetModel::class.java)
        } else {
            savedInstanceState.getSerializable(BUNDLE_SELECTED_BET) as? BetModel
        }
        selectedBet?.let {
            presenter.restoreSelectedBet(it)
        }
        val selectedBalance = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            savedInstanceState.getSerializable(BUNDLE_SELECTED_BALANCE, Balance::class.java)
        } else {
            savedInstanceState.getSerializable(BUNDLE_SELECTED_BALANCE) as? Balance
        }
        selectedBalance?.let {
            presenter.restoreSelectedBalance(it)
        }
    }

    override fun onDetach() {
        makeBetRootController = null
        super.onDetach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The bet is always written, even when it is null, but the balance is written only when
        // present. onCreate tolerates either key being absent.
        outState.putSerializable(BUNDLE_SELECTED_BET, presenter.getSelectedBet())
        presenter.getSelectedBalance()?.let {
            outState.putSerializable(BUNDLE_SELECTED_BALANCE, it)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * With a balance available, the label offers to change account and opens the wallet picker.
     * Otherwise it offers a refill and routes to payment.
     */
    override fun setupSelectBalance(isBalanceAvailable: Boolean) {
        if (isBalanceAvailable) {
            viewBinding.tvChooseBalance.setText(R.string.change_balance_account)
            viewBinding.tvChooseBalance.throttleClick { presenter.onChangeBalanceClicked() }
        } else {
            viewBinding.tvChooseBalance.setText(R.string.refill_account)
            viewBinding.tvChooseBalance.throttleClick { presenter.onPaymentClicked() }
        }
    }

    /**
     * The balance icon always leads to payment. The text is the formatted money, a space, then the
     * currency symbol.
     */
    override fun showBalance(balance: Balance) {
        with(viewBinding.ivBalance) {
            throttleClick { presenter.onPaymentClicked() }
        }
        viewBinding.tvBalance.text =
            "${MoneyFormatter.format(balance.money)}" +
            " ${balance.currencySymbol}"
    }

    override fun showPossiblePayout(finalPayout: Double) {
        viewBinding.betInput.setPossiblePayout(finalPayout)
    }

    override fun showLocalError(throwable: Throwable) {
        showSnackbar(errorText(throwable))
    }

    /**
     * Any snackbar from an earlier call is dismissed first, so only one snackbar shown through
     * this method is visible at a time. The icon defaults to the info icon.
     */
    fun showSnackbar(message: CharSequence, icon: Int = R.drawable.ic_snack_info) {
        snackbar?.dismiss()
        snackbar = showNewSnackbar(
            container = viewBinding.snackContainer,
            iconId = icon,
            text = message.toString(),
        )
        snackbar?.show()
    }

    /**
     * The balance shimmer animation, its visibility and the input's limits shimmer are all
     * switched together by the same flag.
     */
    override fun showDataLoading(show: Boolean) {
        with(viewBinding.balanceShimmer.shimmerView) {
            if (show) {
                startShimmer()
            } else {
                stopShimmer()
            }
        }
        viewBinding.betInput.setLimitsShimmerVisible(show)
        viewBinding.balanceShimmer.root.isVisible = show
    }

    override fun updateSumHintState(hintState: HintState) {
        viewBinding.betInput.setBalanceHintState(hintState)
    }

    override fun navigateToSelectWallet(balanceType: BalanceType) {
        screensProvider.showChangeBalanceDialog(childFragmentManager, balanceType, REQUEST_CHANGE_BALANCE_DIALOG_KEY)
    }

    override fun initBetStepSettings(makeBetStepSettings: BetStepSettings) {
        viewBinding.betInput.setBetStepSettings(makeBetStepSettings)
    }

    override fun setBetEnabled(betEnabled: Boolean) {
        viewBinding.betInput.setBetEnabled(betEnabled)
    }

    override fun showWaitDialog(show: Boolean) {
        makeBetRootController?.showWaitDialog(show)
    }

    /**
     * This success snackbar is not kept in the snackbar field, so showSnackbar will not dismiss
     * it. Its History action is wired to the presenter before the host sheet is closed.
     */
    override fun onSuccessBet(id: String) {
        val text = getString(R.string.betconstructor_success_bet, id)
        showNewSnackbar(
            iconId = R.drawable.ic_snack_success,
            text = text,
            actionButtonText = R.string.history,
            action = { presenter.onHistoryClicked() }
        )
        makeBetRootController?.dismiss()
    }

    override fun setBetLimits(betLimits: BetLimits, isFreeBetAvailable: Boolean) {
        with(viewBinding.betInput) {
            setLimits(betLimits, isFreeBetAvailable = isFreeBetAvailable)
        }
    }

    override fun setSum(sum: Double) {
        viewBinding.betInput.setSum(sum)
    }

    /**
     * A positive answer returns under REQUEST_BALANCE_ERROR_DIALOG_KEY, which initDialogListeners
     * routes to onPaymentClicked.
     */
    override fun onBalanceError(message: String) {
        BaseActionDialog.show(
            title = getString(R.string.caution),
            message = message,
            fragmentManager = childFragmentManager,
            requestKey = REQUEST_BALANCE_ERROR_DIALOG_KEY,
            positiveText = getString(R.string.replenish),
            negativeText = getString(R.string.cancel)
        )
    }

    override fun showTaxes(
        taxModel: TaxRates,
        calculatedTax: TaxAmounts,
        currencySymbol: String,
    ) {
        with(viewBinding) {
            // Taxes are hidden only when every calculated amount is zero
            tvTaxes.isVisible =
                !(calculatedTax.taxValue == 0.0 && calculatedTax.vatValue == 0.0 && calculatedTax.refundValue == 0.0)
            tvTaxes.text = makeBetStringBuilder.buildTaxesText(requireActivity(), currencySymbol, taxModel, calculatedTax)
        }
        // The host is told once the tax line has changed visibility and text, because the form's
        // content may have resized.
        makeBetRootController?.onContentChanged()
    }

    /**
     * Three results are wired here. A balance-error answer leads to payment. A balance picked in
     * the wallet sheet is read as a Balance stored under the request key itself, and any other
     * type is ignored. A pay-in request from that sheet also leads to payment.
     */
    private fun initDialogListeners() {
        setFragmentResultListener(
            REQUEST_BALANCE_ERROR_DIALOG_KEY,
            presenter::onPaymentClicked
        )
        // The balance chosen in the sheet that navigateToSelectWallet opens, and its pay-in.
        childFragmentManager.setFragmentResultListener(REQUEST_CHANGE_BALANCE_DIALOG_KEY, this) { key, result ->
            (result.getSerializable(key) as? Balance)?.let(presenter::onBalanceChosen)
        }
        // The pay-in key is derived from the change-balance key, so both results belong to the
        // same wallet sheet.
        setFragmentResultListener(
            AppScreensProvider.payInRequestKey(REQUEST_CHANGE_BALANCE_DIALOG_KEY),
            presenter::onPaymentClicked
        )
    }

    /**
     * Uses betConstructorSimpleBetPresenterFactory, so injectDependencies must have run before
     * Moxy asks for the presenter.
     */
    @ProvidePresenter
    fun providePresenter(): BetConstructorSimpleBetPresenter {
        return betConstructorSimpleBetPresenterFactory.create(createScreen())
    }

    companion object {

        /**
         * Takes no arguments; all state beyond the presenter's own comes from savedInstanceState.
         */
        fun newInstance() = BetConstructorSimpleBetFragment()

        /**
         * These Bundle keys pair the writes in onSaveInstanceState with the reads in onCreate.
         */
        private const val BUNDLE_SELECTED_BET = "BUNDLE_SELECTED_BET"
        private const val BUNDLE_SELECTED_BALANCE = "BUNDLE_SELECTED_BALANCE"
        /**
         * These request keys link the dialogs opened here to the listeners set up in
         * initDialogListeners.
         */
        private const val REQUEST_BALANCE_ERROR_DIALOG_KEY = "REQUEST_BALANCE_ERROR_DIALOG_KEY"
        private const val REQUEST_CHANGE_BALANCE_DIALOG_KEY = "REQUEST_CHANGE_BALANCE_DIALOG_KEY"
    }
}
