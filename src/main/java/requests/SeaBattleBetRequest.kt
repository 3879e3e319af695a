/*
 * Holds the sea battle bet body that Gson sends under the server's field names; the second
 * constructor fills it from the app's own objects.
 */
package requests

import com.google.gson.annotations.SerializedName
import models.SeaBattleShip
import org.melvorix.core.domain.GameBonus
import settings.AppSettingsManager
import org.melvorix.core.data.LuckyWheelBonusType

/** Sea battle's bet: the sum, the account and the bonus, with the cells of each ship the player placed. */
class SeaBattleBetRequest(
    @SerializedName("BetSum") val sum: Float,
    @SerializedName("Ships") val ships: List<List<Int>>,
    @SerializedName("BonusId") val bonusId: Long,
    @SerializedName("BonusType") val bonusType: Int,
    @SerializedName("AccountId") val accountId: Long,
    @SerializedName("Lng") val language: String,
    @SerializedName("Whence") val whence: Int,
) {
    /**
     * Turns each ship into its list of cells, converts the bonus type with
     * LuckyWheelBonusType.fromBonusType, and reads the language and whence from the settings, in
     * the primary constructor's order.
     */
    constructor(sum: Float, ships: List<SeaBattleShip>, accountId: Long, gameBonus: GameBonus, appSettingsManager: AppSettingsManager) : this(
        sum, ships.map { it.cells }, gameBonus.bonusId, LuckyWheelBonusType.fromBonusType(gameBonus.bonusType), accountId,
        appSettingsManager.getLang(), appSettingsManager.getWhence(),
    )
}
