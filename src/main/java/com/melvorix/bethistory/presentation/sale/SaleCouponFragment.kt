/*
 * Shows the screen for selling a bet coupon, fully or in part, and for setting up an automatic
 * sale. The fragment is a passive Moxy view: it injects its dependencies from the application,
 * builds its presenter through an injected factory, and then renders what SaleCouponPresenter
 * pushes through SaleCouponView calls. Seek bar moves and button taps go back to the presenter,
 * which answers with new SaleData, progress values, one of four layout modes, dialogs or errors.
 * The coupon shown and the auto-sale flag come from the two fragment arguments.
 */
package com.melvorix.bethistory.presentation.sale

import android.text.format.DateFormat
import android.widget.SeekBar

import androidx.core.view.isVisible

import arguments.BooleanArgDelegate
import arguments.ObjectArgument

import com.melvorix.domain.bethistory.model.BetHistoryType
import com.melvorix.domain.bethistory.model.HistoryItem
import com.melvorix.domain.bethistory.model.SaleData
import com.melvorix.onexcore.data.model.ServerException
import com.melvorix.onexcore.utils.DateFormatter
import com.melvorix.onexcore.utils.MoneyFormatter

import databinding.SaleCouponFragmentBinding

import org.melvorix.ui_common.dependencies.DependenciesProvider
import navigation.FragmentHelper

import exceptions.DisplayableException

import javax.inject.Inject

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import org.melvorix.ui_common.moxy.fragments.IntellijFragment
import org.melvorix.ui_common.snackbar.showSnackbar as showSnackbarRes
import org.melvorix.ui_common.snackbar.showSnackbar as showSnackbarText
import org.melvorix.ui_common.utils.setDebouncedClickListener
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel

import com.melvorix.bethistory.R.attr as AttrRes
import com.melvorix.bethistory.R.drawable as DrawableRes
import com.melvorix.bethistory.R.layout as SaleCouponLayouts
import com.melvorix.bethistory.R.string as SaleCouponStrings

import salecoupon.SaleCouponArgs
import salecoupon.SaleCouponBuilders.SaleCouponPresenterFactory
import salecoupon.SaleCouponComponent
import salecoupon.SaleCouponDependencies

import org.melvorix.ui_common.viewbinding.viewBinding

class SaleCouponFragment() : IntellijFragment(), SaleCouponView {

    @Inject
    lateinit var dateFormatter: DateFormatter

    @Inject
    lateinit var saleCouponPresenterFactory: SaleCouponPresenterFactory

    @InjectPresenter
    lateinit var presenter: SaleCouponPresenter

    /**
     * The bet being sold and whether the screen is in auto-sale mode, read through delegates under
     * the keys in the companion object; together they drive titles, visibility and every money
     * format.
     */
    private var bundleItem: HistoryItem by ObjectArgument(BUNDLE_ITEM)
    private var bundleAutoSale: Boolean by BooleanArgDelegate(BUNDLE_AUTO_SALE)
    private val binding by viewBinding(SaleCouponFragmentBinding::bind)

    override val statusBarColor = AttrRes.statusBarColor

    override fun getLayoutId() = SaleCouponLayouts.sale_coupon_fragment

    /**
     * Called by Moxy through the binder; it needs saleCouponPresenterFactory injected first, since
     * reading the lateinit field earlier throws UninitializedPropertyAccessException.
     */
    @ProvidePresenter
    fun providePresenter(): SaleCouponPresenter {
        return saleCouponPresenterFactory.create(FragmentHelper.router(this))
    }

    /**
     * The application must implement DependenciesProvider and return SaleCouponDependencies,
     * otherwise IllegalStateException is thrown. The component also receives the coupon and
     * auto-sale flag, so both arguments must already be set.
     */
    override fun injectDependencies() {
        val provider = (requireActivity().application as? DependenciesProvider)
            ?: throw IllegalStateException("Can not find dependencies provider for $this")
        if (provider.dependencies() !is SaleCouponDependencies) {
            throw IllegalStateException("Can not find dependencies provider for $this")
        }
        val dependencies = provider.dependencies() as SaleCouponDependencies
        val args = SaleCouponArgs(bundleItem, bundleAutoSale)
        SaleCouponComponent.factory().create(dependencies, args).inject(this)
    }

    private fun createSeekBarListener(seekBarType: SeekBarType): SeekBar.OnSeekBarChangeListener {
        return object : SeekBar.OnSeekBarChangeListener {
            /**
             * fromUser is not checked, so progress set through updateNewBetProgress and its
             * siblings is also reported to the presenter whenever it changes the bar's value.
             */
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                presenter.onSeekBarValueChanged(seekBarType, progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) { }

            override fun onStopTrackingTouch(seekBar: SeekBar?) { }
        }
    }

    override fun initViews() {
        with(binding) {
            // Content stays hidden until initHeader receives the first SaleData.
            container.isVisible = false

            layoutToolbar.sSubTitle.setText(
                if (bundleAutoSale) {
                    SaleCouponStrings.auto_sale_coupon_title
                } else {
                    SaleCouponStrings.sale_coupon_title
                }
            )

            layoutToolbar.toolbar.setNavigationOnClickListener {
                presenter.closeScreen()
            }
        }
    }

    override fun initHeader(saleData: SaleData) {
        with(binding) {
            container.isVisible = true
            autoSaleGroup.isVisible = bundleAutoSale

            tvLive.isVisible = bundleItem.isLive
            tvDate.text = dateFormatter.formatDateTime(
                DateFormat.is24HourFormat(requireContext()),
                bundleItem.date
            )
            tvSaleCouponType.text = bundleItem.couponTypeName
            // TOTO coupons show no number, AUTO coupons may fall back to the auto-bet id through
            // getCouponNumber, and every other type shows betId.
            tvTotalCouponNumber.text =
                when (bundleItem.betHistoryType) {
                    BetHistoryType.TOTO -> ""
                    BetHistoryType.AUTO -> getCouponNumber(bundleItem)
                    else -> getString(SaleCouponStrings.history_coupon_number_with_dot, bundleItem.betId)
                }

            // Each bar reports under its own SeekBarType so the presenter knows which value moved.
            sbNewBet.setOnSeekBarChangeListener(createSeekBarListener(SeekBarType.NEW_BET))
            sbAutoSale.setOnSeekBarChangeListener(createSeekBarListener(SeekBarType.AUTOSALE))
            sbPayment.setOnSeekBarChangeListener(createSeekBarListener(SeekBarType.PAYMENT))

            btnSale.setDebouncedClickListener {
                presenter.showSaleInfo()
            }

            // Shows the available sum when it is positive, else the original stake:
            // availableBetSum 0 and betSum 100 shows 100.
            tvMoneyValue.text = MoneyFormatter.format(
                when {
                    bundleItem.availableBetSum > 0 -> bundleItem.availableBetSum
                    else -> bundleItem.betSum
                },
                bundleItem.currencySymbol
            )

            updateSaleSum(saleData)
            tvCoefficientValue.text = bundleItem.coefficientString
        }
    }

    override fun showFullSaleDialog(saleSum: Double) {
        // The confirm callback passes the bet id with the same saleSum that the dialog displayed.
        ConfirmSaleDialog.show(requireFragmentManager(), bundleItem, saleSum) { presenter.onFullSaleConfirmed(bundleItem.betId, saleSum) }
    }

    /**
     * The SaleData shown in the dialog is the one sent back on confirmation, so the presenter acts
     * on the values the user saw.
     */
    override fun showSaleDialog(lastSellValue: SaleData) {
        HistorySaleDialog.show(requireFragmentManager(), bundleAutoSale, bundleItem, lastSellValue) { presenter.onSaleConfirmed(lastSellValue) }
    }

    override fun showSuccessfulSale() {
        // The success message differs between an auto-sale setup and an ordinary sale.
        showSnackbarRes(
            drawableResId = DrawableRes.ic_snack_success,
            titleResId = if (bundleAutoSale) SaleCouponStrings.coupon_success_auto_sell else SaleCouponStrings.coupon_success_sell
        )
    }

    override fun changeValues(saleData: SaleData) {
        with(binding) {
            // Auto-sale amounts are refreshed only in auto-sale mode and only when
            // maxAutoSaleSum is positive. Otherwise these views keep their previous text.
            if (bundleAutoSale && saleData.maxAutoSaleSum > 0) {
                tvNewActual.text = MoneyFormatter.format(saleData.minAutoSaleSum, bundleItem.currencySymbol)
                tvValueAutoSale.text = MoneyFormatter.format(saleData.autoSaleSum, bundleItem.currencySymbol)
                tvAutoSaleActual.text = MoneyFormatter.format(saleData.maxAutoSaleSum, bundleItem.currencySymbol)
            }
            // Partial-sale and payment labels are refreshed on every call regardless of mode.
            tvValueNewBet.text = MoneyFormatter.format(saleData.partialBetSum, bundleItem.currencySymbol)
            tvNewPayActual.text = MoneyFormatter.format(saleData.minBetSum, bundleItem.currencySymbol)
            tvActualMaxSale.text = MoneyFormatter.format(saleData.availableBetSum, bundleItem.currencySymbol)

            tvSwipeMinimum.text = MoneyFormatter.format(saleData.partialBetSum, bundleItem.currencySymbol)
            tvNewSwipeValue.text = MoneyFormatter.format(saleData.maxPayment, bundleItem.currencySymbol)
            tvValuePayment.text = MoneyFormatter.format(saleData.payment, bundleItem.currencySymbol)
        }
    }

    override fun updateSaleSum(saleData: SaleData) {
        // The sale sum shown is what selling the whole bet pays now, also after the server
        // answered a sale with a new one.
        binding.tvSaleSumValue.text = MoneyFormatter.format(saleData.saleSum, bundleItem.currencySymbol)
    }

    override fun updateNewBetProgress(progress: Int) {
        binding.sbNewBet.progress = progress
    }

    override fun updateAutoSaleProgress(progress: Int) {
        binding.sbAutoSale.progress = progress
    }

    override fun updatePaymentProgress(progress: Int) {
        binding.sbPayment.progress = progress
    }

    /**
     * The error view is hidden on every loading change, so the loader never overlaps the empty
     * view.
     */
    override fun showLoading(show: Boolean) {
        binding.errorView.isVisible = false
        binding.flLoading.isVisible = show
    }

    override fun showError(throwable: Throwable) {
        // DisplayableException and ServerException carry a message meant for the user and appear
        // as a snackbar; anything else goes to the base fragment's onError.
        when (throwable) {
            is DisplayableException,
            is ServerException -> showSnackbar(errorText(throwable))
            else -> super.onError(throwable)
        }
    }

    /**
     * Swaps the content for the configured empty view; the layout-mode methods below switch back.
     */
    override fun showEmptyView(lottieConfig: EmptyViewModel) {
        binding.errorView.setLottieConfig(lottieConfig)
        updateErrorVisibility(true)
    }

    /**
     * The four layout modes set the same four groups: only-full shows just info, full-with-auto
     * adds the auto-sale group, auto sale shows auto-sale, new bet and payment, and partial shows
     * new bet and payment; each also hides the error view.
     */
    override fun showOnlyFullSale() {
        with (binding) {
            autoSaleGroup.isVisible = false
            newBetGroup.isVisible = false
            paymentGroup.isVisible = false
            infoGroup.isVisible = true
        }
        updateErrorVisibility(false)
    }

    override fun showOnlyFullSaleWithAutoSale() {
        with (binding) {
            autoSaleGroup.isVisible = true
            newBetGroup.isVisible = false
            paymentGroup.isVisible = false
            infoGroup.isVisible = true
        }
        updateErrorVisibility(false)
    }

    override fun showAutoSale() {
        with (binding) {
            autoSaleGroup.isVisible = true
            newBetGroup.isVisible = true
            paymentGroup.isVisible = true
            infoGroup.isVisible = false
        }
        updateErrorVisibility(false)
    }

    override fun showPartialSale() {
        with (binding) {
            autoSaleGroup.isVisible = false
            newBetGroup.isVisible = true
            paymentGroup.isVisible = true
            infoGroup.isVisible = false
        }
        updateErrorVisibility(false)
    }

    /**
     * Error view and content are kept mutually exclusive.
     */
    private fun updateErrorVisibility(error: Boolean) {
        with(binding) {
            errorView.isVisible = error
            content.isVisible = !error
        }
    }

    private fun getCouponNumber(type: HistoryItem): String {
        // An empty betId falls back to autoBetId, so betId "" with autoBetId "A1" formats A1.
        val code = type.betId.isNotEmpty().let {
            if (it) {
                type.betId
            } else {
                type.autoBetId
            }
        }
        return getString(SaleCouponStrings.history_coupon_number_with_dot, code)
    }

    private fun showSnackbar(message: String) {
        showSnackbarText(message)
    }

    /**
     * Stores the coupon and flag through the argument delegates; the no-argument primary
     * constructor stays available for the framework to recreate the fragment.
     */
    constructor(item: HistoryItem, autoSale: Boolean) : this() {
        bundleItem = item
        bundleAutoSale = autoSale
    }

    companion object {
        /**
         * Argument keys used by the delegates; values stored under other keys are not read back.
         */
        private const val BUNDLE_ITEM = "BUNDLE_BET_HISTORY_ITEM"
        private const val BUNDLE_AUTO_SALE = "BUNDLE_AUTO_SALE"
    }
}
