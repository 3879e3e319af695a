package requests

import com.google.gson.annotations.SerializedName
import org.melvorix.core.data.LuckyWheelBonusType
import org.melvorix.core.domain.GameBonus
import settings.AppSettingsManager

/** A bet of [sum] on account [accountId] together with the move it is placed on ([choice], the game's code of it). */
class ChoiceBetRequest(
    @SerializedName("BetSum") val sum: Float,
    @SerializedName("Choice") val choice: Int,
    @SerializedName("BonusId") val bonusId: Long,
    @SerializedName("BonusType") val bonusType: Int,
    @SerializedName("AccountId") val accountId: Long,
    @SerializedName("Lng") val language: String,
    @SerializedName("Whence") val whence: Int,
) {
    constructor(sum: Float, choice: Int, accountId: Long, gameBonus: GameBonus, appSettingsManager: AppSettingsManager) : this(
        sum, choice, gameBonus.bonusId, LuckyWheelBonusType.fromBonusType(gameBonus.bonusType), accountId,
        appSettingsManager.getLang(), appSettingsManager.getWhence(),
    )
}
