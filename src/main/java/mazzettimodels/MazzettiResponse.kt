package mazzettimodels

import cards.GameCard
import com.google.gson.annotations.SerializedName

/** The server's answer to a Mazzetti bet. */
class MazzettiResponse(
    @SerializedName("AccountId") val accountId: Long = 0,
    @SerializedName("Cards") val cards: List<GameCard>? = null,
    @SerializedName("WinSum") val winSum: Float = 0f,
    @SerializedName("BalanceNew") val balanceNew: Double = 0.0,
)
