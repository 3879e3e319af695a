package org.melvorix.ui_common.viewcomponents.recycler.baseline

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.game.GameZip

/**
 * The bets inside a game's row, one button each ("name coef"): a folded row shows its first
 * market only, an [expanded] one every market. A tap hands the game and the bet to [betClick], a
 * long tap to [betLongClick]; [updateGame] redraws them for the game's new odds.
 */
class BaseLineAdapter(
    private var game: GameZip,
    private val expanded: Boolean,
    private val betClick: (GameZip, BetZip) -> Unit,
    private val betLongClick: (GameZip, BetZip) -> Unit,
    @Suppress("UNUSED_PARAMETER") live: Boolean,
) : RecyclerView.Adapter<BaseLineAdapter.BetHolder>() {

    private var bets: List<BetZip> = betsOf(game)

    @SuppressLint("NotifyDataSetChanged")
    fun updateGame(game: GameZip) {
        this.game = game
        bets = betsOf(game)
        notifyDataSetChanged()
    }

    private fun betsOf(game: GameZip): List<BetZip> =
        (if (expanded) game.betGroups else game.betGroups.take(1)).flatMap { it.bets }

    override fun getItemCount(): Int = bets.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BetHolder = BetHolder(Button(parent.context))

    override fun onBindViewHolder(holder: BetHolder, position: Int) {
        val bet = bets[position]
        holder.button.text = "${bet.name} ${bet.coef}"
        holder.button.setOnClickListener { betClick(game, bet) }
        holder.button.setOnLongClickListener {
            betLongClick(game, bet)
            true
        }
    }

    class BetHolder(val button: Button) : RecyclerView.ViewHolder(button)
}
