/*
 * Declares the two War round choices, whose Gson wire values and getCode results are both 1 and 2.
 */
package com.melvorix.onexgames.features.war.models

import com.google.gson.annotations.SerializedName

enum class WarChoice {
    @SerializedName("1") SURRENDER,
    @SerializedName("2") WAR;

    companion object {
        fun getCode(warChoice: WarChoice) = when(warChoice) {
            SURRENDER -> 1
            WAR -> 2
        }
    }
}
