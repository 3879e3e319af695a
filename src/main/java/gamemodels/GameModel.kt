package gamemodels

import com.google.gson.annotations.SerializedName
import models.NervesOfStealModel

/**
 * A Nerves of Steal round as the server sends it: the cells opened so far, the win they hold and
 * the next cell's, the attempts left; once the round is over, where the coins lay. A model made
 * here (no round yet) has status and action number -1.
 */
data class GameModel(
    @SerializedName("GameId") val gameId: Long = 0,
    @SerializedName("AccountId") val accountId: Long = 0,
    @SerializedName("Status") val status: Int = -1,
    @SerializedName("ActionNumber") val actionNumber: Int = -1,
    @SerializedName("Coefficient") val coefficient: Double = 0.0,
    @SerializedName("Win") val win: Double = 0.0,
    @SerializedName("NextWin") val nextWin: Double = 0.0,
    @SerializedName("Bonus") val bonus: Double = 0.0,
    @SerializedName("Attempts") val stepCount: Int = 0,
    @SerializedName("BalanceNew") val balanceAmount: Double = 0.0,
    @SerializedName("OpenedCells") val board: List<NervesOfStealModel.Cell> = emptyList(),
    @SerializedName("Coins") val winLines: List<NervesOfStealModel.Cell> = emptyList(),
)
