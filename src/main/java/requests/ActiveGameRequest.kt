package requests

import com.google.gson.annotations.SerializedName

/** Asks for the game left unfinished on the account [accountId]. */
class ActiveGameRequest(
    @SerializedName("AccountId") val accountId: Long,
    @SerializedName("Lng") val language: String,
    @SerializedName("Whence") val whence: Int,
)
