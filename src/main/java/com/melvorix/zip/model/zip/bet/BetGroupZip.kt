package com.melvorix.zip.model.zip.bet

import com.melvorix.zip.model.zip.BetZip

/** A market of a game: its name and its outcomes, in the order the rows show them. */
data class BetGroupZip(
    val groupName: String = "",
    val bets: List<BetZip> = emptyList(),
)
