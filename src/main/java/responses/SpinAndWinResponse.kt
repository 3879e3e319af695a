package responses

import com.google.gson.annotations.SerializedName
import com.melvorix.onexgames.features.spinandwin.models.SpinAndWinGameState
import org.melvorix.spin_and_win.domain.model.SpinAndWinBetType

/**
 * A Spin and Win round as the server plays it: the sector the wheel stops on ([bonusInfo], the
 * name the screen reads it by), what it pays, and the account after the round.
 */
data class SpinAndWinResponse(
    @SerializedName("AccountId") val accountId: Long = 0,
    @SerializedName("BalanceNew") val balanceNew: Double = 0.0,
    @SerializedName("Result") val bonusInfo: SpinAndWinBetType = SpinAndWinBetType.EMPTY,
    @SerializedName("Coefficient") val coefficient: Float = 0f,
    @SerializedName("WinSum") val winSum: Double = 0.0,
    @SerializedName("State") val gameState: SpinAndWinGameState = SpinAndWinGameState.LOSE,
)
