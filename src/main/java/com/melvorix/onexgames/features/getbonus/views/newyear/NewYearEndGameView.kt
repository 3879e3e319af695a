package com.melvorix.onexgames.features.getbonus.views.newyear

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.melvorix.onexcore.utils.MoneyFormatter
import managers.ImageLoader
import org.melvorix.client.R
import org.melvorix.core.domain.GameBonus

/**
 * What the new year game shows over its board once a round is over (its gift and what it paid, the
 * same bet again or a new one) or when an unfinished round goes on.
 */
class NewYearEndGameView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val gift: ImageView
    private val result: TextView
    private val replay: Button
    private val newBet: Button
    private val continueButton: Button

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.new_year_end_game, this, true)
        gift = findViewById(R.id.newYearEndGift)
        result = findViewById(R.id.newYearResult)
        replay = findViewById(R.id.newYearReplay)
        newBet = findViewById(R.id.newYearNewBet)
        continueButton = findViewById(R.id.newYearContinue)
        visibility = GONE
    }

    fun setupReplayButtonText(bet: Float, currency: String) {
        replay.text = context.getString(R.string.play_more, MoneyFormatter.format(bet.toDouble()), currency)
    }

    fun setGift(type: GiftTypes, imageLoader: ImageLoader) {
        type.show(gift, imageLoader)
    }

    /** The round paid [winSum] (multiplied by [coef]) on [bet]; the same bet is offered again only when [replayAvailable]. */
    @Suppress("UNUSED_PARAMETER")
    fun showResult(winSum: Float, bet: Float, coef: Int, currency: String, bonus: GameBonus, replayAvailable: Boolean) {
        result.text = if (winSum > 0f) {
            context.getString(R.string.new_year_bonus_win, MoneyFormatter.format(winSum.toDouble(), currency), coef)
        } else {
            context.getString(R.string.game_try_again)
        }
        setupReplayButtonText(bet, currency)
        replay.visibility = if (replayAvailable) VISIBLE else GONE
        newBet.visibility = VISIBLE
        continueButton.visibility = GONE
        visibility = VISIBLE
    }

    /** An unfinished round is shown again; [onContinue] goes back to its board. */
    fun showContinue(onContinue: () -> Unit) {
        result.text = context.getString(R.string.new_year_bonus_continue_text)
        replay.visibility = GONE
        newBet.visibility = GONE
        continueButton.visibility = VISIBLE
        continueButton.setOnClickListener { onContinue() }
        visibility = VISIBLE
    }

    fun setListener(onReplay: () -> Unit, onNewBet: () -> Unit) {
        replay.setOnClickListener { onReplay() }
        newBet.setOnClickListener { onNewBet() }
    }

    fun hide() {
        visibility = GONE
    }
}
