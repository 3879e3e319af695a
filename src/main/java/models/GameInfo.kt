package models

import com.google.gson.annotations.SerializedName
import com.melvorix.onexgames.features.fruitblast.models.FruitBlastGameState
import org.melvorix.core.data.LuckyWheelBonus

/** A Fruit Blast round as the server sends it after each request: its board, step and sums. */
class GameInfo(
    @SerializedName("GameId") val gameId: Long,
    @SerializedName("AccountId") val accountId: Long,
    @SerializedName("BalanceNew") val balanceNew: Double,
    @SerializedName("BonusInfo") val bonus: LuckyWheelBonus,
    @SerializedName("State") val state: FruitBlastGameState,
    @SerializedName("ActionStep") val step: Int,
    @SerializedName("BetSum") val betSum: Float,
    @SerializedName("Amount") val amount: Float,
    @SerializedName("WinSum") val winSum: Double,
    @SerializedName("Board") val board: Board,
) {

    /** The fruits in each cell, the bonus cells, and what each fruit pays. */
    class Board(
        @SerializedName("Cells") val cells: List<List<Int>>,
        @SerializedName("Bonuses") val bonuses: List<Int>,
        @SerializedName("Factors") val factors: List<Factor>,
    )

    class Factor(
        @SerializedName("Fruit") val fruit: Int,
        @SerializedName("Factor") val factor: Double,
    )
}
