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
import databinding.EventItemBinding
import models.BetHistoryEntry
import org.melvorix.tax.models.GetTaxModel
import org.melvorix.ui_common.utils.Timeout
import org.melvorix.ui_common.utils.debounceClick
import org.melvorix.ui_common.utils.setDebouncedClickListener
import org.melvorix.ui_common.viewcomponents.recycler.BaseViewHolder
import resources.AttrRes
import resources.ColorRes
import resources.DrawableRes
import resources.SaleCouponStrings
import taxutils.TaxModelUtils

class CompactEventViewHolder(
    itemView: View,
    private val itemClickListener: (HistoryItem) -> Unit,
    private val subscribeClickListener: (HistoryItem) -> Unit,
    private val moreClickListener: (HistoryItem) -> Unit,
    private val dateFormatter: DateFormatter
) : BaseViewHolder<BetHistoryEntry>(itemView) {

    private val binding = EventItemBinding.bind(itemView)

    /**
     * Binds one entry into the row. bindWinAmount must run before the tax binders, because
     * bindTaxModel and bindVatWithholding may overwrite the win label and value it sets. Swapping
     * that order would make the tax text lose.
     */
    override fun bind(betHistoryItem: BetHistoryEntry) {
        val historyItem = betHistoryItem.item
        // The listener is set again on every bind, so a click always reports the item bound most
        // recently.
        itemView.setDebouncedClickListener(Timeout.TIMEOUT_1000) {
            itemClickListener(historyItem)
        }
        bindHeader(historyItem)
        bindCoefficient(historyItem)
        bindBetValue(historyItem)
        bindBetSale(historyItem)
        bindWinAmount(betHistoryItem)
        bindStatus(historyItem)

        // TOTO entries never get tax rows. A hasTaxModel entry uses the ready-made model, and any
        // other entry uses the rate-based layouts.
        if (historyItem.betHistoryType != BetHistoryType.TOTO) {
            if (betHistoryItem.hasTaxModel) {
                bindTaxModel(historyItem.taxBet, historyItem.currencySymbol, historyItem.status)
            } else {
                bindTaxDetails(betHistoryItem)
            }
        }
    }

    /**
     * Priority is auto-sale, then promo, then insurance, then prepayment. An entry matching none
     * gets a transparent tint.
     */
    private fun resolveBadgeColor(item: HistoryItem): Int {
        val ctx = itemView.context
        return when {
            item.autoSaleSum > 0.0 -> ColorResolver.resolveColor(ctx, ColorRes.market_teal)
            item.promo -> ColorResolver.resolveAttrColor(ctx, AttrRes.primaryColor)
            item.insuranceStatus != InsuranceStatus.NONE -> ColorResolver.resolveColor(ctx, ColorRes.market_blue)
            item.prepaymentInfo.isNotEmpty() -> {
                ColorResolver.resolveColor(ctx, ColorRes.market_violet)
            }

            else -> ColorResolver.resolveColor(ctx, ColorRes.transparent)
        }
    }

    /**
     * Priority is auto-sale, then promo, then insurance, then advance. An empty result hides the
     * badge in bindHeader.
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

    private fun bindStatus(item: HistoryItem) {
        val statusColor = CouponStatusMapper.getStatusColor(item.status, itemView.context)
        // A colour of 0 is treated as "no colour", and the current text colour is kept.
        if (statusColor != 0) {
            binding.tvStatus.setTextColor(CouponStatusMapper.getStatusColor(item.status, itemView.context))
        }

        when {
            // An unapproved TOTO_1X coupon shows "not confirmed" and no icon. Resource 0 clears
            // the image, so this takes precedence over every status.
            item.couponType == CouponType.TOTO_1X && !item.isApproved -> {
                binding.imageStatus.setImageResource(0)
                binding.tvStatus.text = itemView.context.getText(SaleCouponStrings.not_confirmed)
            }
            (item.status == CouponStatus.WIN && item.prepaymentSumClosed > 0.0) -> {
                binding.imageStatus.setImageResource(CouponStatusMapper.getStatusIcon(item.status))
                val winSumWithoutPrepaidText = MoneyFormatter.formatWithCurrency(item.winSum, item.currencySymbol)
                val prepaidWinSumText = MoneyFormatter.formatWithCurrency(item.prepaymentSumClosed, item.currencySymbol)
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
                    itemView.context.resources.getString(CouponStatusMapper.getStatusText(item.status))
            }
        }
    }

    private fun bindBetValue(item: HistoryItem) {
        // When this condition is true the bet value group is hidden. A TOTO entry hides it unless
        // betSum is positive, so 0.0 hides it. Other entries hide it for condition bets and while
        // purchasing.
        val condition = if (item.betHistoryType == BetHistoryType.TOTO) {
            !(item.betSum > 0.0)
        } else {
            item.couponType == CouponType.CONDITION_BET || item.status == CouponStatus.PURCHASING
        }
        binding.betValueGroup.isVisible = !condition

        // Any amount already sold switches the label to the partially-sold wording.
        binding.tvBetRateLabel.text = if (item.outSum > 0.0) {
            itemView.resources.getString(SaleCouponStrings.history_bet_rate_partially_sold)
        } else {
            itemView.resources.getString(SaleCouponStrings.history_bet_rate)
        }
        // The remaining stake is shown once something has been sold. For example, betSum 100 with
        // availableBetSum 60 shows 60. With availableBetSum 0 it falls back to 100.
        binding.tvBetValue.text = MoneyFormatter.formatWithCurrency(
            if (item.availableBetSum > 0.0) item.availableBetSum else item.betSum,
            item.currencySymbol
        )
    }

    private fun bindWinAmount(betHistoryEntry: BetHistoryEntry) {
        val item = betHistoryEntry.item
        val winAmount = item.possibleWin

        // The first matching branch wins: a settled win (unless removed), then the received bill
        // while purchasing, then the possible win if enabled. Otherwise the value is cleared.
        when {
            item.winSum > 0.0 && item.status != CouponStatus.REMOVED -> {
                binding.tvWinLabel.text = itemView.context.getString(SaleCouponStrings.history_your_win_new)
                // TOTO_1X wins are shown as a bare amount without the currency symbol.
                binding.tvWinValue.text = if (item.couponType == CouponType.TOTO_1X) {
                    MoneyFormatter.formatAmount(item.winSum)
                } else {
                    MoneyFormatter.formatWithCurrency(item.winSum, item.currencySymbol)
                }
                binding.tvWinValue.setTextColor(
                    ColorResolver.resolveColor(
                        itemView.context,
                        ColorRes.green
                    )
                )
            }
            item.possibleWin > 0.0 && item.status == CouponStatus.PURCHASING -> {
                binding.tvWinLabel.text =
                    itemView.context.getString(SaleCouponStrings.history_bill_received)
                binding.tvWinValue.text =
                    MoneyFormatter.formatWithCurrency(winAmount, item.currencySymbol)
                binding.tvWinValue.setTextColor(
                    ColorResolver.resolveAttrColor(
                        itemView.context,
                        AttrRes.textColorPrimary
                    )
                )
            }
            item.possibleGainEnabled && item.possibleWin > 0.0 -> {
                binding.tvWinLabel.text =
                    itemView.context.getString(SaleCouponStrings.history_possible_win)
                binding.tvWinValue.text =
                    MoneyFormatter.formatWithCurrency(winAmount, item.currencySymbol)
                binding.tvWinValue.setTextColor(
                    ColorResolver.resolveAttrColor(
                        itemView.context,
                        AttrRes.textColorPrimary
                    )
                )
            }
            else -> {
                binding.tvWinLabel.text = itemView.context.getString(SaleCouponStrings.status_with_colon)
                binding.tvWinValue.text = ""
            }
        }
    }

    /**
     * The coefficient is hidden when there is no text, and while the bet is being purchased.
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

    private fun bindHeader(item: HistoryItem) {
        val badgeText = resolveBadgeText(item)
        // An empty badge text means no badge, so tint and text are left unset.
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
        // The date follows the device's 12/24-hour setting and is re-read on every bind.
        val is24HourFormat = DateFormat.is24HourFormat(itemView.context)
        binding.tvDate.text = dateFormatter.formatDateTime(
            is24HourFormat,
            DateFormatter.DateConverter.Timestamp(item.date)
        )

        // The subscribe bell is offered only for accepted bets that are neither TOTO nor AUTO.
        binding.imageBellContainer.isVisible =
            item.status == CouponStatus.ACCEPTED && item.betHistoryType != BetHistoryType.TOTO && item.betHistoryType != BetHistoryType.AUTO
        binding.imageBell.setImageResource(
            if (item.subscribed) {
                DrawableRes.ic_bell_on_new
            } else {
                DrawableRes.ic_bell_off_new
            }
        )
        // Unlike the more button, this click is not debounced.
        binding.imageBellContainer.setOnClickListener {
            subscribeClickListener(item)
        }
        // Dropped autobets have no more menu.
        binding.imageMoreContainer.isVisible = item.status != CouponStatus.AUTOBET_DROPPED
        binding.imageMoreContainer.debounceClick(Timeout.TIMEOUT_500) {
            moreClickListener(item)
        }
    }

    private fun bindBetSale(item: HistoryItem) {
        // The sale amount is shown only while purchasing with something sold. The text is filled
        // either way.
        binding.betSaleGroup.isVisible =
            item.status == CouponStatus.PURCHASING && item.outSum > 0.0

        binding.tvBetSale.text = MoneyFormatter.formatWithCurrency(item.outSum, item.currencySymbol)
    }

    private fun bindTaxModel(
        taxModel: GetTaxModel,
        currencySymbol: String,
        couponStatus: CouponStatus
    ) {
        // Each row's visibility comes from TaxModelUtils.isVisible on its own field. Labels are
        // the names carried in the model, and texts are filled even for hidden rows.
        binding.taxExciseGroup.isVisible = TaxModelUtils.isVisible(taxModel.vat)
        binding.tvExciseLabel.text = taxModel.vat.name
        binding.tvExciseValue.text = MoneyFormatter.formatWithCurrency(taxModel.vat.value, currencySymbol)

        binding.vatTaxGroup.isVisible = TaxModelUtils.isVisible(taxModel.sumAfterTax)
        binding.tvSumAfterTaxLabel.text = taxModel.sumAfterTax.name
        binding.tvSumAfterTaxValue.text = MoneyFormatter.formatWithCurrency(taxModel.sumAfterTax.value, currencySymbol)

        binding.stakeAfterTaxGroup.isVisible = TaxModelUtils.isVisible(taxModel.payout)
        binding.tvPayoutLabel.text = taxModel.payout.name
        binding.tvPayoutValue.text = MoneyFormatter.formatWithCurrency(taxModel.payout.value, currencySymbol)

        binding.winGrossGroup.isVisible = TaxModelUtils.isVisible(taxModel.tax)
        binding.tvTaxLabel.text = taxModel.tax.name
        binding.tvTaxValue.text = MoneyFormatter.formatWithCurrency(taxModel.tax.value, currencySymbol)

        binding.taxFeeGroup.isVisible = TaxModelUtils.isVisible(taxModel.taxRefund)
        binding.tvTaxFeeLabel.text = taxModel.taxRefund.name
        binding.tvTaxFeeValue.text = MoneyFormatter.formatWithCurrency(taxModel.taxRefund.value, currencySymbol)

        // This replaces the label and value from bindWinAmount with the model's potential winning,
        // except on PAID coupons, which keep the win text.
        if (TaxModelUtils.isVisible(taxModel.potentialWinning) && couponStatus != CouponStatus.PAID) {
            binding.tvWinLabel.text = taxModel.potentialWinning.name
            binding.tvWinValue.text = MoneyFormatter.formatWithCurrency(taxModel.potentialWinning.value, currencySymbol)
        }
    }

    private fun bindTaxDetails(betHistoryEntry: BetHistoryEntry) {
        val historyItem = betHistoryEntry.item
        val taxRates = betHistoryEntry.taxRates
        val taxAmounts = betHistoryEntry.taxAmounts

        // Tax rows appear only when the policy applies and taxFeeAmount is non-zero. Either check
        // failing hides all four tax groups and skips every rate branch.
        val declaredItem = BetHistoryPolicy.isTaxApplicable(
            historyItem,
            taxRates.exciseRate > 0.0
        ) && taxAmounts.taxFeeAmount != 0.0

        if (!declaredItem) {
            hideTaxGroups()
            return
        }

        // The first rate that is set decides which tax layout is shown
        when {
            // Excise wins only when withholdingRate is also positive. An entry with excise alone
            // falls through to the later rate checks. If no rate is positive, no tax group is
            // touched here.
            taxRates.exciseRate > 0.0 && taxRates.withholdingRate > 0 -> {
                bindExciseTax(betHistoryEntry)
            }
            taxRates.withholdingRate > 0 -> {
                bindWithholdingTax(betHistoryEntry)
            }
            taxRates.vatWithholdingRate > 0 -> {
                bindVatWithholding(betHistoryEntry)
            }
            taxRates.vatRate > 0 -> {
                bindVatAndStake(betHistoryEntry)
            }
            taxRates.taxFeeRate2 > 0 -> {
                bindVatTaxFee(betHistoryEntry)
            }
            taxRates.taxFeeRate > 0 -> {
                bindTaxFeeRate(betHistoryEntry)
            }
            taxRates.withholdingAmountRate > 0 -> {
                bindWithholdingAmount(betHistoryEntry)
            }
            taxRates.withholdingRate2 > 0 -> {
                bindWithholdingRate(betHistoryEntry)
            }
            taxRates.lastTaxFeeRate > 0 -> {
                bindLastTaxFee(betHistoryEntry)
            }
            taxRates.lastWithholdingRate > 0 -> {
                bindLastWithholding(betHistoryEntry)
            }
        }
    }

    private fun bindVatAndStake(betHistoryEntry: BetHistoryEntry) {
        val item = betHistoryEntry.item
        val rates = betHistoryEntry.taxRates
        val amounts = betHistoryEntry.taxAmounts

        binding.vatTaxGroup.isVisible = true
        binding.stakeAfterTaxGroup.isVisible = true

        binding.tvSumAfterTaxLabel.text = itemView.context.getString(
            SaleCouponStrings.vat_tax_et_history,
            "${rates.vatRate}%"
        )
        binding.tvSumAfterTaxValue.text = MoneyFormatter.formatWithCurrency(amounts.vatAmount, item.currencySymbol)

        binding.tvPayoutLabel.text =
            itemView.context.getString(SaleCouponStrings.stake_after_vat_et_history)
        binding.tvPayoutValue.text = MoneyFormatter.formatWithCurrency(amounts.stakeAfterTax, item.currencySymbol)

        binding.taxFeeGroup.isVisible = amounts.taxFeeAmount > 0.0
        // Texts are filled only after the group is shown, so a zero fee leaves the row hidden with
        // whatever text it held.
        if (binding.taxFeeGroup.visibility == View.VISIBLE) {
            // The tax fee label shows vatRate, not a separate fee rate.
            binding.tvTaxFeeLabel.text = itemView.context.getString(
                SaleCouponStrings.tax_fee_et_history,
                "${rates.vatRate}%"
            )
            binding.tvTaxFeeValue.text = MoneyFormatter.formatWithCurrency(amounts.taxFeeAmount, item.currencySymbol)
        }
    }

    private fun bindVatTaxFee(betHistoryEntry: BetHistoryEntry) {
        val item = betHistoryEntry.item
        val rates = betHistoryEntry.taxRates
        val amounts = betHistoryEntry.taxAmounts

        // Only the fee row is used. Its label shows taxFeeRate2.
        binding.taxFeeGroup.isVisible = amounts.taxFeeAmount > 0.0
        if (binding.taxFeeGroup.visibility == View.VISIBLE) {
            binding.tvTaxFeeLabel.text = itemView.context.getString(
                SaleCouponStrings.tax_fee_et_history,
                "${rates.taxFeeRate2}%"
            )
            binding.tvTaxFeeValue.text = MoneyFormatter.formatWithCurrency(amounts.taxFeeAmount, item.currencySymbol)
        }
    }

    // Formula take Excise, Stake After Tax, Withholding Tax
    private fun bindExciseTax(betHistoryEntry: BetHistoryEntry) {
        val item = betHistoryEntry.item
        val exciseRate = betHistoryEntry.taxRates.exciseRate
        val withholdingRate = betHistoryEntry.taxRates.withholdingRate
        val amounts = betHistoryEntry.taxAmounts
        binding.taxExciseGroup.isVisible = true
        binding.stakeAfterTaxGroup.isVisible = true
        binding.tvExciseLabel.text = itemView.context.getString(
            SaleCouponStrings.tax_excise_for_history,
            "$exciseRate%"
        )
        binding.tvExciseValue.text = MoneyFormatter.formatWithCurrency(amounts.exciseAmount, item.currencySymbol)


        binding.tvPayoutLabel.text =
            itemView.context.getString(SaleCouponStrings.stake_after_tax_history)
        binding.tvPayoutValue.text = MoneyFormatter.formatWithCurrency(amounts.stakeAfterTax, item.currencySymbol)


        // Only reached when both rates are positive, so in practice visibility here follows
        // taxFeeAmount > 0.
        binding.taxFeeGroup.isVisible =
            amounts.taxFeeAmount > 0.0 && exciseRate > 0.0 && withholdingRate > 0
        if (binding.taxFeeGroup.visibility == View.VISIBLE) {
            binding.tvTaxFeeLabel.text = itemView.context.getString(
                SaleCouponStrings.withholding_tax_for_history,
                "${withholdingRate}%"
            )
            binding.tvTaxFeeValue.text = MoneyFormatter.formatWithCurrency(amounts.taxFeeAmount, item.currencySymbol)
        }
    }

    // Formula take Withholding Tax
    private fun bindWithholdingTax(betHistoryEntry: BetHistoryEntry) {
        val item = betHistoryEntry.item
        val withholdingRate = betHistoryEntry.taxRates.withholdingRate
        val taxFeeAmount = betHistoryEntry.taxAmounts.taxFeeAmount
        // Shown unconditionally, because bindTaxDetails only gets here with a non-zero
        // taxFeeAmount.
        binding.taxFeeGroup.isVisible = true
        binding.tvTaxFeeLabel.text = itemView.context.getString(
            SaleCouponStrings.withholding_tax_for_history,
            "${withholdingRate}%"
        )
        binding.tvTaxFeeValue.text = MoneyFormatter.formatWithCurrency(taxFeeAmount, item.currencySymbol)
    }

    // Formula take Tax Fee
    private fun bindTaxFeeRate(betHistoryEntry: BetHistoryEntry) {
        val item = betHistoryEntry.item
        val taxFeeRate = betHistoryEntry.taxRates.taxFeeRate
        val taxFeeAmount = betHistoryEntry.taxAmounts.taxFeeAmount
        binding.taxFeeGroup.isVisible = true
        binding.tvTaxFeeLabel.text = itemView.context.getString(
            SaleCouponStrings.tax_fee_et_history,
            "${taxFeeRate}%"
        )
        binding.tvTaxFeeValue.text = MoneyFormatter.formatWithCurrency(taxFeeAmount, item.currencySymbol)
    }

    // Formula take Withholding Tax
    private fun bindWithholdingRate(betHistoryEntry: BetHistoryEntry) {
        val item = betHistoryEntry.item
        // Uses withholdingRate2, not withholdingRate, in the label.
        val withholdingRate = betHistoryEntry.taxRates.withholdingRate2
        val taxFeeAmount = betHistoryEntry.taxAmounts.taxFeeAmount
        binding.taxFeeGroup.isVisible = true
        binding.tvTaxFeeLabel.text = itemView.context.getString(
            SaleCouponStrings.withholding_tax_for_history,
            "${withholdingRate}%"
        )
        binding.tvTaxFeeValue.text = MoneyFormatter.formatWithCurrency(taxFeeAmount, item.currencySymbol)
    }

    // Formula take Withholding Tax
    private fun bindWithholdingAmount(betHistoryEntry: BetHistoryEntry) {
        val item = betHistoryEntry.item
        // The label shows withholdingAmountRate as a percentage next to the shared taxFeeAmount.
        val withholdingRate = betHistoryEntry.taxRates.withholdingAmountRate
        val taxFeeAmount = betHistoryEntry.taxAmounts.taxFeeAmount
        binding.taxFeeGroup.isVisible = true
        binding.tvTaxFeeLabel.text = itemView.context.getString(
            SaleCouponStrings.withholding_tax_for_history,
            "${withholdingRate}%"
        )
        binding.tvTaxFeeValue.text = MoneyFormatter.formatWithCurrency(taxFeeAmount, item.currencySymbol)
    }

    // Formula take Withholding Tax
    private fun bindLastTaxFee(betHistoryEntry: BetHistoryEntry) {
        val item = betHistoryEntry.item
        // The label text is the withholding wording even though the rate is lastTaxFeeRate.
        val lastTaxFeeRate = betHistoryEntry.taxRates.lastTaxFeeRate
        val taxFeeAmount = betHistoryEntry.taxAmounts.taxFeeAmount
        binding.taxFeeGroup.isVisible = true
        binding.tvTaxFeeLabel.text = itemView.context.getString(
            SaleCouponStrings.withholding_tax_for_history,
            "${lastTaxFeeRate}%"
        )
        binding.tvTaxFeeValue.text = MoneyFormatter.formatWithCurrency(taxFeeAmount, item.currencySymbol)
    }

    private fun bindLastWithholding(betHistoryEntry: BetHistoryEntry) {
        val item = betHistoryEntry.item
        val lastWithholdingRate = betHistoryEntry.taxRates.lastWithholdingRate
        val taxFeeAmount = betHistoryEntry.taxAmounts.taxFeeAmount
        binding.taxFeeGroup.isVisible = true
        binding.tvTaxFeeLabel.text = itemView.context.getString(
            SaleCouponStrings.withholding_tax_for_history,
            "${lastWithholdingRate}%"
        )
        binding.tvTaxFeeValue.text = MoneyFormatter.formatWithCurrency(taxFeeAmount, item.currencySymbol)
    }

    private fun bindVatWithholding(betHistoryEntry: BetHistoryEntry) {
        val item = betHistoryEntry.item
        val rates = betHistoryEntry.taxRates
        val amounts = betHistoryEntry.taxAmounts
        // Same rows as bindVatAndStake, but labelled with vatWithholdingRate.
        binding.vatTaxGroup.isVisible = true
        binding.stakeAfterTaxGroup.isVisible = true
        binding.tvSumAfterTaxLabel.text = itemView.context.getString(
            SaleCouponStrings.vat_tax_et_history,
            "${rates.vatWithholdingRate}%"
        )
        binding.tvSumAfterTaxValue.text = MoneyFormatter.formatWithCurrency(amounts.vatAmount, item.currencySymbol)

        binding.tvPayoutLabel.text = itemView.context.getString(SaleCouponStrings.stake_after_vat_et_history)
        binding.tvPayoutValue.text = MoneyFormatter.formatWithCurrency(amounts.stakeAfterTax, item.currencySymbol)

        val withholding = amounts.taxFeeAmount > 0.0
        binding.taxFeeGroup.isVisible = withholding

        // The win label is renamed only when bindWinAmount showed an actual win. It reads
        // "possible win" when withholding applies and "payout" when it does not.
        if (item.winSum > 0.0 && item.status != CouponStatus.REMOVED) {
            binding.tvWinLabel.text = if (withholding) {
                itemView.context.getString(SaleCouponStrings.bet_possible_win)
            } else {
                itemView.context.getString(SaleCouponStrings.payout_new)
            }
        }
        // Reached only when taxFeeAmount > 0. The gross row then shows payoutAmount, and the tax
        // fee row reuses vatWithholdingRate in its label.
        if (binding.taxFeeGroup.visibility == View.VISIBLE) {
            binding.winGrossGroup.isVisible = withholding
            binding.tvTaxLabel.text = itemView.context.getString(SaleCouponStrings.payout_new)
            binding.tvTaxValue.text = MoneyFormatter.formatWithCurrency(amounts.payoutAmount, item.currencySymbol)

            binding.tvTaxFeeLabel.text = itemView.context.getString(SaleCouponStrings.tax_fee_et_history, "${rates.vatWithholdingRate}%")
            binding.tvTaxFeeValue.text = MoneyFormatter.formatWithCurrency(amounts.taxFeeAmount, item.currencySymbol)
        }
    }

    /**
     * Hides the groups that the rate-based layouts turn on. Texts are left as they are.
     */
    private fun hideTaxGroups() {
        binding.taxFeeGroup.visibility = View.GONE
        binding.taxExciseGroup.visibility = View.GONE
        binding.stakeAfterTaxGroup.visibility = View.GONE
        binding.vatTaxGroup.visibility = View.GONE
    }
}
