/*
 * Bet history menu actions that Gson reads and writes as the string codes "1" to "6" instead of
 * constant names.
 */
package com.melvorix.data.bethistory.config

import com.google.gson.annotations.SerializedName

enum class BetHistoryMenuType {
    @SerializedName("1")
    SALE,
    @SerializedName("2")
    AUTOSALE,
    @SerializedName("3")
    EDIT_COUPON,
    @SerializedName("4")
    INSURANCE,
    @SerializedName("5")
    HISTORY,
    @SerializedName("6")
    SHARE
}
