package org.melvorix.sportgame.impl.data.models

import com.google.gson.annotations.SerializedName

/** What the feed is asked for the markets of one game. */
class MarketsRequest(
    @SerializedName("gameId") val gameId: Long,
    @SerializedName("country") val country: Int,
    @SerializedName("lang") val lang: String,
    @SerializedName("cutCoef") val cutCoef: Boolean
)
