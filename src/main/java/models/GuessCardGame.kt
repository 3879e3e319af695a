package models

import cards.GameCard
import com.google.gson.annotations.SerializedName

/**
 * A guess-the-card round as the server sends it: the open left card and what each guess pays;
 * once the guess is made, the right card, what was won and the account's balance after it.
 */
class GuessCardGame(
    @SerializedName("GameId") val gameId: Int,
    @SerializedName("LeftCard") val leftCard: GameCard?,
    @SerializedName("RightCard") val rightCard: GameCard?,
    @SerializedName("EqualsCoef") val equalsCoefficient: Float,
    @SerializedName("LessCoef") val lessCoefficient: Float,
    @SerializedName("MoreCoef") val moreCoefficient: Float,
    @SerializedName("WinSum") val winSum: Float,
    @SerializedName("AccountId") val accountId: Long,
    @SerializedName("BalanceNew") val balanceNew: Double,
)
