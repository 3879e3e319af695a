package ya

import com.google.gson.annotations.SerializedName

/**
 * The step-by-step games' request: the accounts to look in, the running game and the buttons the
 * player pressed in it. Open so a game can add its own fields.
 */
open class GameRequest(
    @SerializedName("AccountIds") val accountIds: List<Int> = emptyList(),
    @SerializedName("GameId") val gameId: String = "",
    @SerializedName("GameButton") val gameButton: Int = 0,
    @SerializedName("ChoiceButton") val choiceButton: Int = 0,
    @SerializedName("Lng") val lang: String,
    @SerializedName("Whence") val appId: Int,
)
