package topplayersresponse

import com.google.gson.annotations.SerializedName

/** Of each player the feed ranks, only the name is read: nothing present reads more of them. */
class TopPlayersResponse(@SerializedName("players") val players: List<Player>?) {

    class Player(@SerializedName("name") val name: String?)
}
