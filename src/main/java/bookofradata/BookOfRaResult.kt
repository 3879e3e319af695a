package bookofradata

import com.google.gson.annotations.SerializedName

/** A Book of Ra bet as the server plays it: the rounds it spun (the bet's own and its free spins) and the account after them. */
class BookOfRaResult(
    @SerializedName("AccountId") val accountId: Long,
    @SerializedName("BalanceNew") val balanceNew: Double,
    @SerializedName("WinSum") val winSum: Double,
    @SerializedName("Rounds") val rounds: List<BonusRoundData>,
)

/** One spin: the reels' symbols (3 rows of 5), its wins, the free spins left after it and the books it turned up. */
class BonusRoundData(
    @SerializedName("FreeSpins") val freeSpins: Int,
    @SerializedName("Field") val field: Array<IntArray>,
    @SerializedName("Wins") val wins: List<BonusWin>,
    @SerializedName("BonusCount") val bonusCount: Int,
)

/** A paying line: its number, what it paid and its cells as (row, column). */
class BonusWin(
    @SerializedName("WinSum") val winSum: Double,
    @SerializedName("Positions") val positions: List<IntArray>,
    @SerializedName("WinLine") val winLine: Int,
)

/** A paying line's cells as (column, row) in the reels' field, and the line's number. */
class SpinPositions(val positions: List<Pair<Int, Int>>, val winLine: Int)

/** A paying line as the view draws it: its symbols, cells and number over the whole field. */
class SpinResult(
    val symbols: Array<Int>,
    val positions: List<Pair<Int, Int>>,
    val winLine: Int,
    val field: Array<IntArray>,
)
