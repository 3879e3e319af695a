/*
 * Fills one compact row of the bet history list from a BetHistoryEntry, which carries a
 * HistoryItem plus a tax configuration and computed tax amounts. bind is the single entry point:
 * it wires the row click, then fills the header, coefficient, stake, sale, win and status parts,
 * then the tax rows. The tax rows come from one of two paths: a ready-made tax model when the
 * entry has one, or a locally chosen layout driven by which tax rate is positive. Tax binding runs
 * after the win binding because some tax layouts overwrite the win label and value.
 */
package com.melvorix.bethistory.presentation.history.adapters

import android.content.res.ColorStateList
import android.text.format.DateFormat
import android.view.View
import androidx.core.view.isVisible
import colors.ColorResolver
import com.melvorix.domain.bethistory.model.BetHistoryType
import com.melvorix.domain.bethistory.model.CouponStatus
import com.melvorix.domain.bethistory.model.HistoryItem
import com.melvorix.onexcore.utils.DateFormatter
import com.melvorix.onexcore.utils.MoneyFormatter
import com.melvorix.zip.model.coupon.CouponType
import com.melvorix.zip.typestate.InsuranceStatus
import couponutils.BetHistoryPolicy
import couponutils.CouponStatusMapper
import com.melvorix.bethistory.databinding.EventItemBinding
import historyentries.BetHistoryEntry
import org.melvorix.tax.models.GetTaxModel
import org.melvorix.ui_common.utils.Timeout
import org.melvorix.ui_common.utils.debounceClickWithTimeout
import org.melvorix.ui_common.utils.setDebouncedClickListener
import org.melvorix.ui_common.viewcomponents.recycler.BaseViewHolder
import com.melvorix.bethistory.R.attr as AttrRes
import com.melvorix.bethistory.R.color as ColorRes
import com.melvorix.bethistory.R.drawable as DrawableRes
import com.melvorix.bethistory.R.string as SaleCouponStrings
import taxutils.TaxVisibility

/**
 * Binds a BetHistoryEntry into the compact event layout; the three callbacks each receive the
 * bound HistoryItem, and dateFormatter turns the item's date into the header text.
 */
class CompactEventViewHolder(
    itemView: View,
    private val itemClickListener: (HistoryItem) -> Unit,
    private val subscribeClickListener: (HistoryItem) -> Unit,
    private val moreClickListener: (HistoryItem) -> Unit,
    private val dateFormatter: DateFormatter
) : BaseViewHolder<BetHistoryEntry>(itemView) {

    /**
     * One binding per holder; every bind call writes into these same views, so any view a branch
     * leaves untouched keeps what the previous entry set.
     */
    private val binding = EventItemBinding.bind(itemView)

    /**
     * The order matters: bindWinAmount must run before bindTaxModel and bindVatWithholding, since
     * those may replace tvWinLabel and tvWinValue with tax-specific wording.
     */
    override fun bind(betHistoryItem: BetHistoryEntry) {
        val historyItem = betHistoryItem.historyItem
        // The listener is set again on every bind so the lambda captures the current item, and
        // taps within 1000 ms of each other are collapsed by the debounce helper.
        itemView.setDebouncedClickListener(Timeout.TIMEOUT_1000) {
            itemClickListener(historyItem)
        }
        bindHeader(historyItem)
        bindCoefficient(historyItem)
        bindBetValue(historyItem)
        bindBetSale(historyItem)
        bindWinAmount(betHistoryItem)
        bindStatus(historyItem)

        // TOTO entries never show tax rows; hideTaxGroups is still needed to clear rows left
        // visible by a previously bound non-TOTO entry.
        if (historyItem.betHistoryType != BetHistoryType.TOTO) {
            // hasTaxBet selects the server-supplied GetTaxModel; otherwise the rows are built from
            // taxConfig and calculatedTax in bindTaxDetails.
            if (betHistoryItem.hasTaxBet) {
                bindTaxModel(historyItem.taxBet, historyItem.currencySymbol, historyItem.status)
            } else {
                bindTaxDetails(betHistoryItem)
            }
        } else {
            hideTaxGroups()
        }
    }

    /**
     * Priority order: auto-sale, then promo, then insurance, then prepayment, otherwise
     * transparent. The first three checks match resolveBadgeText, so those badges get text and
     * colour from the same rule.
     */
    private fun resolveBadgeColor(item: HistoryItem): Int {
        val ctx = itemView.context
        return when {
            // A teal tint is chosen whenever autoSaleSum is positive, even for a promo or insured
            // item, because this branch is tested first.
            item.autoSaleSum > 0.0 -> ColorResolver.getColor(ctx, ColorRes.market_teal)
            item.promo -> ColorResolver.getAttrColor(ctx, AttrRes.primaryColor)
            item.insuranceStatus != InsuranceStatus.NONE -> ColorResolver.getColor(ctx, ColorRes.market_blue)
            item.prepaymentInfo.isNotEmpty() -> {
                ColorResolver.getColor(ctx, ColorRes.market_violet)
            }

            else -> ColorResolver.getColor(ctx, ColorRes.transparent)
        }
    }

    /**
     * An empty string means no badge; bindHeader hides the badge view on exactly that value.
     */
    private fun resolveBadgeText(item: HistoryItem): String {
        return when {
            item.autoSaleSum > 0.0 -> itemView.context.getString(SaleCouponStrings.history_auto_sale)
            item.promo -> itemView.context.getString(SaleCouponStrings.promo)
            item.insuranceStatus != InsuranceStatus.NONE -> itemView.context.getString(SaleCouponStrings.history_insurance)
            item.advanceBet -> itemView.context.getString(SaleCouponStrings.advance)
            else -> ""
        }
    }

    /**
     * Chooses the status icon and text; the colour is applied only when the mapper returns a
     * non-zero value, otherwise the text keeps whatever colour it already had.
     */
    private fun bindStatus(item: HistoryItem) {
        val statusColor = CouponStatusMapper.getStatusColor(item.status, itemView.context)
        if (statusColor != 0) {
            binding.tvStatus.setTextColor(CouponStatusMapper.getStatusColor(item.status, itemView.context))
        }

        when {
            // An unapproved TOTO_1X coupon gets no icon (resource 0 clears the image) and a
            // not-confirmed label instead of the mapped status name.
            item.couponType == CouponType.TOTO_1X && !item.isApproved -> {
                binding.imageStatus.setImageResource(0)
                binding.tvStatus.text = itemView.context.getText(SaleCouponStrings.not_confirmed)
            }
            (item.status == CouponStatus.WIN && item.prepaymentSumClosed > 0.0) -> {
                binding.imageStatus.setImageResource(CouponStatusMapper.getStatusIcon(item.status))
                val winSumWithoutPrepaidText = MoneyFormatter.format(item.winSum, item.currencySymbol)
                val prepaidWinSumText = MoneyFormatter.format(item.prepaymentSumClosed, item.currencySymbol)
                binding.tvStatus.text =
                    itemView.resources.getString(
                        SaleCouponStrings.history_paid_with_prepaid,
                        winSumWithoutPrepaidText,
                        prepaidWinSumText
                    )
            }
            else -> {
                binding.imageStatus.setImageResource(CouponStatusMapper.getStatusIcon(item.status))
                binding.tvStatus.text =
                    itemView.context.resources.getString(CouponStatusMapper.getNameResId(item.status))
            }
        }
    }

    /**
     * condition is true when the stake row should be hidden.
     */
    private fun bindBetValue(item: HistoryItem) {
        val condition = if (item.betHistoryType == BetHistoryType.TOTO) {
            // For TOTO the row is hidden whenever betSum is zero or negative; the negated
            // comparison also hides it for NaN.
            !(item.betSum > 0.0)
        } else {
            item.couponType == CouponType.CONDITION_BET || item.status == CouponStatus.PURCHASING
        }
        binding.betValueGroup.isVisible = !condition

        // A positive outSum means part of the stake has been sold, so the label switches to the
        // partially-sold wording.
        binding.tvBetRateLabel.text = if (item.outSum > 0.0) {
            itemView.resources.getString(SaleCouponStrings.history_bet_rate_partially_sold)
        } else {
            itemView.resources.getString(SaleCouponStrings.history_bet_rate)
        }
        // Shows the remaining stake when there is one: betSum 100 with availableBetSum 60 displays
        // 60, while availableBetSum 0 falls back to 100.
        binding.tvBetValue.text = MoneyFormatter.format(
            if (item.availableBetSum > 0.0) item.availableBetSum else item.betSum,
            item.currencySymbol
        )
    }

    /**
     * Branch order decides the label: a settled win first, then a purchase in progress, then the
     * possible win, otherwise a bare status label with an empty value.
     */
    private fun bindWinAmount(betHistoryEntry: BetHistoryEntry) {
        val item = betHistoryEntry.historyItem
        val winAmount = item.possibleWin

        when {
            // REMOVED coupons never show a win even if winSum is positive; they fall through to
            // the later checks.
            item.winSum > 0.0 && item.status != CouponStatus.REMOVED -> {
                binding.tvWinLabel.text = itemView.context.getString(SaleCouponStrings.history_your_win_new)
                // TOTO_1X amounts are formatted without the currency symbol.
                binding.tvWinValue.text = if (item.couponType == CouponType.TOTO_1X) {
                    MoneyFormatter.format(item.winSum)
                } else {
                    MoneyFormatter.format(item.winSum, item.currencySymbol)
                }
                binding.tvWinValue.setTextColor(
                    ColorResolver.getColor(
                        itemView.context,
                        ColorRes.green
                    )
                )
            }
            // While a coupon is PURCHASING, possibleWin is shown under the bill-received label,
            // and this takes precedence over possibleGainEnabled.
            item.possibleWin > 0.0 && item.status == CouponStatus.PURCHASING -> {
                binding.tvWinLabel.text =
                    itemView.context.getString(SaleCouponStrings.history_bill_received)
                binding.tvWinValue.text =
                    MoneyFormatter.format(winAmount, item.currencySymbol)
                binding.tvWinValue.setTextColor(
                    ColorResolver.getAttrColor(
                        itemView.context,
                        AttrRes.textColorPrimary
                    )
                )
            }
            item.possibleGainEnabled && item.possibleWin > 0.0 -> {
                binding.tvWinLabel.text =
                    itemView.context.getString(SaleCouponStrings.history_possible_win)
                binding.tvWinValue.text =
                    MoneyFormatter.format(winAmount, item.currencySymbol)
                binding.tvWinValue.setTextColor(
                    ColorResolver.getAttrColor(
                        itemView.context,
                        AttrRes.textColorPrimary
                    )
                )
            }
            else -> {
                // The text colour is not reset here; with an empty value string the previous
                // colour has no visible effect.
                binding.tvWinLabel.text = itemView.context.getString(SaleCouponStrings.status_with_colon)
                binding.tvWinValue.text = ""
            }
        }
    }

    /**
     * The coefficient is hidden for an empty coefficientString and for PURCHASING coupons, even
     * when a coefficient is present.
     */
    private fun bindCoefficient(item: HistoryItem) {
        binding.tvCouponType.text = item.couponTypeName
        when {
            item.coefficientString.isEmpty() -> {
                binding.tvBetCoef.visibility = View.GONE
            }
            item.status == CouponStatus.PURCHASING -> {
                binding.tvBetCoef.visibility = View.GONE
            }
            else -> {
                binding.tvBetCoef.visibility = View.VISIBLE
                binding.tvBetCoef.text = item.coefficientString
            }
        }
    }

    /**
     * Fills the badge, live marker, date, subscription bell and the more button.
     */
    private fun bindHeader(item: HistoryItem) {
        val badgeText = resolveBadgeText(item)
        // resolveBadgeText runs again below for the text, giving the same result for the same
        // item.
        if (badgeText == "") {
            binding.tvAutoSale.visibility = View.GONE
        } else {
            binding.tvAutoSale.visibility = View.VISIBLE
            binding.tvAutoSale.text = resolveBadgeText(item)
            binding.tvAutoSale.backgroundTintList = ColorStateList.valueOf(
                resolveBadgeColor(item)
            )
        }
        binding.tvLive.isVisible = item.isLive
        // The date follows the device's 12/24-hour setting, read from the context on each bind.
        val is24HourFormat = DateFormat.is24HourFormat(itemView.context)
        binding.tvDate.text = dateFormatter.formatDateTime(
            is24HourFormat,
            item.date
        )

        // The bell appears only for ACCEPTED coupons that are neither TOTO nor AUTO; the click
        // listener below is attached regardless of visibility.
        binding.imageBellContainer.isVisible =
            item.status == CouponStatus.ACCEPTED && item.betHistoryType != BetHistoryType.TOTO && item.betHistoryType != BetHistoryType.AUTO
        binding.imageBell.setImageResource(
            if (item.subscribed) {
                DrawableRes.ic_bell_on_new
            } else {
                DrawableRes.ic_bell_off_new
            }
        )
        binding.imageBellContainer.setOnClickListener {
            subscribeClickListener(item)
        }
        // Every status except AUTOBET_DROPPED shows the more button; its clicks are debounced at
        // 500 ms, shorter than the row's 1000 ms.
        binding.imageMoreContainer.isVisible = item.status != CouponStatus.AUTOBET_DROPPED
        binding.imageMoreContainer.debounceClickWithTimeout(Timeout.TIMEOUT_500) {
            moreClickListener(item)
        }
    }

    /**
     * The sale row is visible only for a PURCHASING coupon with a positive outSum; its text is
     * written even when the row stays hidden.
     */
    private fun bindBetSale(item: HistoryItem) {
        binding.betSaleGroup.isVisible =
            item.status == CouponStatus.PURCHASING && item.outSum > 0.0

        binding.tvBetSale.text = MoneyFormatter.format(item.outSum, item.currencySymbol)
    }

    /**
     * Maps the five model entries onto the five tax rows: vat to the excise row, sumAfterTax to
     * the VAT row, payout to the stake-after-tax row, tax to the gross-win row, taxRefund to the
     * tax-fee row. Each row's visibility is set explicitly, so no prior reset is needed.
     */
    private fun bindTaxModel(
        taxModel: GetTaxModel,
        currencySymbol: String,
        couponStatus: CouponStatus
    ) {
        binding.taxExciseGroup.isVisible = TaxVisibility.isTaxVisible(taxModel.vat)
        binding.tvExciseLabel.text = taxModel.vat.name
        binding.tvExciseValue.text = MoneyFormatter.format(taxModel.vat.value, currencySymbol)

        binding.vatTaxGroup.isVisible = TaxVisibility.isTaxVisible(taxModel.sumAfterTax)
        binding.tvSumAfterTaxLabel.text = taxModel.sumAfterTax.name
        binding.tvSumAfterTaxValue.text = MoneyFormatter.format(taxModel.sumAfterTax.value, currencySymbol)

        binding.stakeAfterTaxGroup.isVisible = TaxVisibility.isTaxVisible(taxModel.payout)
        binding.tvPayoutLabel.text = taxModel.payout.name
        binding.tvPayoutValue.text = MoneyFormatter.format(taxModel.payout.value, currencySymbol)

        binding.winGrossGroup.isVisible = TaxVisibility.isTaxVisible(taxModel.tax)
        binding.tvTaxLabel.text = taxModel.tax.name
        binding.tvTaxValue.text = MoneyFormatter.format(taxModel.tax.value, currencySymbol)

        binding.taxFeeGroup.isVisible = TaxVisibility.isTaxVisible(taxModel.taxRefund)
        binding.tvTaxFeeLabel.text = taxModel.taxRefund.name
        binding.tvTaxFeeValue.text = MoneyFormatter.format(taxModel.taxRefund.value, currencySymbol)

        // When potentialWinning is visible and the coupon is not PAID, its name and value replace
        // the win label and value written by bindWinAmount.
        if (TaxVisibility.isTaxVisible(taxModel.potentialWinning) && couponStatus != CouponStatus.PAID) {
            binding.tvWinLabel.text = taxModel.potentialWinning.name
            binding.tvWinValue.text = MoneyFormatter.format(taxModel.potentialWinning.value, currencySymbol)
        }
    }

    /**
     * Builds the tax rows from configured rates and computed amounts; at most one of the bind
     * helpers below runs.
     */
    private fun bindTaxDetails(betHistoryEntry: BetHistoryEntry) {
        val historyItem = betHistoryEntry.historyItem
        val taxRates = betHistoryEntry.taxConfig
        val taxAmounts = betHistoryEntry.calculatedTax

        // Tax rows appear only when the policy allows tax for this item and taxSum is non-zero;
        // the policy is told whether an excise rate is configured. A negative taxSum still passes
        // this check.
        val declaredItem = BetHistoryPolicy.isTaxAvailable(
            historyItem,
            taxRates.exciseTaxPercent > 0.0
        ) && taxAmounts.taxSum != 0.0

        // When tax is not declared, every row is hidden and none of the layout helpers run.
        if (!declaredItem) {
            hideTaxGroups()
            return
        }

        // The first rate that is set decides which tax layout is shown
        hideTaxGroups()
        when {
            // Excise wins only when withholdingRate is also positive. An entry with excise alone
            // falls through to the later rate checks. If no rate is positive, all tax groups stay
            // hidden.
            taxRates.exciseTaxPercent > 0.0 && taxRates.withholdingTaxPercent > 0 -> {
                bindExciseTax(betHistoryEntry)
            }
            // Example: withholding 20 and excise 0 reach this branch, and vatStakeTaxPercent is
            // never consulted even if it is positive.
            taxRates.withholdingTaxPercent > 0 -> {
                bindWithholdingTax(betHistoryEntry)
            }
            taxRates.vatStakeTaxPercent > 0 -> {
                bindVatWithholding(betHistoryEntry)
            }
            taxRates.vatTaxPercent > 0 -> {
                bindVatAndStake(betHistoryEntry)
            }
            taxRates.winTaxFeePercent > 0 -> {
                bindVatTaxFee(betHistoryEntry)
            }
            taxRates.taxFeePercent > 0 -> {
                bindTaxFeeRate(betHistoryEntry)
            }
            taxRates.winWithholdingTaxPercent > 0 -> {
                bindWithholdingAmount(betHistoryEntry)
            }
            taxRates.incomeTaxPercent > 0 -> {
                bindWithholdingRate(betHistoryEntry)
            }
            taxRates.stakeWithholdingTaxPercent > 0 -> {
                bindLastTaxFee(betHistoryEntry)
            }
            taxRates.payoutWithholdingTaxPercent > 0 -> {
                bindLastWithholding(betHistoryEntry)
            }
        }
    }

    /**
     * Shows VAT and stake-after-VAT rows, plus a tax-fee row when taxSum is positive; its label
     * uses vatTaxPercent.
     */
    private fun bindVatAndStake(betHistoryEntry: BetHistoryEntry) {
        val item = betHistoryEntry.historyItem
        val rates = betHistoryEntry.taxConfig
        val amounts = betHistoryEntry.calculatedTax

        // Setting isVisible to true makes the view VISIBLE and false makes it GONE, so the
        // visibility check below reads the state just written.
        binding.vatTaxGroup.isVisible = true
        binding.stakeAfterTaxGroup.isVisible = true

        binding.tvSumAfterTaxLabel.text = itemView.context.getString(
            SaleCouponStrings.vat_tax_et_history,
            "${rates.vatTaxPercent}%"
        )
        binding.tvSumAfterTaxValue.text = MoneyFormatter.format(amounts.vatTaxSum, item.currencySymbol)

        binding.tvPayoutLabel.text =
            itemView.context.getString(SaleCouponStrings.stake_after_vat_et_history)
        binding.tvPayoutValue.text = MoneyFormatter.format(amounts.stakeAfterTaxSum, item.currencySymbol)

        // Reached only with a non-zero taxSum, so this hides the fee row only for a negative
        // amount.
        binding.taxFeeGroup.isVisible = amounts.taxSum > 0.0
        if (binding.taxFeeGroup.visibility == View.VISIBLE) {
            binding.tvTaxFeeLabel.text = itemView.context.getString(
                SaleCouponStrings.tax_fee_et_history,
                "${rates.vatTaxPercent}%"
            )
            binding.tvTaxFeeValue.text = MoneyFormatter.format(amounts.taxSum, item.currencySymbol)
        }
    }

    /**
     * Only the tax-fee row is shown, labelled with winTaxFeePercent; all other rows stay hidden
     * from the reset in bindTaxDetails.
     */
    private fun bindVatTaxFee(betHistoryEntry: BetHistoryEntry) {
        val item = betHistoryEntry.historyItem
        val rates = betHistoryEntry.taxConfig
        val amounts = betHistoryEntry.calculatedTax

        binding.taxFeeGroup.isVisible = amounts.taxSum > 0.0
        if (binding.taxFeeGroup.visibility == View.VISIBLE) {
            binding.tvTaxFeeLabel.text = itemView.context.getString(
                SaleCouponStrings.tax_fee_et_history,
                "${rates.winTaxFeePercent}%"
            )
            binding.tvTaxFeeValue.text = MoneyFormatter.format(amounts.taxSum, item.currencySymbol)
        }
    }

    // Formula take Excise, Stake After Tax, Withholding Tax
    private fun bindExciseTax(betHistoryEntry: BetHistoryEntry) {
        // Reached only when both exciseRate and withholdingRate are positive, so the fee row below
        // depends in practice on taxSum alone.
        val item = betHistoryEntry.historyItem
        val exciseRate = betHistoryEntry.taxConfig.exciseTaxPercent
        val withholdingRate = betHistoryEntry.taxConfig.withholdingTaxPercent
        val amounts = betHistoryEntry.calculatedTax
        binding.taxExciseGroup.isVisible = true
        binding.stakeAfterTaxGroup.isVisible = true
        binding.tvExciseLabel.text = itemView.context.getString(
            SaleCouponStrings.tax_excise_for_history,
            "$exciseRate%"
        )
        binding.tvExciseValue.text = MoneyFormatter.format(amounts.exciseTaxSum, item.currencySymbol)


        binding.tvPayoutLabel.text =
            itemView.context.getString(SaleCouponStrings.stake_after_tax_history)
        binding.tvPayoutValue.text = MoneyFormatter.format(amounts.stakeAfterTaxSum, item.currencySymbol)


        // Example: excise 5, withholding 10 and taxSum 12 show the excise row, the stake-after-tax
        // row and a 10% withholding row with 12.
        binding.taxFeeGroup.isVisible =
            amounts.taxSum > 0.0 && exciseRate > 0.0 && withholdingRate > 0
        if (binding.taxFeeGroup.visibility == View.VISIBLE) {
            binding.tvTaxFeeLabel.text = itemView.context.getString(
                SaleCouponStrings.withholding_tax_for_history,
                "${withholdingRate}%"
            )
            binding.tvTaxFeeValue.text = MoneyFormatter.format(amounts.taxSum, item.currencySymbol)
        }
    }

    // Formula take Withholding Tax
    private fun bindWithholdingTax(betHistoryEntry: BetHistoryEntry) {
        // Always shows the fee row labelled with withholdingTaxPercent; the value is the overall
        // taxSum, which bindTaxDetails has already checked is non-zero.
        val item = betHistoryEntry.historyItem
        val withholdingRate = betHistoryEntry.taxConfig.withholdingTaxPercent
        val taxFeeAmount = betHistoryEntry.calculatedTax.taxSum
        binding.taxFeeGroup.isVisible = true
        binding.tvTaxFeeLabel.text = itemView.context.getString(
            SaleCouponStrings.withholding_tax_for_history,
            "${withholdingRate}%"
        )
        binding.tvTaxFeeValue.text = MoneyFormatter.format(taxFeeAmount, item.currencySymbol)
    }

    // Formula take Tax Fee
    private fun bindTaxFeeRate(betHistoryEntry: BetHistoryEntry) {
        // Same single-row layout, with the tax-fee wording and taxFeePercent as the label's rate.
        val item = betHistoryEntry.historyItem
        val taxFeeRate = betHistoryEntry.taxConfig.taxFeePercent
        val taxFeeAmount = betHistoryEntry.calculatedTax.taxSum
        binding.taxFeeGroup.isVisible = true
        binding.tvTaxFeeLabel.text = itemView.context.getString(
            SaleCouponStrings.tax_fee_et_history,
            "${taxFeeRate}%"
        )
        binding.tvTaxFeeValue.text = MoneyFormatter.format(taxFeeAmount, item.currencySymbol)
    }

    // Formula take Withholding Tax
    private fun bindWithholdingRate(betHistoryEntry: BetHistoryEntry) {
        // Uses incomeTaxPercent as the rate shown next to the withholding wording.
        val item = betHistoryEntry.historyItem
        val withholdingRate = betHistoryEntry.taxConfig.incomeTaxPercent
        val taxFeeAmount = betHistoryEntry.calculatedTax.taxSum
        binding.taxFeeGroup.isVisible = true
        binding.tvTaxFeeLabel.text = itemView.context.getString(
            SaleCouponStrings.withholding_tax_for_history,
            "${withholdingRate}%"
        )
        binding.tvTaxFeeValue.text = MoneyFormatter.format(taxFeeAmount, item.currencySymbol)
    }

    // Formula take Withholding Tax
    private fun bindWithholdingAmount(betHistoryEntry: BetHistoryEntry) {
        // Uses winWithholdingTaxPercent as the rate shown next to the withholding wording.
        val item = betHistoryEntry.historyItem
        val withholdingRate = betHistoryEntry.taxConfig.winWithholdingTaxPercent
        val taxFeeAmount = betHistoryEntry.calculatedTax.taxSum
        binding.taxFeeGroup.isVisible = true
        binding.tvTaxFeeLabel.text = itemView.context.getString(
            SaleCouponStrings.withholding_tax_for_history,
            "${withholdingRate}%"
        )
        binding.tvTaxFeeValue.text = MoneyFormatter.format(taxFeeAmount, item.currencySymbol)
    }

    // Formula take Withholding Tax
    private fun bindLastTaxFee(betHistoryEntry: BetHistoryEntry) {
        // Uses stakeWithholdingTaxPercent as the rate shown next to the withholding wording.
        val item = betHistoryEntry.historyItem
        val lastTaxFeeRate = betHistoryEntry.taxConfig.stakeWithholdingTaxPercent
        val taxFeeAmount = betHistoryEntry.calculatedTax.taxSum
        binding.taxFeeGroup.isVisible = true
        binding.tvTaxFeeLabel.text = itemView.context.getString(
            SaleCouponStrings.withholding_tax_for_history,
            "${lastTaxFeeRate}%"
        )
        binding.tvTaxFeeValue.text = MoneyFormatter.format(taxFeeAmount, item.currencySymbol)
    }

    /**
     * Last branch of the cascade, reached only when every earlier rate is zero or negative; it
     * labels the row with payoutWithholdingTaxPercent.
     */
    private fun bindLastWithholding(betHistoryEntry: BetHistoryEntry) {
        val item = betHistoryEntry.historyItem
        val lastWithholdingRate = betHistoryEntry.taxConfig.payoutWithholdingTaxPercent
        val taxFeeAmount = betHistoryEntry.calculatedTax.taxSum
        binding.taxFeeGroup.isVisible = true
        binding.tvTaxFeeLabel.text = itemView.context.getString(
            SaleCouponStrings.withholding_tax_for_history,
            "${lastWithholdingRate}%"
        )
        binding.tvTaxFeeValue.text = MoneyFormatter.format(taxFeeAmount, item.currencySymbol)
    }

    /**
     * Shows VAT and stake-after-VAT rows and, when taxSum is positive, a gross payout row and a
     * fee row; it can also rename the win label set by bindWinAmount.
     */
    private fun bindVatWithholding(betHistoryEntry: BetHistoryEntry) {
        val item = betHistoryEntry.historyItem
        val rates = betHistoryEntry.taxConfig
        val amounts = betHistoryEntry.calculatedTax
        binding.vatTaxGroup.isVisible = true
        binding.stakeAfterTaxGroup.isVisible = true
        binding.tvSumAfterTaxLabel.text = itemView.context.getString(
            SaleCouponStrings.vat_tax_et_history,
            "${rates.vatStakeTaxPercent}%"
        )
        binding.tvSumAfterTaxValue.text = MoneyFormatter.format(amounts.vatTaxSum, item.currencySymbol)

        binding.tvPayoutLabel.text = itemView.context.getString(SaleCouponStrings.stake_after_vat_et_history)
        binding.tvPayoutValue.text = MoneyFormatter.format(amounts.stakeAfterTaxSum, item.currencySymbol)

        // withholding drives both the fee row and the wording of the win label.
        val withholding = amounts.taxSum > 0.0
        binding.taxFeeGroup.isVisible = withholding

        // Mirrors the first branch of bindWinAmount, so only the label changes and the value there
        // stays winSum. Example: winSum 200 and taxSum 30 give the possible-win label, a payout
        // row showing 200, and a fee row showing 30.
        if (item.winSum > 0.0 && item.status != CouponStatus.REMOVED) {
            binding.tvWinLabel.text = if (withholding) {
                itemView.context.getString(SaleCouponStrings.bet_possible_win)
            } else {
                itemView.context.getString(SaleCouponStrings.payout_new)
            }
        }
        if (binding.taxFeeGroup.visibility == View.VISIBLE) {
            binding.winGrossGroup.isVisible = withholding
            binding.tvTaxLabel.text = itemView.context.getString(SaleCouponStrings.payout_new)
            binding.tvTaxValue.text = MoneyFormatter.format(item.winSum, item.currencySymbol)

            binding.tvTaxFeeLabel.text = itemView.context.getString(SaleCouponStrings.tax_fee_et_history, "${rates.vatStakeTaxPercent}%")
            binding.tvTaxFeeValue.text = MoneyFormatter.format(amounts.taxSum, item.currencySymbol)
        }
    }

    /**
     * Resets every tax row; callers use it before choosing a layout so that rows from an earlier
     * entry or layout do not remain visible.
     */
    private fun hideTaxGroups() {
        binding.taxFeeGroup.visibility = View.GONE
        binding.taxExciseGroup.visibility = View.GONE
        binding.stakeAfterTaxGroup.visibility = View.GONE
        binding.vatTaxGroup.visibility = View.GONE
        binding.winGrossGroup.visibility = View.GONE
    }
}
