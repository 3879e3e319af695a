package com.melvorix.onexgames.features.party.base.models

import com.google.gson.annotations.SerializedName
import com.melvorix.onexgames.features.cell.base.views.CellGameState

/**
 * A party round as the server keeps it: the field's cells ([cells]: 0 still closed, 1 a cocktail
 * found, 2 the cell that ends the round), what taking the money pays now ([winSum]) and the
 * account's balance after the bet or the move.
 */
class PartyGameState(
    @SerializedName("AccountId") val accountId: Long,
    @SerializedName("BalanceNew") val balanceNew: Double,
    @SerializedName("WinSum") val winSum: Float,
    @SerializedName("ActionNumber") val actionNumber: Int,
    @SerializedName("State") private val stateId: Int,
    @SerializedName("Cells") val cells: List<Int>,
) {
    val state: CellGameState get() = CellGameState.fromId(stateId)
}
