package santa

import com.google.gson.annotations.SerializedName
import com.melvorix.onexgames.features.santa.models.SantaCardsType

/** The cards of one gifts game: the row the user picked from and the row below it, each with the card turned. */
class SantaGameState(
    @SerializedName("TopPosition") val topPosition: Int = 0,
    @SerializedName("BottomPosition") val bottomPosition: Int = 0,
    @SerializedName("TopCards") val topCards: List<SantaCardsType> = emptyList(),
    @SerializedName("BottomCards") val bottomCards: List<SantaCardsType> = emptyList(),
)
