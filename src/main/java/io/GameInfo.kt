package io

import com.google.gson.annotations.SerializedName
import com.melvorix.onexgames.features.odyssey.models.OdysseyGameState
import org.melvorix.core.data.LuckyWheelBonus

/**
 * An Odyssey round as the server sends it: the crystals' field with what each colour pays, the
 * number of the next move ([actionNumber]) and, once ended, the win.
 */
class GameInfo(
    @SerializedName("AccountId") val accountId: Long,
    @SerializedName("BalanceNew") val newBalance: Double,
    @SerializedName("BetSum") val betSum: Float,
    @SerializedName("WinSum") val winSum: Float,
    @SerializedName("GameStatus") val state: OdysseyGameState?,
    @SerializedName("ActionNumber") val actionNumber: Int,
    @SerializedName("Field") val gameField: OdysseyGame.CoefficientsData,
    @SerializedName("BonusInfo") val bonusInfo: LuckyWheelBonus?,
)
