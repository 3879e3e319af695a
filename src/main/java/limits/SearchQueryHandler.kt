package limits

import com.google.gson.annotations.SerializedName

/** The stakes heads or tails offers: the fixed bets to choose from and the steps of a raised bet, first one its play price. */
class SearchQueryHandler(
    @SerializedName("FixBetValues") val fixBetValues: FloatArray?,
    @SerializedName("RaiseBetValues") val raiseBetValues: FloatArray?,
)
