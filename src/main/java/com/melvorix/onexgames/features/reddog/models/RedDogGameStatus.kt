package com.melvorix.onexgames.features.reddog.models

import com.google.gson.annotations.SerializedName

/** Where a Red Dog round stands: waiting for continue-or-raise, or ended. */
enum class RedDogGameStatus {
    @SerializedName("1") IN_PROGRESS,
    @SerializedName("2") VICTORY,
    @SerializedName("3") DEFEAT,
    @SerializedName("4") DRAW,
}
