package fruits

import com.google.gson.annotations.SerializedName

/**
 * A Wild fruits round as the server played it: the board the bet bought, the bonus boards it won
 * on the way, what the round won in all and the account after it.
 */
class WildFruitsGame(
    @SerializedName("AccountId") val accountId: Long = 0L,
    @SerializedName("BalanceNew") val balanceNew: Double = 0.0,
    @SerializedName("WinSum") val winSum: Float = 0f,
    @SerializedName("Board") val board: WildFruitsBoard = WildFruitsBoard(),
    @SerializedName("Bonuses") private val bonuses: List<WildFruitsBoard>? = null,
) {
    fun getBonuses(): List<WildFruitsBoard> = bonuses.orEmpty()
}

/** A board of fruits by rows, and the cells (row, column) of the fruits it paid for. */
class WildFruitsBoard(
    @SerializedName("Fruits") val fruits: List<List<Int>> = emptyList(),
    @SerializedName("WinCells") val winCells: List<List<Int>> = emptyList(),
)
