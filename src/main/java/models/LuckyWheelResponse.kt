package models

import com.google.gson.annotations.SerializedName
import org.melvorix.core.domain.GameBonusType

/**
 * The lucky wheel as the server sends it: its sectors' coefficients, the sector a spin stopped on
 * ([winPosition], from 1; 0 before a spin), the bonus it won, the free spins left and the seconds
 * to the next one, and the account's balance after a spin paid from it.
 */
class LuckyWheelResponse(
    @SerializedName("Coefs") val coefs: List<Float>?,
    @SerializedName("WinPosition") val winPosition: Int,
    @SerializedName("SecondsToNextSpin") val secondsToNextSpin: Long,
    @SerializedName("FreeSpinsCount") val freeSpinsCount: Int,
    @SerializedName("Bonus") val luckyWheelBonus: Bonus?,
    @SerializedName("AccountId") val accountId: Long,
    @SerializedName("BalanceNew") val newBalance: Double,
) {
    /** The bonus won, for the game [gameTypeId]; [GameBonusType.NOTHING] when the sector pays none. */
    class Bonus(
        @SerializedName("BonusId") val bonusId: Long,
        @SerializedName("BonusType") val bonusType: GameBonusType,
        @SerializedName("BonusDescription") val bonusDescription: String?,
        @SerializedName("GameTypeId") val gameTypeId: Int,
    )
}
