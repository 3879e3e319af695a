package org.melvorix.sportgame.impl.data.models

import com.google.gson.annotations.SerializedName

/** A market group of a game as the feed sends it: its bets in rows; an [accuracy] group offers one at a time. */
class MarketGroupResponse(
    @SerializedName("groupId") val groupId: Long?,
    @SerializedName("name") val name: String?,
    @SerializedName("rows") val rows: List<List<BetResponse>>?,
    @SerializedName("accuracy") val accuracy: Boolean?,
) {
    class BetResponse(
        @SerializedName("id") val id: Int?,
        @SerializedName("marketTypeId") val marketTypeId: Long?,
        @SerializedName("coef") val coef: Double?,
        @SerializedName("param") val param: Float?,
        @SerializedName("paramStr") val paramStr: String?,
        @SerializedName("blocked") val blocked: Boolean?,
        @SerializedName("marketName") val marketName: String?,
        @SerializedName("playerId") val playerId: Long?,
        @SerializedName("playerName") val playerName: String?
    )
}
