package com.melvorix.onexgames.features.moneywheel.models

import com.google.gson.annotations.SerializedName

/** The wheel's sectors, each the coefficient it pays, in the order they stand on the wheel. */
class MoneyWheelCoefs(
    @SerializedName("Coefs") private val coefs: List<Int>?,
) {
    fun coefList(): List<Int>? = coefs
}
