package models

import com.google.gson.annotations.SerializedName

/**
 * Pandora slots' bonus level: the attempts left, the coins' values on the 3 rows of 5 cells (0 where
 * a cell has no coin) and what the level has won so far.
 */
class BonusGame(
    @SerializedName("Attempts") val attempts: Int = 0,
    @SerializedName("Coins") val coins: List<List<Float>> = emptyList(),
    @SerializedName("WinSum") val winSum: Float = 0f,
)

/** A win line of a spin: its number (1 to 9), the end it is read from (2 for the right) and how many symbols match. */
class WinLine(
    @SerializedName("LineNumber") val lineNumber: Int = 0,
    @SerializedName("Direction") val direction: Int = 1,
    @SerializedName("Length") val length: Int = 0,
)

/** A spin's reels: the symbols in 3 rows of 5, the lines won, and the coins held after it and won by it. */
class MainGame(
    @SerializedName("Field") val field: List<List<Int>> = emptyList(),
    @SerializedName("WinLines") val winLines: List<WinLine> = emptyList(),
    @SerializedName("CoinsCount") val coinsCount: Int = 0,
    @SerializedName("NewCoinsCount") val newCoinsCount: Int = 0,
)
