package requests

import com.google.gson.annotations.SerializedName
import com.melvorix.onexgames.features.spinandwin.models.SpinAndWinBet

/** The round's [bets] on account [accountId], with the bonus they are placed with. */
class SpinAndWinRequest(
    @SerializedName("Bets") val bets: List<SpinAndWinBet>,
    @SerializedName("BonusId") val bonusId: Long,
    @SerializedName("BonusType") val bonusType: Int,
    @SerializedName("AccountId") val accountId: Long,
    @SerializedName("Lng") val language: String,
    @SerializedName("Whence") val whence: Int,
)
