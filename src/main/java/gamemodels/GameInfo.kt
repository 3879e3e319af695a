package gamemodels

import cards.GameCard
import com.google.gson.annotations.SerializedName
import com.melvorix.onexgames.features.reddog.models.RedDogGameStatus
import org.melvorix.core.data.LuckyWheelBonus

/** A Red Dog round as the server sends it: the third card comes once the round is decided. */
class GameInfo(
    @SerializedName("GameId") val gameId: Int,
    @SerializedName("AccountId") val accountId: Long,
    @SerializedName("BonusInfo") val bonusInfo: LuckyWheelBonus?,
    @SerializedName("GameStatus") val gameStatus: RedDogGameStatus?,
    @SerializedName("FirstCard") val firstCard: GameCard,
    @SerializedName("SecondCard") val secondCard: GameCard,
    @SerializedName("ThirdCard") val thirdCard: GameCard?,
    @SerializedName("BetSum") val betSum: Float,
    @SerializedName("WinSum") val winSum: Float,
    @SerializedName("BalanceNew") val balanceNew: Double,
)
