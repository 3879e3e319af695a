/*
 * Combination kinds that Gson reads from numeric strings. Each id equals its serialized name,
 * running from 0 to 5.
 */
package com.melvorix.onexgames.features.bura.models

import com.google.gson.annotations.SerializedName

enum class BuraCombination(val id: Int) {
    @SerializedName("0") NO_COMBO(0),
    @SerializedName("1") MOLODKA(1),
    @SerializedName("2") BURA(2),
    @SerializedName("3") MOSCOW(3),
    @SerializedName("4") LITTLE_MOSCOW(4),
    @SerializedName("5") FOUR_ENDS(5)
    ;
}
