package models

import com.google.gson.annotations.SerializedName

/**
 * A round of the casino's sea battle as the server sends it: the player's ships and the bot's
 * shots at them, the player's shots at the bot and the bot's ships found so far (all of them once
 * the round is over), its status, the win and the account's balance after it. Cells are numbered
 * as in [SeaBattleInfo].
 */
class SBGameField(
    @SerializedName("AccountId") val accountId: Long = 0,
    @SerializedName("ActionNumber") val actionNumber: Int = 0,
    @SerializedName("Status") val status: Int = 0,
    @SerializedName("WinSum") val winSum: Float = 0f,
    @SerializedName("BalanceNew") val balanceNew: Double = 0.0,
    @SerializedName("PlayerShips") val playerShips: List<SeaBattleShip> = emptyList(),
    @SerializedName("BotShots") val botShots: List<Int> = emptyList(),
    @SerializedName("BotShips") val botShips: List<SeaBattleShip> = emptyList(),
    @SerializedName("PlayerShots") val playerShots: List<Int> = emptyList(),
)
