package com.melvorix.onexgames.features.odyssey.models

import com.google.gson.annotations.SerializedName

/** Where an Odyssey round stands: crystals still to collect, or ended won or lost. */
enum class OdysseyGameState {
    @SerializedName("1") ACTIVE,
    @SerializedName("2") WIN,
    @SerializedName("3") LOSE,
}
