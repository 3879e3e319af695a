package com.melvorix.onexgames.features.spinandwin.models

import com.google.gson.annotations.SerializedName

/** How the round ended, as the server's code says. */
enum class SpinAndWinGameState {
    @SerializedName("1")
    WIN,

    @SerializedName("2")
    LOSE,
}
