package models

import com.google.gson.annotations.SerializedName
import santa.SantaGameState

/**
 * The gifts game's answer: the games paid for and left ([availableGames]), the points won
 * ([currentBalance]), the money left on the account paid from, and the cards of a game just played.
 */
class SantaResponse(
    @SerializedName("AvailableGames") val availableGames: Long = 0,
    @SerializedName("CurrentBalance") val currentBalance: Long = 0,
    @SerializedName("AccountBalance") val accountBalance: Double = 0.0,
    @SerializedName("Cards") val cards: SantaGameState? = null,
)

/** A game played: the games left ([bonus]), the points after it ([balance]) and its cards. */
class PlayResult(val bonus: Long, val balance: Long, val cards: SantaGameState)

/** Paying for games or playing one: the card chosen, the account and the user. */
class PlayRequest(
    @SerializedName("Choice") val choice: List<Long>,
    @SerializedName("AccountId") val accountId: Long,
    @SerializedName("UserId") val userId: Long,
    @SerializedName("Language") val language: String,
    @SerializedName("Whence") val whence: Int,
    @SerializedName("CountryId") val countryId: Int,
)

class GameInfoRequest(
    @SerializedName("UserId") val userId: Long,
    @SerializedName("Language") val language: String,
    @SerializedName("Whence") val whence: Int,
    @SerializedName("CountryId") val countryId: Int,
)
