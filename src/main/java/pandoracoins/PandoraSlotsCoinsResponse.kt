package pandoracoins

import com.google.gson.annotations.SerializedName

/** The coins the user has gathered in Pandora slots towards the bonus level. */
class PandoraSlotsCoinsResponse(@SerializedName("CoinsCount") val coinsCount: Int = 0)
