package com.melvorix.onexgames.features.sattamatka.models

import com.google.gson.annotations.SerializedName

/** A Satta Matka bet: the cards' two rows of numbers and the chosen columns, on account [accountId]. */
class SattaMatkaRequest(
    @SerializedName("AccountId") val accountId: Long,
    @SerializedName("BetSum") val betSum: Float,
    @SerializedName("BonusId") val bonusId: Long,
    @SerializedName("BonusType") val bonusType: Int,
    @SerializedName("TopNumbers") val topNumbers: List<Int>,
    @SerializedName("BottomNumbers") val bottomNumbers: List<Int>,
    @SerializedName("ColumnsCount") val columnsCount: Int,
    @SerializedName("Columns") val columns: List<Int>,
    @SerializedName("Lng") val language: String,
    @SerializedName("Whence") val whence: Int,
)
