/*
 * Game types that Gson reads as "10" and "20". gameId returns those same values as Ints.
 */
package com.melvorix.onexgames.features.bura.models

import com.google.gson.annotations.SerializedName

enum class BurGameType {
    @SerializedName("10") BURA,
    @SerializedName("20") BURKOZEL,
    ;

    val gameId: Int get() = when (this) { BURA -> 10; BURKOZEL -> 20 }
}
