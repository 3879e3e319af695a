/*
 * Shows one bet history item and lets the user choose an insurance percent with a seek bar, then
 * confirm insuring it. The item comes in through the constructor and is kept as an argument.
 * injectDependencies builds a Dagger component from it, and the component fills the date formatter
 * and the presenter factory. initViews fills the fixed fields from the item and routes seek bar,
 * button and toolbar events to the presenter. The presenter answers through the InsuranceView
 * methods. A confirmation comes back as a fragment result under INSURE_DIALOG_KEY.
 */
package com.melvorix.bethistory.presentation.insurance

import android.text.format.DateFormat
import android.widget.SeekBar
import androidx.core.view.isVisible
import arguments.ObjectArgument
import com.melvorix.bethistory.databinding.InsuranceFragmentBinding
import com.melvorix.bethistory.di.insurance.DaggerInsuranceComponent
import com.melvorix.bethistory.di.insurance.InsuranceComponent
import com.melvorix.bethistory.di.insurance.InsuranceDependencies
import com.melvorix.bethistory.di.insurance.InsuranceModule
import com.melvorix.domain.bethistory.model.BetHistoryType
import com.melvorix.domain.bethistory.model.HistoryItem
import com.melvorix.onexcore.data.model.ServerException
import com.melvorix.onexcore.utils.DateFormatter
import com.melvorix.onexcore.utils.MoneyFormatter
import org.melvorix.ui_common.dependencies.DependenciesProvider
import navigation.FragmentHelper
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import java.io.IOException
import org.melvorix.ui_common.moxy.fragments.IntellijFragment
import org.melvorix.ui_common.snackbar.showSnackbar
import org.melvorix.ui_common.utils.setFragmentResultListener
import org.melvorix.ui_common.utils.setDebouncedClickListener
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialog
import com.melvorix.bethistory.R
import org.melvorix.ui_common.viewbinding.viewBinding

class InsuranceFragment() : IntellijFragment(), InsuranceView {

    override val statusBarColor = R.attr.statusBarColor

    /**
     * Written by the secondary constructor and read throughout, so it must be set before
     * injectDependencies and initViews run.
     */
    private var bundleItem: HistoryItem by ObjectArgument(BUNDLE_BET_HISTORY_ITEM)

    @InjectPresenter
    lateinit var presenter: InsurancePresenter

    /**
     * Reads the lateinit insurancePresenterFactory, so injection must have happened before Moxy
     * asks for the presenter.
     */
    @ProvidePresenter
    fun providePresenter() = insurancePresenterFactory.create(FragmentHelper.router(this))

    private val binding: InsuranceFragmentBinding by viewBinding(InsuranceFragmentBinding::bind)

    @Inject
    lateinit var dateFormatter: DateFormatter

    @Inject
    lateinit var insurancePresenterFactory: InsuranceComponent.PresenterFactory

    /**
     * The empty primary constructor stays because Android re-creates fragments through it. The
     * item travels only through bundleItem.
     */
    constructor(item: HistoryItem) : this() {
        bundleItem = item
    }

    /**
     * Shows the live seek bar position, while tvInsurancePercent shows the item's own
     * insurancePercent.
     */
    override fun updateProgress(progress: Int) {
        binding.tvCurrentPercent.text = getString(R.string.percent_value, progress.toString())
    }

    override fun initViews() {
        binding.layoutToolbar.tvTitle.setText(R.string.history_insurance)
        binding.layoutToolbar.toolbar.setNavigationOnClickListener {
            presenter.goBack()
        }

        // Uses the device's 12- or 24-hour setting to format the bet date.
        binding.tvDate.text = dateFormatter.formatDateTime(
            DateFormat.is24HourFormat(requireContext()),
            bundleItem.date
        )
        binding.tvLive.apply { isVisible = bundleItem.isLive }
        // For TOTO the bet id goes into the coupon type line and the number line stays blank.
        // Every other type shows couponTypeName above a dotted number.
        binding.tvCouponType.text = when (bundleItem.betHistoryType) {
            BetHistoryType.TOTO -> getString(R.string.history_coupon_number, bundleItem.betId)
            else -> bundleItem.couponTypeName
        }
        binding.tvCouponNumber.text = when (bundleItem.betHistoryType) {
            BetHistoryType.TOTO -> ""
            BetHistoryType.AUTO -> getCouponNumberText(bundleItem)
            else -> getString(R.string.history_coupon_number_with_dot, bundleItem.betId)
        }

        // onProgressChanged ignores fromUser, so programmatic changes also reach the presenter.
        // The sum is recomputed only when the thumb is released, not at each step of a drag.
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                presenter.changeInsurancePercent(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                presenter.loadInsuranceSum()
            }
        })
        binding.tvCoefficient.text = bundleItem.coefficientString
        binding.tvBetSum.text = MoneyFormatter.format(bundleItem.betSum, bundleItem.currencySymbol)
        binding.tvInsurancePercent.text = getString(R.string.percent_value, bundleItem.insurancePercent.toString())

        binding.btnInsurance.setDebouncedClickListener { presenter.showInsuranceDialog() }

        // Registered during view setup so that the confirm dialog's result has a listener when it
        // arrives.
        initInsureDialogListener()
    }

    override fun getLayoutId() = R.layout.insurance_fragment

    /**
     * Both checks throw the same IllegalStateException. The application must be a
     * DependenciesProvider, and its dependencies must be InsuranceDependencies.
     */
    override fun injectDependencies() {
        val componentFactory = DaggerInsuranceComponent.factory()
        // The application must provide the dependencies of this screen
        val application = requireActivity().application
        if (application !is DependenciesProvider) {
            throw IllegalStateException("Can not find dependencies provider for $this")
        }
        if (application.dependencies() !is InsuranceDependencies) {
            throw IllegalStateException("Can not find dependencies provider for $this")
        }
        // InsuranceModule receives the item, so bundleItem must already be set here.
        componentFactory.create(
            application.dependencies() as InsuranceDependencies,
            InsuranceModule(bundleItem)
        ).inject(this)
    }

    /**
     * Fills the range ends of the slider and the starting sum. The sum uses the item's
     * currencySymbol, not the currency argument.
     */
    override fun showInitValues(percent: Int, secondPercent: Int, sum: Double, currency: String) {
        binding.tvStartPercent.text = getString(R.string.percent_value, percent.toString())
        binding.tvInsureSum.text = MoneyFormatter.format(sum, bundleItem.currencySymbol)
        binding.tvEndPercent.text = getString(R.string.percent_value, secondPercent.toString())
    }

    override fun showInsureSum(insureSum: Double) {
        binding.tvInsureSum.text = MoneyFormatter.format(insureSum, bundleItem.currencySymbol)
    }

    /**
     * The lambda ignores the result bundle, so any result under INSURE_DIALOG_KEY triggers
     * confirmInsurance.
     */
    fun initInsureDialogListener() {
        setFragmentResultListener(
            INSURE_DIALOG_KEY
        ) { presenter.confirmInsurance() }
    }

    override fun showSuccess() {
        showSnackbar(
            drawableResId = R.drawable.ic_snack_success,
            titleResId = R.string.insurance_success
        )
    }

    /**
     * The dialog lives in childFragmentManager with INSURE_DIALOG_KEY, which links it to
     * initInsureDialogListener. The sum here is formatted with currencyCode rather than the item's
     * symbol.
     */
    override fun showInsureDialog(count: Int, sum: Double, currencyCode: String) {
        BaseActionDialog.show(
            title = getString(R.string.history_insurance),
            message = String.format(
                getString(R.string.insurance_confirm_numeric),
                count,
                MoneyFormatter.format(sum, currencyCode)
            ),
            fragmentManager = childFragmentManager,
            requestKey = INSURE_DIALOG_KEY,
            positiveText = getString(R.string.confirmation),
            negativeText = getString(R.string.cancel)
        )
    }

    override fun showLoading(show: Boolean) {
        binding.flLoading.isVisible = show
    }

    fun showMessage(message: String?) {
        // A null message shows as an empty snackbar instead of failing.
        showSnackbar(message.orEmpty())
    }

    /**
     * Network and server errors become a snackbar with errorText. All other errors go to the base
     * handling.
     */
    override fun onError(throwable: Throwable) {
        when (throwable) {
            is IOException,
            is ServerException -> {
                showMessage(errorText(throwable))
            }
            else -> super.onError(throwable)
        }
    }

    /**
     * Falls back to autoBetId when betId is empty. For example, betId "" and autoBetId "A7" show
     * "A7".
     */
    fun getCouponNumberText(item: HistoryItem) = getString(
        R.string.history_coupon_number_with_dot,
        if (item.betId.isNotEmpty()) item.betId else item.autoBetId
    )

    companion object {
        // Shared by the dialog and its result listener, so both must use the same value.
        const val INSURE_DIALOG_KEY = "REQUEST_INSURE_DIALOG_KEY"
        const val BUNDLE_BET_HISTORY_ITEM = "BUNDLE_BET_HISTORY_ITEM"
    }
}
