package com.melvorix.onexgames.features.promo.memories.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A memory round as the games' server tells it after each move. It is Serializable because the
 * finished round goes back to the promo screen in the game activity's result.
 */
class MemoryBaseGameResult(
    @SerializedName("SportType") val sportType: Int,
    @SerializedName("ActionNumber") val actionNumber: Int,
    /** The cells turned so far. */
    @SerializedName("RotationCount") val rotationCount: Int,
    @SerializedName("Status") val status: Int,
    @SerializedName("Game") val gameMemory: MemoryGame,
) : Serializable {

    val finished: Boolean get() = status == STATUS_FINISHED

    private companion object {
        const val STATUS_FINISHED = 2
    }
}
