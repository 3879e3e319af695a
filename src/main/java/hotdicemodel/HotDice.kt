package hotdicemodel

import com.google.gson.annotations.SerializedName
import com.melvorix.onexgames.features.hotdice.models.response.HotDiceStateGame
import org.melvorix.core.data.LuckyWheelBonus

/**
 * A Hot Dice round as the server sends it: the dice rolled so far, the guesses still on offer
 * ([playerChoices], by their numbers) and [info], the win the player can take now.
 */
class HotDice(
    @SerializedName("GameId") val gameId: Int,
    @SerializedName("AccountId") val accountId: Long,
    @SerializedName("BonusInfo") val bonus: LuckyWheelBonus?,
    @SerializedName("GameStatus") val gameStatus: HotDiceStateGame?,
    @SerializedName("DiceValues") val diceValues: List<Int>,
    @SerializedName("PlayerChoices") val playerChoices: List<Int>,
    @SerializedName("CurrentWin") val info: Double,
    @SerializedName("BetSum") val betSum: Double,
    @SerializedName("WinSum") val winSum: Double,
    @SerializedName("BalanceNew") val balanceNew: Double,
)
