package org.melvorix.client1.statistic.data.statistic_feed.dto

import com.google.gson.annotations.SerializedName

/** One line of a game's live commentary; [important] lines stay when only the key moments are shown. */
class TextBroadcast(
    @SerializedName("time") val time: String?,
    @SerializedName("text") val text: String?,
    @SerializedName("important") val important: Boolean,
)
