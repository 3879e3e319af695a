package com.melvorix.bethistory.presentation.coupon

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bignerdranch.expandablerecyclerview.ChildViewHolder
import com.bignerdranch.expandablerecyclerview.ParentViewHolder
import com.melvorix.bethistory.R
import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.bet.BetGroupZip
import com.melvorix.zip.model.zip.bet.ChildBets
import com.melvorix.zip.model.zip.game.GameZip
import org.melvorix.ui_common.utils.IconsHelper

/** The cell picked in each compact accuracy market, by market id; the first until the user picks. */
class BetAccuracyHelper {

    private val selected = HashMap<Long, Int>()

    fun getSelectedIndex(groupId: Long): Int = selected[groupId] ?: 0

    fun saveSelectedIndex(groupId: Long, index: Int) {
        selected[groupId] = index
    }
}

/** A row of a market: one cell holder per outcome, side by side in [layout]. */
class BetChildContainerViewHolder(layout: LinearLayout, val holders: List<RecyclerView.ViewHolder>) :
    ChildViewHolder<ChildBets>(layout)

/** A live game's market header: its name. */
class LiveGroupViewHolder(itemView: View) : ParentViewHolder<BetGroupZip, ChildBets>(itemView) {

    private val title: TextView = itemView.findViewById(R.id.tv_group_name)

    fun bind(name: String) {
        title.text = name
    }
}

/** A line game's market header: its name; the icon loader is the list's, for headers that show one. */
class GameGroupViewHolderNew(itemView: View, iconsHelper: IconsHelper) : ParentViewHolder<BetGroupZip, ChildBets>(itemView) {

    private val title: TextView = itemView.findViewById(R.id.tv_group_name)

    fun bind(group: BetGroupZip) {
        title.text = group.groupName
    }
}

/**
 * An outcome cell: its name and coefficient. A blocked outcome is dimmed and takes no tap; a tap
 * picks the outcome, a long tap is handed on.
 */
open class BetGameViewHolderNew(
    itemView: View,
    private val childClickListener: (GameZip, BetZip) -> Unit,
    private val childLongClickListener: (GameZip, BetZip) -> Unit,
) : ChildViewHolder<ChildBets>(itemView) {

    private val name: TextView = itemView.findViewById(R.id.tv_bet_name)
    private val coef: TextView = itemView.findViewById(R.id.tv_bet_coef)

    fun bind(game: GameZip, bet: BetZip, showExtra: Boolean) {
        name.text = bet.name
        coef.text = bet.coef.toString()
        itemView.alpha = if (bet.blocked) 0.5f else 1f
        itemView.setOnClickListener { if (!bet.blocked) childClickListener(game, bet) }
        itemView.setOnLongClickListener {
            if (!bet.blocked) childLongClickListener(game, bet)
            true
        }
    }
}

/** The outcome cell of a live list; its cells carry no gaps of their own, so none is taken back. */
class BetViewHolderNew(
    itemView: View,
    childClickListener: (GameZip, BetZip) -> Unit,
    childLongClickListener: (GameZip, BetZip) -> Unit,
) : BetGameViewHolderNew(itemView, childClickListener, childLongClickListener) {

    fun bind(game: GameZip, bet: BetZip, showExtra: Boolean, withNegativeGap: Boolean) = bind(game, bet, showExtra)
}
