package dto

import com.google.gson.annotations.SerializedName

/** A cyber discipline (a game title) of the section, with its picture. */
class CyberDisciplineResponse(
    @SerializedName("id") val id: Long?,
    @SerializedName("name") val name: String?,
    @SerializedName("image") val image: String?,
)

/** A cyber game of the section as the server sends it. */
class CyberGameResponse(
    @SerializedName("id") val id: Long?,
    @SerializedName("champName") val champName: String?,
    @SerializedName("teamOne") val teamOne: String?,
    @SerializedName("teamTwo") val teamTwo: String?,
)
