package favoriterequest

import com.google.gson.annotations.SerializedName

/** A favourite game's change: [favoriteId] names the favourite entry (0: the game's own). */
class FavouriteGameRequest(
    @SerializedName("gameId") val gameId: Long,
    @SerializedName("favoriteId") val favoriteId: Long,
    @SerializedName("changePosition") val changePosition: Boolean,
)
