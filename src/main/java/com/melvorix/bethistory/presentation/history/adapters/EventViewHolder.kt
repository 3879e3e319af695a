/*
 * Fills one bet-history list row from a BetHistoryEntry: the coupon header, title and icon,
 * coefficient, stake, insurance, win or profit, status, sale button and the tax block. The view
 * holder keeps no state between calls except the view binding. bind runs the helpers in a fixed
 * order, and that order matters because several helpers write the same views. bindWinSum sets the
 * win title and value first, and the tax helpers may then overwrite them. The tax block takes one
 * of three paths: hidden for TOTO, filled from the entry's GetTaxModel when hasTaxBet is set, or
 * otherwise built from taxConfig percentages and calculatedTax sums.
 */
package com.melvorix.bethistory.presentation.history.adapters

import android.content.Context
import android.text.format.DateFormat
import android.view.View
import com.melvorix.domain.bethistory.model.BetHistoryType
import com.melvorix.domain.bethistory.model.CouponStatus
import com.melvorix.domain.bethistory.model.HistoryItem
import com.melvorix.onexcore.utils.DateFormatter
import com.melvorix.onexcore.utils.MoneyFormatter
import com.melvorix.zip.model.coupon.CouponType
import com.melvorix.zip.typestate.InsuranceStatus
import couponutils.BetHistoryPolicy
import couponutils.CouponStatusMapper
import couponutils.GameTypeMapper
import java.math.BigDecimal
import taxutils.TaxVisibility
import org.melvorix.tax.models.GetTaxModel
import org.melvorix.ui_common.utils.Timeout
import androidx.core.view.isVisible
import org.melvorix.ui_common.utils.setOnClickListenerWithTimeout
import org.melvorix.ui_common.viewcomponents.recycler.BaseViewHolder
import colors.ColorResolver
import com.melvorix.bethistory.R.attr as AttrRes
import com.melvorix.bethistory.R.color as ColorRes
import com.melvorix.bethistory.R.drawable as DrawableRes
import com.melvorix.bethistory.R.string as SaleCouponStrings
import com.melvorix.bethistory.databinding.ItemBetHistoryBinding
import couponutils.CouponTypeIcons
import historyentries.BetHistoryEntry
import org.melvorix.ui_common.utils.IconsHelper

/**
 * Row holder that turns user actions into callbacks. A row click, the bell, the sale button and
 * the more button each pass the bound HistoryItem to their own lambda, and the holder makes no
 * decisions about what happens next.
 */
class EventViewHolder(
    itemView: View,
    private val iconsHelper: IconsHelper,
    private val itemClickListener: (HistoryItem) -> Unit,
    private val subscribeClickListener: (HistoryItem) -> Unit,
    private val saleClickListener: (HistoryItem) -> Unit,
    private val moreClickListener: (HistoryItem) -> Unit,
    private val dateFormatter: DateFormatter
) :
    BaseViewHolder<BetHistoryEntry>(itemView) {
    /**
     * Binding created once per holder and reused on every bind, so every view a helper may change
     * must be set or hidden again on each call.
     */
    private val binding = ItemBetHistoryBinding.bind(itemView)

    /**
     * Called for each entry the row shows. Every call reassigns listeners and visibility so that a
     * reused row carries nothing over from the previous entry.
     */
    override fun bind(betHistoryItem: BetHistoryEntry) {
        val model: HistoryItem = betHistoryItem.historyItem
        // The listener is replaced on each bind so the lambda captures the current model. The
        // timeout wrapper ignores a repeated tap that falls inside the 1000 ms window.
        itemView.setOnClickListenerWithTimeout(Timeout.TIMEOUT_1000) { itemClickListener(model) }
        bindDetails(model)
        bindBetTitle(model)
        bindCasinoBetType(model)
        bindCoefficient(model)
        bindBetValue(model)
        bindInsurance(model)
        // Takes the whole entry rather than the HistoryItem, unlike its neighbours, and must run
        // before the tax helpers because they can overwrite the win title and value it sets.
        bindWinSum(betHistoryItem)
        bindStatus(model)
        bindSaleButton(model)
        // TOTO rows never show tax. For other rows a server-supplied tax model takes precedence
        // over the locally configured percentages.
        if (model.betHistoryType != BetHistoryType.TOTO) {
            if (betHistoryItem.hasTaxBet) {
                bindTaxModel(model.taxBet, model.currencySymbol, model.status)
            } else {
                bindTaxesForCoupon(betHistoryItem)
            }
        } else {
            hideTaxGroups()
        }
    }

    /**
     * Hides the coefficient when the string is empty, when a TOTO coupon is neither WIN nor PAID,
     * or when the status is PURCHASING. For example, a TOTO coupon in ACCEPTED state with
     * coefficient "2.5" stays hidden, while a WIN TOTO coupon shows it.
     */
    private fun bindCoefficient(model: HistoryItem) {
        if (model.coefficientString.length == 0) {
            binding.coefGroup.isVisible = false
        } else if (model.betHistoryType == BetHistoryType.TOTO
            && !listOf(CouponStatus.WIN, CouponStatus.PAID).contains(model.status)
        ) {
            binding.coefGroup.isVisible = false
        } else if (model.status == CouponStatus.PURCHASING) {
            binding.coefGroup.isVisible = false
        } else {
            binding.coefGroup.isVisible = true
            binding.tvCoef.text = model.coefficientString
            // The title is the event name followed by a colon, e.g. "Final:". With an empty event
            // name it falls back to the generic coefficient label.
            binding.tvCoefTitle.text = if (model.eventName
                    .length > 0
            ) model.eventName + ":" else itemView.context.getString(
                SaleCouponStrings.coefficient_with_colon
            )
        }
    }

    /**
     * For TOTO the stake is visible only when betSum is positive. For other types it is hidden for
     * CONDITION_BET coupons and for PURCHASING status. Title and value are written even when the
     * group is hidden.
     */
    private fun bindBetValue(model: HistoryItem) {
        val isVisible =
            if (model.betHistoryType == BetHistoryType.TOTO) model.betSum > 0 else model.couponType !== CouponType.CONDITION_BET && model.status !== CouponStatus.PURCHASING
        binding.betValueGroup.isVisible = isVisible
        // A positive outSum means part of the bet was sold, which switches the label to the
        // partially-sold wording.
        binding.tvBetValueTitle.text =
            if (model.outSum > 0) itemView.resources.getString(SaleCouponStrings.history_bet_rate_partially_sold) else itemView.resources.getString(
                SaleCouponStrings.history_bet_rate
            )
        // Shows the remaining stake when it is positive. With betSum 100 and availableBetSum 60
        // the row shows 60, and with availableBetSum 0 it shows 100.
        binding.tvBetValue.text = MoneyFormatter.format(
            if (model.availableBetSum > 0) model.availableBetSum else model.betSum,
            model.currencySymbol
        )
    }

    /**
     * Only the first matching branch fills the win group. Sale rows show profit; otherwise come a
     * settled win (unless REMOVED), a purchasing bill, an enabled possible win, and credited
     * out-sum while purchasing. With winSum 0, possibleWin 50, status ACCEPTED and
     * possibleGainEnabled true, the fourth branch shows the possible win.
     */
    private fun bindWinSum(betHistoryItem: BetHistoryEntry) {
        val model: HistoryItem = betHistoryItem.historyItem
        val possibleGain = model.possibleWin
        if (model.betHistoryType === BetHistoryType.SALE) {
            binding.betWinGroup.setVisibility(View.VISIBLE)
            bindSaleProfit(model)
        } else if (model.winSum > 0 && model.status !== CouponStatus.REMOVED) {
            binding.betWinGroup.setVisibility(View.VISIBLE)
            binding.tvBetWinTitle.text =
                itemView.context.getString(SaleCouponStrings.history_your_win_new)
            // TOTO_1X wins are formatted without the currency symbol, unlike every other branch
            // here.
            binding.tvBetWinValue.text = if (model.couponType === CouponType.TOTO_1X) MoneyFormatter.format(model.winSum) else MoneyFormatter.format(
                model.winSum,
                model.currencySymbol
            )
            binding.tvBetWinValue.setTextColor(
                ColorResolver.getColor(
                    itemView.context,
                    ColorRes.green
                )
            )
        } else if (model.possibleWin > 0 && model.status === CouponStatus.PURCHASING) {
            // Reached only when nothing was won and the coupon is still PURCHASING with a positive
            // possible win. The value is labelled as a received bill in the primary text colour.
            binding.betWinGroup.setVisibility(View.VISIBLE)
            binding.tvBetWinTitle.text =
                itemView.context.getString(SaleCouponStrings.history_bill_received)
            binding.tvBetWinValue.text = MoneyFormatter.format(possibleGain, model.currencySymbol)
            binding.tvBetWinValue.setTextColor(
                ColorResolver.getAttrColor(
                    itemView.context,
                    AttrRes.textColorPrimary
                )
            )
        } else if (model.possibleGainEnabled && model.possibleWin > 0) {
            // The possible win appears only when the model enables it. Without that flag a
            // positive possibleWin alone shows nothing.
            binding.betWinGroup.setVisibility(View.VISIBLE)
            binding.tvBetWinTitle.text =
                itemView.context.getString(SaleCouponStrings.history_possible_win)
            binding.tvBetWinValue.text = MoneyFormatter.format(possibleGain, model.currencySymbol)
            binding.tvBetWinValue.setTextColor(
                ColorResolver.getAttrColor(
                    itemView.context,
                    AttrRes.textColorPrimary
                )
            )
        } else if (model.status === CouponStatus.PURCHASING && model.outSum > 0) {
            // Fallback for a purchasing coupon with no possible win but a positive out-sum,
            // labelled as credited to the account.
            binding.betWinGroup.setVisibility(View.VISIBLE)
            binding.tvBetWinTitle.text =
                itemView.context.getString(SaleCouponStrings.credited_to_account_with_colon)
            binding.tvBetWinValue.text = MoneyFormatter.format(model.outSum, model.currencySymbol)
            binding.tvBetWinValue.setTextColor(
                ColorResolver.getAttrColor(
                    itemView.context,
                    AttrRes.textColorPrimary
                )
            )
        } else {
            // None of the cases applied, so the whole win group is hidden. The tax helpers may
            // later change its texts but never its visibility.
            binding.betWinGroup.setVisibility(View.GONE)
        }
    }

    /**
     * The bet-type line exists only for casino rows. For other types the texts are left untouched
     * and the group is hidden.
     */
    private fun bindCasinoBetType(model: HistoryItem) {
        val isBetTypeExist = model.betHistoryType === BetHistoryType.CASINO
        if (isBetTypeExist) {
            binding.tvCasinoBetTypeTitle.text = binding.root.context.getString(SaleCouponStrings.casino_history_bet_type)
            binding.tvCasinoBetType.text = binding.root.context.getString(GameTypeMapper.getBetTypeName(model.betType))
        }
        binding.casinoBetTypeGroup.setVisibility(if (isBetTypeExist) View.VISIBLE else View.GONE)
    }

    /**
     * Sets the status icon and text, with extra wording for TOTO_1X and for wins that were partly
     * prepaid.
     */
    private fun bindStatus(model: HistoryItem) {
        val status: CouponStatus = model.status
        val context: Context = itemView.context
        // A colour of 0 from the mapper is treated as no colour, and the text keeps whatever
        // colour it already had.
        if (CouponStatusMapper.getStatusColor(status, context) != 0) {
            binding.tvStatus.setTextColor(CouponStatusMapper.getStatusColor(status, context))
        }

        // Sale rows hide the status group, but its icon and text below are still written.
        binding.statusGroup.isVisible = model.betHistoryType !== BetHistoryType.SALE

        if (model.couponType === CouponType.TOTO_1X) {
            // Resource id 0 clears the icon, since TOTO_1X rows show text only.
            binding.imageStatus.setImageResource(0)
            val statusName: String = itemView.context.resources.getString(CouponStatusMapper.getNameResId(status))
            val confirmation: CharSequence = itemView.context.getText(if (model.isApproved) SaleCouponStrings.confirmed else SaleCouponStrings.not_confirmed)
            // Produces text such as "Won (confirmed)": the status name plus the approval state in
            // parentheses.
            binding.tvStatus.setText("$statusName ($confirmation)")
        } else if (status === CouponStatus.WIN && model.prepaymentSumClosed > 0) {
            binding.imageStatus.setImageResource(CouponStatusMapper.getStatusIcon(status))
            val win: String = MoneyFormatter.format(model.winSum, model.currencySymbol)
            val prepayment: String = MoneyFormatter.format(
                model.prepaymentSumClosed,
                model.currencySymbol
            )
            binding.tvStatus.text = itemView.resources.getString(
                SaleCouponStrings.history_paid_with_prepaid,
                win,
                prepayment
            )
        } else {
            binding.imageStatus.setImageResource(CouponStatusMapper.getStatusIcon(status))
            binding.tvStatus.text = itemView.context.resources.getString(CouponStatusMapper.getNameResId(status))
        }
    }

    /**
     * Builds the tax block from local percentages and sums when the server sent no tax model.
     */
    private fun bindTaxesForCoupon(betHistoryItem: BetHistoryEntry) {
        // The policy decides from the HistoryItem and from whether an excise percent is
        // configured. When it declines, every tax group is hidden and no percentage is checked.
        if (!BetHistoryPolicy.isTaxAvailable(
                betHistoryItem.historyItem,
                betHistoryItem.taxConfig.exciseTaxPercent > 0
            )
        ) {
            hideTaxGroups()
            return
        }
        // Branches are checked in this order and only the first positive percentage is bound.
        // Excise plus withholding wins over withholding alone, and so on down to payout
        // withholding. If no percentage is positive, all tax groups stay hidden.
        hideTaxGroups()
        if (betHistoryItem.taxConfig.exciseTaxPercent > 0 && betHistoryItem.taxConfig
                .withholdingTaxPercent > 0
        ) {
            bindTaxExcise(betHistoryItem)
        } else if (betHistoryItem.taxConfig.withholdingTaxPercent > 0) {
            bindWithholdingTaxE(betHistoryItem)
        } else if (betHistoryItem.taxConfig.vatStakeTaxPercent > 0) {
            bindVatAndStakeTax(betHistoryItem)
        } else if (betHistoryItem.taxConfig.vatTaxPercent > 0) {
            bindVatTax(betHistoryItem)
        } else if (betHistoryItem.taxConfig.winTaxFeePercent > 0) {
            bindTaxFeeI(betHistoryItem)
        } else if (betHistoryItem.taxConfig.taxFeePercent > 0) {
            bindTaxFeeF(betHistoryItem)
        } else if (betHistoryItem.taxConfig.winWithholdingTaxPercent > 0) {
            bindWithholdingTaxJ(betHistoryItem)
        } else if (betHistoryItem.taxConfig.incomeTaxPercent > 0) {
            bindWithholdingTaxH(betHistoryItem)
        } else if (betHistoryItem.taxConfig.stakeWithholdingTaxPercent > 0) {
            bindWithholdingTaxL(betHistoryItem)
        } else if (betHistoryItem.taxConfig.payoutWithholdingTaxPercent > 0) {
            bindWithholdingTaxM(betHistoryItem)
        }
    }

    /**
     * Hides all five tax groups. It does not touch the win group, which bindWinSum owns.
     */
    private fun hideTaxGroups() {
        binding.taxFeeGroup.setVisibility(View.GONE)
        binding.taxExciseGroup.setVisibility(View.GONE)
        binding.stakeAfterTaxGroup.setVisibility(View.GONE)
        binding.vatTaxGroup.setVisibility(View.GONE)
        binding.taxGroup.setVisibility(View.GONE)
    }

    /**
     * Maps each server tax entry to a fixed row: vat to the excise row, sumAfterTax to the VAT
     * row, payout to the stake-after-tax row, tax to the tax row, and taxRefund to the fee row.
     * Each row is visible only when TaxVisibility accepts its entry. Titles come from the entry
     * names, and texts are set even when a row is hidden.
     */
    private fun bindTaxModel(getTaxModel: GetTaxModel, currencySymbol: String, status: CouponStatus) {
        val isVatVisible: Boolean = TaxVisibility.isTaxVisible(getTaxModel.vat)
        binding.taxExciseGroup.setVisibility(if (isVatVisible) View.VISIBLE else View.GONE)
        binding.tvTaxExciseTitle.text = getTaxModel.vat.name
        binding.tvTaxExciseValue.text = MoneyFormatter.format(
            getTaxModel.vat.value,
            currencySymbol
        )
        binding.vatTaxGroup.setVisibility(
            if (TaxVisibility.isTaxVisible(getTaxModel.sumAfterTax)) View.VISIBLE else View.GONE
        )
        binding.tvVatTaxTitle.text = getTaxModel.sumAfterTax.name
        binding.tvVatTaxValue.text = MoneyFormatter.format(
            getTaxModel.sumAfterTax.value,
            currencySymbol
        )
        binding.stakeAfterTaxGroup.setVisibility(
            if (TaxVisibility.isTaxVisible(getTaxModel.payout)) View.VISIBLE else View.GONE
        )
        binding.tvStakeAfterTaxTitle.text = getTaxModel.payout.name
        binding.tvStakeAfterTaxValue.text = MoneyFormatter.format(
            getTaxModel.payout.value,
            currencySymbol
        )
        binding.taxGroup.setVisibility(if (TaxVisibility.isTaxVisible(getTaxModel.tax)) View.VISIBLE else View.GONE)
        binding.tvTaxTitle.text = getTaxModel.tax.name
        binding.tvTaxValue.text = MoneyFormatter.format(
            getTaxModel.tax.value,
            currencySymbol
        )
        binding.taxFeeGroup.setVisibility(
            if (TaxVisibility.isTaxVisible(getTaxModel.taxRefund)) View.VISIBLE else View.GONE)
        binding.tvTaxFeeTitle.text = getTaxModel.taxRefund.name
        binding.tvTaxFeeValue.text = MoneyFormatter.format(
            getTaxModel.taxRefund.value,
            currencySymbol
        )
        // Replaces the win title and value with the potential winning unless the coupon is PAID.
        // Visibility and text colour stay as bindWinSum left them, so the replacement shows only
        // if that group is already visible.
        if (TaxVisibility.isTaxVisible(getTaxModel.potentialWinning) && status != CouponStatus.PAID) {
            binding.tvBetWinTitle.text = getTaxModel.potentialWinning.name
            binding.tvBetWinValue.text = MoneyFormatter.format(
                getTaxModel.potentialWinning.value,
                currencySymbol
            )
        }
    }

    /**
     * The insurance texts are written even when the status is NONE and the group is hidden.
     */
    private fun bindInsurance(model: HistoryItem) {
        binding.insuranceGroup.isVisible = model.insuranceStatus !== InsuranceStatus.NONE
        val text: String = MoneyFormatter.format(model.insuranceSum, model.currencySymbol)
        // Green on a LOST coupon, presumably because insurance then pays out; otherwise the
        // primary text colour.
        val color =
            if (model.status === CouponStatus.LOST) ColorResolver.getColor(
                itemView.context,
                ColorRes.green
            ) else ColorResolver.getAttrColor(itemView.context, AttrRes.textColorPrimary)
        binding.tvInsurance.setTextColor(color)
        val format: String =
            itemView.resources.getString(SaleCouponStrings.history_insurance_with_percent)
        // Fills the format string with the formatted insurance amount and the raw
        // insurancePercent.
        binding.tvInsurance.text = String.format(format, text, model.insurancePercent)
    }

    /**
     * This helper and the J, L and M variants differ only in which percent they read. Each shows
     * calculatedTax.taxSum in the fee row under the withholding title and makes the row visible
     * even when the sum is 0.
     */
    private fun bindWithholdingTaxH(betHistoryItem: BetHistoryEntry) {
        val model: HistoryItem = betHistoryItem.historyItem
        val taxPercent: Int = betHistoryItem.taxConfig.incomeTaxPercent
        val taxSum: Double = betHistoryItem.calculatedTax.taxSum
        binding.taxFeeGroup.setVisibility(View.VISIBLE)
        binding.tvTaxFeeTitle.setText(
            itemView.context.getString(SaleCouponStrings.withholding_tax_for_history, "$taxPercent%")
        )
        binding.tvTaxFeeValue.setText(MoneyFormatter.format(taxSum, model.currencySymbol))
    }

    private fun bindWithholdingTaxJ(betHistoryItem: BetHistoryEntry) {
        val model: HistoryItem = betHistoryItem.historyItem
        val taxPercent: Int = betHistoryItem.taxConfig.winWithholdingTaxPercent
        val taxSum: Double = betHistoryItem.calculatedTax.taxSum
        binding.taxFeeGroup.setVisibility(View.VISIBLE)
        binding.tvTaxFeeTitle.setText(
            itemView.context.getString(SaleCouponStrings.withholding_tax_for_history, "$taxPercent%")
        )
        binding.tvTaxFeeValue.setText(MoneyFormatter.format(taxSum, model.currencySymbol))
    }

    private fun bindWithholdingTaxL(betHistoryItem: BetHistoryEntry) {
        val model: HistoryItem = betHistoryItem.historyItem
        val taxPercent: Int = betHistoryItem.taxConfig.stakeWithholdingTaxPercent
        val taxSum: Double = betHistoryItem.calculatedTax.taxSum
        binding.taxFeeGroup.setVisibility(View.VISIBLE)
        binding.tvTaxFeeTitle.setText(
            itemView.context.getString(SaleCouponStrings.withholding_tax_for_history, "$taxPercent%")
        )
        binding.tvTaxFeeValue.setText(MoneyFormatter.format(taxSum, model.currencySymbol))
    }

    private fun bindWithholdingTaxM(betHistoryItem: BetHistoryEntry) {
        val model: HistoryItem = betHistoryItem.historyItem
        val taxPercent: Int = betHistoryItem.taxConfig.payoutWithholdingTaxPercent
        val taxSum: Double = betHistoryItem.calculatedTax.taxSum
        binding.taxFeeGroup.setVisibility(View.VISIBLE)
        binding.tvTaxFeeTitle.setText(
            itemView.context.getString(SaleCouponStrings.withholding_tax_for_history, "$taxPercent%")
        )
        binding.tvTaxFeeValue.setText(MoneyFormatter.format(taxSum, model.currencySymbol))
    }

    /**
     * Shows the VAT amount and the stake after VAT. The fee row is shown only for a positive
     * taxSum and reuses the VAT percent in its title. For example, percent 15 and taxSum 3 show
     * "15%" with 3.
     */
    private fun bindVatTax(betHistoryItem: BetHistoryEntry) {
        val model: HistoryItem = betHistoryItem.historyItem
        val taxPercent: Int = betHistoryItem.taxConfig.vatTaxPercent
        val taxPayoutSum: Double = betHistoryItem.calculatedTax.stakeAfterTaxSum
        val taxSum: Double = betHistoryItem.calculatedTax.taxSum
        val taxCalculationSum: Double = betHistoryItem.calculatedTax.vatTaxSum
        binding.vatTaxGroup.setVisibility(View.VISIBLE)
        binding.stakeAfterTaxGroup.setVisibility(View.VISIBLE)
        binding.tvVatTaxTitle.setText(
            itemView.context.getString(SaleCouponStrings.vat_tax_et_history, "$taxPercent%")
        )
        binding.tvVatTaxValue.setText(MoneyFormatter.format(taxCalculationSum, model.currencySymbol))
        binding.tvStakeAfterTaxTitle.setText(itemView.context.getString(SaleCouponStrings.stake_after_vat_et_history))
        binding.tvStakeAfterTaxValue.setText(MoneyFormatter.format(taxPayoutSum, model.currencySymbol))
        // Each bind sets the visibility here, and the following check reads it back to decide
        // whether to fill the fee texts.
        binding.taxFeeGroup.setVisibility(if (taxSum > 0) View.VISIBLE else View.GONE)
        if (binding.taxFeeGroup.getVisibility() == View.VISIBLE) {
            binding.tvTaxFeeTitle.setText(
                itemView.context.getString(SaleCouponStrings.tax_fee_et_history, "$taxPercent%")
            )
            binding.tvTaxFeeValue.setText(MoneyFormatter.format(taxSum, model.currencySymbol))
        }
    }

    /**
     * Same layout as bindVatTax, but it reads vatStakeTaxPercent and can also relabel the win
     * title.
     */
    private fun bindVatAndStakeTax(betHistoryItem: BetHistoryEntry) {
        val model: HistoryItem = betHistoryItem.historyItem
        val taxPercent: Int = betHistoryItem.taxConfig.vatStakeTaxPercent
        val taxPayoutSum: Double = betHistoryItem.calculatedTax.stakeAfterTaxSum
        val taxSum: Double = betHistoryItem.calculatedTax.taxSum
        val taxCalculationSum: Double = betHistoryItem.calculatedTax.vatTaxSum
        binding.vatTaxGroup.setVisibility(View.VISIBLE)
        binding.stakeAfterTaxGroup.setVisibility(View.VISIBLE)
        binding.tvVatTaxTitle.setText(
            itemView.context.getString(SaleCouponStrings.vat_tax_et_history, "$taxPercent%")
        )
        binding.tvVatTaxValue.setText(MoneyFormatter.format(taxCalculationSum, model.currencySymbol))
        binding.tvStakeAfterTaxTitle.setText(itemView.context.getString(SaleCouponStrings.stake_after_vat_et_history))
        binding.tvStakeAfterTaxValue.setText(MoneyFormatter.format(taxPayoutSum, model.currencySymbol))

        val isTaxFeeVisible = taxSum > 0
        binding.taxFeeGroup.setVisibility(if (isTaxFeeVisible) View.VISIBLE else View.GONE)
        // Applies the same condition as bindWinSum's settled-win branch. The title becomes
        // possible win when a fee is shown and payout when it is not, and the value is left as is.
        if (model.winSum > 0 && model.status !== CouponStatus.REMOVED) {
            binding.tvBetWinTitle.text = if (isTaxFeeVisible) {
                itemView.context.getString(SaleCouponStrings.bet_possible_win)
            } else {
                itemView.context.getString(SaleCouponStrings.payout_new)
            }
        }
        if (binding.taxFeeGroup.getVisibility() == View.VISIBLE) {
            binding.tvTaxFeeTitle.setText(
                itemView.context.getString(SaleCouponStrings.tax_fee_et_history, "$taxPercent%")
            )
            binding.tvTaxFeeValue.setText(MoneyFormatter.format(taxSum, model.currencySymbol))
        }
    }

    /**
     * The fee row is always visible here, even when taxSum is 0.
     */
    private fun bindTaxFeeF(betHistoryItem: BetHistoryEntry) {
        val model: HistoryItem = betHistoryItem.historyItem
        val taxPercent: Int = betHistoryItem.taxConfig.taxFeePercent
        val taxSum: Double = betHistoryItem.calculatedTax.taxSum
        binding.taxFeeGroup.setVisibility(View.VISIBLE)
        binding.tvTaxFeeTitle.setText(
            itemView.context.getString(SaleCouponStrings.tax_fee_et_history, "$taxPercent%")
        )
        binding.tvTaxFeeValue.setText(MoneyFormatter.format(taxSum, model.currencySymbol))
    }

    /**
     * Unlike bindTaxFeeF, the row appears only for a positive taxSum.
     */
    private fun bindTaxFeeI(betHistoryItem: BetHistoryEntry) {
        val model: HistoryItem = betHistoryItem.historyItem
        val taxPercent: Int = betHistoryItem.taxConfig.winTaxFeePercent
        val taxSum: Double = betHistoryItem.calculatedTax.taxSum
        binding.taxFeeGroup.setVisibility(if (taxSum > 0) View.VISIBLE else View.GONE)
        if (binding.taxFeeGroup.getVisibility() == View.VISIBLE) {
            binding.tvTaxFeeTitle.setText(
                itemView.context.getString(SaleCouponStrings.tax_fee_et_history, "$taxPercent%")
            )
            binding.tvTaxFeeValue.setText(MoneyFormatter.format(taxSum, model.currencySymbol))
        }
    }

    //Excise tax
    private fun bindTaxExcise(betHistoryItem: BetHistoryEntry) {
        // Handles coupons configured with both excise and withholding. It shows the excise amount
        // and the stake after tax, plus a withholding fee row.
        val model: HistoryItem = betHistoryItem.historyItem
        // The excise percent is a Double, so its title renders the Kotlin double text, e.g. 12.0
        // becomes "12.0%", while the integer percents elsewhere render as "12%".
        val taxExcisePercent: Double = betHistoryItem.taxConfig.exciseTaxPercent
        val taxReturnPercent: Int = betHistoryItem.taxConfig.withholdingTaxPercent
        val taxExciseSum: Double = betHistoryItem.calculatedTax.exciseTaxSum
        val taxReturnSum: Double = betHistoryItem.calculatedTax.taxSum
        val taxAfterSum: Double = betHistoryItem.calculatedTax.stakeAfterTaxSum
        binding.taxExciseGroup.setVisibility(View.VISIBLE)
        binding.stakeAfterTaxGroup.setVisibility(View.VISIBLE)
        binding.tvTaxExciseTitle.setText(
            itemView.context.getString(SaleCouponStrings.tax_excise_for_history, "$taxExcisePercent%")
        )
        binding.tvTaxExciseValue.setText(MoneyFormatter.format(taxExciseSum, model.currencySymbol))
        binding.tvStakeAfterTaxTitle.setText(itemView.context.getString(SaleCouponStrings.stake_after_tax_history))
        binding.tvStakeAfterTaxValue.setText(MoneyFormatter.format(taxAfterSum, model.currencySymbol))

        // The caller only gets here when both percents are positive, so in practice the fee row
        // depends on taxReturnSum being above 0.
        val isWithholdingIsVisible = taxReturnSum > 0 && taxExcisePercent > 0 && taxReturnPercent > 0
        binding.taxFeeGroup.setVisibility(if (isWithholdingIsVisible) View.VISIBLE else View.GONE)
        if (binding.taxFeeGroup.getVisibility() == View.VISIBLE) {
            binding.tvTaxFeeTitle.setText(
                itemView.context.getString(SaleCouponStrings.withholding_tax_for_history, "$taxReturnPercent%")
            )
            binding.tvTaxFeeValue.setText(MoneyFormatter.format(taxReturnSum, model.currencySymbol))
        }
    }

    //Withholding tax
    private fun bindWithholdingTaxE(betHistoryItem: BetHistoryEntry) {
        // Reached when withholding is configured without excise. The row is shown unconditionally
        // with taxSum.
        val model: HistoryItem = betHistoryItem.historyItem
        val taxPercent: Int = betHistoryItem.taxConfig.withholdingTaxPercent
        val taxSum: Double = betHistoryItem.calculatedTax.taxSum
        binding.taxFeeGroup.setVisibility(View.VISIBLE)
        binding.tvTaxFeeTitle.setText(
            itemView.context.getString(SaleCouponStrings.withholding_tax_for_history, "$taxPercent%")
        )
        binding.tvTaxFeeValue.setText(MoneyFormatter.format(taxSum, model.currencySymbol))
    }

    /**
     * Falls back to autoBetId when betId is empty, so auto bets without a regular id still show a
     * number.
     */
    private fun couponNumberText(model: HistoryItem): String =
        itemView.context.getString(
            SaleCouponStrings.history_coupon_number_with_dot,
            if (model.betId
                    .length > 0
            ) model.betId else model.autoBetId
        )

    /**
     * The icon is bound first. The champ line is hidden when its name is empty.
     */
    private fun bindBetTitle(model: HistoryItem) {
        bindBetIcon(model)
        binding.tvBetTitle.text = model.betTitle
        binding.tvChampName.isVisible = model.champName.length > 0
        binding.tvChampName.text = model.champName
        // A single-bet coupon shows no progress text. With betCount 5 and finishedBetCount 3, the
        // string receives 3 and 5.
        binding.tvFinishedBets.text =
            if (model.betCount == 1) "" else itemView.resources.getString(
                SaleCouponStrings.history_finished_bets_new, model.finishedBetCount, model.betCount
            )
    }

    /**
     * Fills the row header: date, promo mark, coupon type and number, the bell, the more button,
     * the live mark, the auto-sale sum and the prepayment note.
     */
    private fun bindDetails(model: HistoryItem) {
        // The time format follows the device's 24-hour setting.
        binding.tvDate.text =
            dateFormatter.formatDateTime(
                DateFormat.is24HourFormat(itemView.context),
                model.date
            )
        binding.tvPromo.setVisibility(if (model.promo) View.VISIBLE else View.GONE)
        // Casino rows show the game name, TOTO rows show the coupon number in this slot, and other
        // types show couponTypeName.
        binding.tvCouponType.text = when (model.betHistoryType) {
            BetHistoryType.CASINO -> binding.root.context.getString(
                GameTypeMapper.getGameName(
                    model.gameType
                )
            )
            BetHistoryType.AUTO -> model.couponTypeName
            BetHistoryType.SALE -> model.couponTypeName
            BetHistoryType.TOTO -> binding.root.context.getString(
                SaleCouponStrings.history_coupon_number,
                model.betId
            )
            else -> model.couponTypeName
        }
        // TOTO leaves the number line empty because the number already appears in the type line.
        // AUTO uses the autoBetId fallback.
        binding.tvCouponNumber.text = when (model.betHistoryType) {
            BetHistoryType.TOTO -> ""
            BetHistoryType.AUTO -> couponNumberText(model)
            else -> itemView.context.getString(
                SaleCouponStrings.history_coupon_number_with_dot,
                model.betId
            )
        }
        // The bell is offered only for ACCEPTED coupons that are neither TOTO nor AUTO.
        val isSubscribeVisible =
            model.status === CouponStatus.ACCEPTED && model.betHistoryType !== BetHistoryType.TOTO && model.betHistoryType !== BetHistoryType.AUTO
        binding.imageBellContainer.isVisible = isSubscribeVisible
        // The icon reflects the subscription state even while the container is hidden.
        binding.imageBell.setImageResource(if (model.subscribed) DrawableRes.ic_bell_on_new else DrawableRes.ic_bell_off_new)
        binding.imageBellContainer.setOnClickListener { subscribeClickListener(model) }
        // More actions are hidden for casino rows and for the two autobet statuses.
        binding.imageMoreContainer.setVisibility(
            if (model.betHistoryType !== BetHistoryType.CASINO && !listOf(
                    CouponStatus.AUTOBET_DROPPED,
                    CouponStatus.AUTOBET_ACTIVATED
                ).contains(
                    model.status
                )
            ) View.VISIBLE else View.GONE
        )
        // Uses a shorter 500 ms tap guard than the row click.
        binding.imageMoreContainer.setOnClickListenerWithTimeout(Timeout.TIMEOUT_500) { moreClickListener(model) }
        binding.tvLive.isVisible = model.isLive

        // Auto-sale is visible only for a positive sum, but the text is formatted either way.
        binding.autoSaleGroup.isVisible = model.autoSaleSum > 0
        binding.tvAutoSaleSum.text = MoneyFormatter.format(model.autoSaleSum, model.currencySymbol)

        binding.tvAdditionalInfo.isVisible = model.prepaymentInfo.length > 0
        // The note uses the same status colour as the status line, without the zero check done in
        // bindStatus.
        binding.tvAdditionalInfo.setTextColor(CouponStatusMapper.getStatusColor(model.status, itemView.context))
        binding.tvAdditionalInfo.text = model.prepaymentInfo
    }

    /**
     * Profit equals saleSum − (betSum − oldSaleSum). For example, betSum 100, oldSaleSum 30 and
     * saleSum 80 give 80 − 70 = 10, shown green as "+" followed by the formatted 10.
     */
    private fun bindSaleProfit(model: HistoryItem) {
        // Building BigDecimal from the Double's string form keeps decimal digits exactly, such as
        // 0.1, instead of the binary expansion the Double constructor would produce.
        val potentialWin: BigDecimal = BigDecimal(model.betSum.toString())
            .subtract(
                BigDecimal(model.oldSaleSum.toString())
            )
        val winNew: BigDecimal = BigDecimal(model.saleSum.toString())
            .subtract(potentialWin)
        val result: Double = winNew.toDouble()
        val resultSum: String = MoneyFormatter.format(result, model.currencySymbol)
        binding.tvBetWinTitle.text = itemView.context.getString(SaleCouponStrings.history_your_profit_new)
        // Profit is green, loss is soft red, and zero uses the primary text colour.
        val color: Int = when {
            result > 0 -> ColorResolver.getColor(itemView.context, ColorRes.green)
            result < 0 -> ColorResolver.getColor(itemView.context, ColorRes.red_soft)
            else -> ColorResolver.getAttrColor(itemView.context, AttrRes.textColorPrimary)
        }
        binding.tvBetWinValue.setTextColor(color)
        // Only positive results get an explicit plus. Negative values keep the minus sign from
        // formatting.
        binding.tvBetWinValue.text = if (result > 0) "+$resultSum" else resultSum
    }

    /**
     * The button is visible only on sale rows, but its text and listener are set on every row.
     */
    private fun bindSaleButton(model: HistoryItem) {
        binding.btnSale.visibility = if (model.betHistoryType === BetHistoryType.SALE) View.VISIBLE else View.GONE
        val saleSum: String = MoneyFormatter.format(model.saleSum, model.currencySymbol)
        binding.btnSale.text = itemView.resources.getString(SaleCouponStrings.history_sale_for, saleSum)
        // No timeout argument is passed, so the default tap guard applies.
        binding.btnSale.setOnClickListenerWithTimeout { saleClickListener(model) }
    }

    /**
     * The first matching branch picks the icon. Casino and TOTO are checked before the bet count,
     * so a multi-bet TOTO coupon still gets the coupon-type icon. With betCount below 1 and
     * neither type, the image and filter are left unchanged.
     */
    private fun bindBetIcon(model: HistoryItem) = with(binding.betTitleImage) {
        when {
            model.betHistoryType == BetHistoryType.CASINO -> {
                setImageResource(GameTypeMapper.getGameIcon(model.gameType))
                setColorFilter(ColorResolver.getAttrColor(context, AttrRes.controlsBackground))
            }
            model.betHistoryType == BetHistoryType.TOTO -> {
                setImageResource(CouponTypeIcons.getCouponTypeIcon(model.couponType))
                setColorFilter(ColorResolver.getAttrColor(context, AttrRes.controlsBackground))
            }

            model.betCount > 1 -> {
                setImageResource(DrawableRes.ic_multi_event)
                setColorFilter(ColorResolver.getAttrColor(context, AttrRes.primaryColor))
            }
            model.betCount == 1 -> {
                // Loads the sport image from the server by sportId into this view, tinted like the
                // casino and TOTO icons.
                iconsHelper.loadSportSvgServer(this, model.sportId)
                setColorFilter(ColorResolver.getAttrColor(context, AttrRes.controlsBackground))
            }
        }
    }
}
