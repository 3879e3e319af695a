package com.melvorix.onexgames.features.junglesecret.models

import com.google.gson.annotations.SerializedName

/** Where a Jungle Secret round stands: its win may still go to the bonus field, or it ended won or lost. */
enum class JungleSecretGameState {
    @SerializedName("1") ACTIVE,
    @SerializedName("2") WIN,
    @SerializedName("3") LOSE,
}
