package com.melvorix.onexgames.features.spinandwin.views

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.melvorix.onexcore.utils.MoneyFormatter
import com.melvorix.onexgames.features.spinandwin.models.SpinAndWinBet
import com.melvorix.onexgames.features.spinandwin.views.enums.SpinAndWinScreenState
import org.melvorix.client.R
import org.melvorix.spin_and_win.domain.model.SpinAndWinBetType

/**
 * The player's bets of the round, one line each, and the round's status; once the wheel stops,
 * the bets on the sector it stopped at are marked as won.
 */
class SpinAndWinBetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val tip = TextView(context).apply { id = R.id.spinAndWinTip }
    private val bets = LinearLayout(context).apply {
        id = R.id.spinAndWinBets
        orientation = VERTICAL
    }
    private val status = TextView(context).apply { id = R.id.spinAndWinStatus }
    private val close = Button(context).apply {
        id = R.id.spinAndWinAddBet
        setText(R.string.spin_and_win_add_bet)
    }
    private val playerBets = mutableListOf<SpinAndWinBet>()
    private var freeBet = false

    init {
        orientation = VERTICAL
        addView(tip)
        addView(bets)
        addView(status)
        addView(close)
    }

    fun setMinBetAndTip(minBet: Double, currencySymbol: String) {
        tip.text = context.getString(R.string.spin_and_win_min_bet, MoneyFormatter.format(minBet, currencySymbol))
    }

    /** The bet of [button] joins the round; a second bet on the same sectors takes the first one's place. */
    fun addBet(button: SpinButton, currencySymbol: String) {
        playerBets.removeAll { it.type == button.type }
        playerBets.add(SpinAndWinBet(button.type, button.sum))
        bets.removeAllViews()
        playerBets.forEach { bet ->
            bets.addView(TextView(context).apply {
                text = if (freeBet) bet.type.name else "${bet.type.name}: ${MoneyFormatter.format(bet.sum.toDouble(), currencySymbol)}"
            })
        }
    }

    fun getPlayerBets(): List<SpinAndWinBet> = playerBets.toList()

    /** Another bet: back to the sector's choice and the bet field. */
    fun setScreenState(onState: (SpinAndWinScreenState) -> Unit) {
        close.setOnClickListener { onState(SpinAndWinScreenState.DEFAULT) }
    }

    fun setInvisibleCloseView() {
        close.visibility = INVISIBLE
    }

    fun clearBets() {
        playerBets.clear()
        bets.removeAllViews()
        close.visibility = VISIBLE
    }

    fun getCurrentStateTextView(): TextView = status

    fun showResult(sector: SpinAndWinBetType) {
        playerBets.forEachIndexed { index, bet ->
            (bets.getChildAt(index) as TextView).isSelected = bet.type == sector
        }
    }

    fun setFreeBet(freeBet: Boolean) {
        this.freeBet = freeBet
    }

    /** A free bet's round is played with the bonus, whatever sum is typed. */
    fun isFreeBet(): Boolean = freeBet
}
