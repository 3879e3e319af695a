package pandoraslots

import com.google.gson.annotations.SerializedName
import models.BonusGame
import models.MainGame
import models.WinLine
import org.melvorix.core.data.LuckyWheelBonus

/**
 * A Pandora slots round after a spin or a bonus step: the round ([accountId]) and the account it is
 * played on ([balanceId]) with that account's money after it, the win, the reels and the bonus level.
 */
class PandoraSlotsGameResponse(
    @SerializedName("AccountId") val accountId: Int = 0,
    @SerializedName("BalanceId") val balanceId: Long = 0L,
    @SerializedName("NewBalance") val newBalance: Double = 0.0,
    @SerializedName("WinSum") val winSum: Float = 0f,
    @SerializedName("MainGame") val mainGame: MainGame = MainGame(),
    @SerializedName("BonusGame") val bonusGame: BonusGame = BonusGame(),
    @SerializedName("Spins") val spins: List<Spin> = emptyList(),
    @SerializedName("Bonus") val bonus: LuckyWheelBonus = LuckyWheelBonus(),
) {

    /** One turn of the reels: how many bonus symbols it showed. */
    class Spin(@SerializedName("BonusInfo") val bonusInfo: BonusInfo = BonusInfo())

    class BonusInfo(@SerializedName("Count") val count: Int = 0)

    /** The reels of [game] as 3 rows of 5 symbols. */
    fun createField(game: MainGame): Array<IntArray> = game.field.map { it.toIntArray() }.toTypedArray()

    fun getWinLineIds(winLines: List<WinLine>): List<Int> = winLines.map { it.lineNumber }
}
