package org.melvorix.ui_common.viewcomponents.recycler.baseline

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.bet.BetGroupZip
import com.melvorix.zip.model.zip.game.GameZip
import androidx.recyclerview.widget.RecyclerView
import org.melvorix.client.R
import org.melvorix.ui_common.viewcomponents.recycler.baseline.bet.holder.BetGroupViewHolder

/**
 * The bets inside a game's row, one [BetGroupViewHolder] row a market: a folded row shows its
 * first market only, an [expanded] one every market. A tap hands the game and the bet to
 * [betClick], a long tap to [betLongClick]; [updateGame] redraws them for the game's new odds.
 */
class BaseLineAdapter(
    private var game: GameZip,
    private val expanded: Boolean,
    private val betClick: (GameZip, BetZip) -> Unit,
    private val betLongClick: (GameZip, BetZip) -> Unit,
    @Suppress("UNUSED_PARAMETER") live: Boolean,
) : RecyclerView.Adapter<BetGroupViewHolder>() {

    private var groups: List<BetGroupZip> = groupsOf(game)

    @SuppressLint("NotifyDataSetChanged")
    fun updateGame(game: GameZip) {
        this.game = game
        groups = groupsOf(game)
        notifyDataSetChanged()
    }

    private fun groupsOf(game: GameZip): List<BetGroupZip> = if (expanded) game.betGroups else game.betGroups.take(1)

    override fun getItemCount(): Int = groups.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BetGroupViewHolder =
        BetGroupViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.bet_group, parent, false),
            betClick,
            betLongClick,
        )

    override fun onBindViewHolder(holder: BetGroupViewHolder, position: Int) {
        holder.bindBetGroup(game, groups[position], false)
    }
}
