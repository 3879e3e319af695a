/*
 * Lists the two choices a player can make in an open round. Each choice maps to the integer the
 * API expects, both for Gson and through toApiValue.
 */
package com.melvorix.onexgames.features.reddog.models

import com.google.gson.annotations.SerializedName

enum class RedDogChoice {

    @SerializedName("0")
    CONTINUE,
    @SerializedName("1")
    DOUBLE_BET;

    companion object {

        fun toApiValue(redDogChoice: RedDogChoice): Int {
            return when (redDogChoice) {
                CONTINUE -> 0
                DOUBLE_BET -> 1
            }
        }

    }
}
