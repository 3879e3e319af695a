/*
 * Holds a bet-sum field, its limits and hint texts, the possible payout and a make-bet button,
 * stacked in one vertical column. Each edit of the field reports the parsed sum, together with the
 * payout last given through setPossiblePayout. The button reports the sum as it reads at the
 * moment of the click. setLimits stores the currency symbol, which later payout texts are
 * formatted with.
 */
package org.melvorix.makebet.ui

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import betstep.BetStepSettings
import com.melvorix.onexcore.utils.MoneyFormatter
import limits.BetLimits
import org.melvorix.client.R

/**
 * The sum of a bet, with its limits, the payout it may bring and the button that places it.
 * [setOnValuesChangedListener] hears each sum typed, [setOnMakeBetListener] the button.
 */
class BetInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * A decimal point can be typed, but no minus sign, because the signed flag is not set.
     */
    val sumField = EditText(context).apply {
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        id = R.id.bet_input_sum
    }
    val limitsText = TextView(context).apply { id = R.id.bet_input_limits }
    val hintText = TextView(context).apply { id = R.id.bet_input_hint }
    val payoutText = TextView(context).apply { id = R.id.bet_input_payout }
    val makeBetButton = Button(context).apply {
        id = R.id.bet_input_make_bet
        setText(R.string.make_bet)
    }

    /**
     * The listeners start as no-ops, so edits made before a listener is set go nowhere.
     */
    private var onValuesChanged: (Double, Double) -> Unit = { _, _ -> }
    private var onMakeBet: (Double) -> Unit = {}
    /**
     * The listener is passed back the last payout that was set, not a value worked out from the
     * sum.
     */
    private var possiblePayout = 0.0
    /**
     * The symbol stays empty until setLimits runs, so a payout set before that shows no symbol.
     */
    private var currencySymbol = ""

    init {
        orientation = VERTICAL
        // The order of this list is the top-to-bottom order on screen.
        listOf(sumField, limitsText, hintText, payoutText, makeBetButton).forEach(::addView)
        sumField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // The listener also fires on setSum, because setText goes through this watcher.
            override fun afterTextChanged(s: Editable?) = onValuesChanged(sum(), possiblePayout)
        })
        makeBetButton.setOnClickListener { onMakeBet(sum()) }
    }

    /**
     * Empty or unparsable text counts as 0.0. For example, "12.5" gives 12.5, while "" and "12,5"
     * both give 0.0, because only a dot is read as the decimal point.
     */
    private fun sum(): Double = sumField.text.toString().toDoubleOrNull() ?: 0.0

    fun setOnValuesChangedListener(listener: (sum: Double, payout: Double) -> Unit) {
        onValuesChanged = listener
    }

    fun setOnMakeBetListener(listener: (sum: Double) -> Unit) {
        onMakeBet = listener
    }

    fun setSum(sum: Double) {
        sumField.setText(MoneyFormatter.format(sum))
    }

    /**
     * The stored value is only sent on the next edit of the sum; setting it does not call the
     * listener.
     */
    fun setPossiblePayout(payout: Double) {
        possiblePayout = payout
        payoutText.text = context.getString(R.string.possible_payout, MoneyFormatter.format(payout, currencySymbol))
    }

    fun setLimits(limits: BetLimits, isFreeBetAvailable: Boolean) {
        currencySymbol = limits.currencySymbol
        limitsText.text = context.getString(
            R.string.bet_limits,
            MoneyFormatter.format(limits.minBetSum, currencySymbol),
            MoneyFormatter.format(limits.maxBetSum, currencySymbol),
        )
    }

    fun setLimitsShimmerVisible(visible: Boolean) {
        limitsText.isVisible = !visible
    }

    fun setBalanceHintState(hintState: HintState) {
        hintText.text = when (hintState) {
            HintState.NONE -> ""
            HintState.LESS_THAN_MIN -> context.getString(R.string.bet_sum_less_than_min)
            HintState.MORE_THAN_MAX -> context.getString(R.string.bet_sum_more_than_max)
            HintState.NOT_ENOUGH_MONEY -> context.getString(R.string.bet_sum_not_enough_money)
        }
    }

    /** The field steps by whole units; the settings carry no other step yet. */
    fun setBetStepSettings(settings: BetStepSettings) = Unit

    fun setBetEnabled(enabled: Boolean) {
        makeBetButton.isEnabled = enabled
    }
}
