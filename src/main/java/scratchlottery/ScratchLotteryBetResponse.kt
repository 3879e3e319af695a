package scratchlottery

import com.google.gson.annotations.SerializedName
import org.melvorix.core.data.LuckyWheelBonus

/** The scratch lottery's answer to a bet or a scratched cell: the ticket being played, if any. */
class ScratchLotteryBetResponse(
    @SerializedName("Game") private val game: Game?,
) {

    fun getGame(): Game? = game

    /** A ticket: its cells opened so far with their multipliers, and what the account holds after it. */
    class Game(
        @SerializedName("ActiveGameId") private val activeGameId: Long,
        @SerializedName("GameId") private val gameId: Long,
        @SerializedName("AccountId") private val accountId: Long,
        @SerializedName("BalanceId") private val balanceId: Long,
        @SerializedName("BalanceNew") private val balanceNew: Double,
        @SerializedName("BetSum") private val betSum: Double,
        @SerializedName("Finished") private val finished: Boolean,
        @SerializedName("BonusInfo") private val bonusInfo: LuckyWheelBonus?,
        @SerializedName("Factors") private val factors: List<Factor>?,
        @SerializedName("Fields") private val fields: List<Field>?,
    ) {
        fun getActiveGameId(): Long = activeGameId
        fun getGameId(): Long = gameId
        fun getAccountId(): Long = accountId
        fun getBalanceId(): Long = balanceId
        fun getBalanceNew(): Double = balanceNew
        fun getBetSum(): Double = betSum
        fun isFinished(): Boolean = finished
        fun getBonusInfo(): LuckyWheelBonus? = bonusInfo
        fun getFactors(): List<Factor>? = factors
        fun getFields(): List<Field>? = fields
    }

    class Factor(@SerializedName("Factor") private val factor: Int) {
        fun getFactor(): Int = factor
    }

    /** An opened cell: where it is on the ticket and the multiplier under it. */
    class Field(
        @SerializedName("Position") private val position: Int,
        @SerializedName("Multiplier") private val multiplier: Int,
    ) {
        fun getPosition(): Int = position
        fun getMultiplier(): Int = multiplier
    }
}
