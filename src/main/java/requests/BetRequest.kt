package requests

import com.google.gson.annotations.SerializedName
import org.melvorix.core.data.LuckyWheelBonusType
import org.melvorix.core.domain.GameBonus
import settings.AppSettingsManager

/** A plain bet of [sum] on account [accountId], with the bonus it is placed with. */
class BetRequest(
    @SerializedName("BetSum") val sum: Float,
    @SerializedName("BonusId") val bonusId: Long,
    @SerializedName("BonusType") val bonusType: Int,
    @SerializedName("AccountId") val accountId: Long,
    @SerializedName("Lng") val language: String,
    @SerializedName("Whence") val whence: Int,
) {

    companion object {
        /** A bet as the old games send it: no bonus counts as bonus 0, in the app's language and origin. */
        fun of(sum: Float, accountId: Long, gameBonus: GameBonus?, appSettingsManager: AppSettingsManager) = BetRequest(
            sum, gameBonus?.bonusId ?: 0L, LuckyWheelBonusType.fromBonusType(gameBonus?.bonusType), accountId,
            appSettingsManager.getLang(), appSettingsManager.getWhence(),
        )
    }
}
