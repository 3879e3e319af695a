package requests

import com.google.gson.annotations.SerializedName

/** A player's move in a running game: the chosen [choice] values at step [actionStep]. */
class ActionRequest(
    @SerializedName("Choice") val choice: List<Int>,
    @SerializedName("ActionStep") val actionStep: Int,
    @SerializedName("Lng") val language: String,
    @SerializedName("Whence") val whence: Int,
)
