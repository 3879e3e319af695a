package com.melvorix.zip.model.zip.bet

import com.bignerdranch.expandablerecyclerview.model.Parent
import com.melvorix.zip.model.zip.BetZip

/**
 * A market of a game: its name and its outcomes, in the order the rows show them. As a list's
 * expandable parent its children are its [rows] of outcomes, one [ChildBets] each, or all its
 * outcomes in one when [betViewType] lays them out as compact accuracy cells.
 */
data class BetGroupZip(
    val groupName: String = "",
    val bets: List<BetZip> = emptyList(),
    val groupId: Long = 0L,
    val rows: List<List<BetZip>> = bets.map { listOf(it) },
    val betViewType: BetViewType = BetViewType.ROWS,
) : Parent<ChildBets> {

    /** Whether the user opened the market; kept here so a redrawn list opens it again. */
    var expanded: Boolean = false

    override val childList: List<ChildBets>
        get() = if (betViewType == BetViewType.ACCURACY_COMPACT) listOf(ChildBets(bets)) else rows.map(::ChildBets)

    override val isInitiallyExpanded: Boolean get() = expanded
}

/** How a market's outcomes are laid out: in rows, or as one line of compact accuracy cells. */
enum class BetViewType { ROWS, ACCURACY_COMPACT }

/** One child row of a market: its outcomes side by side. */
class ChildBets(val bets: List<BetZip>) {

    /** The row's view type: twice its number of cells, so rows of as many cells share holders. */
    val viewType: Int get() = bets.size shl 1

    fun betAt(index: Int): BetZip = bets[index]
}
