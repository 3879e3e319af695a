package com.melvorix.onexgames.features.war.models

import com.google.gson.annotations.SerializedName

/** Where a War round stands: waiting for the war-or-surrender choice, or ended. */
enum class WarGameStatus {
    @SerializedName("1") IN_PROGRESS,
    @SerializedName("2") WIN,
    @SerializedName("3") LOSE,
    @SerializedName("4") DRAW,
}
