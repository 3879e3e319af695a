/*
 * Names one game for the favourite calls, sent as JSON under lower-case keys.
 */
package zr0

import com.google.gson.annotations.SerializedName

class FavouriteGameRequest(
    @SerializedName("gameId") val gameId: Long,
    @SerializedName("mainGameId") val mainGameId: Long,
    @SerializedName("subSportId") val subSportId: Long
)
