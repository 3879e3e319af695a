package scratchlottery

import com.google.gson.annotations.SerializedName

/** Asks for the ticket left unfinished by the user. */
class ActiveGameRequest(
    @SerializedName("Lng") val lng: String,
    @SerializedName("Whence") val whence: Int,
)

/** Scratches the next cell of the ticket [gameId] (its round [activeGameId]), played on [accountId]. */
class ContinueGameRequest(
    @SerializedName("ActiveGameId") val activeGameId: Long,
    @SerializedName("AccountId") val accountId: Long,
    @SerializedName("GameId") val gameId: Long,
    @SerializedName("Lng") val lng: String,
    @SerializedName("Whence") val whence: Int,
)
