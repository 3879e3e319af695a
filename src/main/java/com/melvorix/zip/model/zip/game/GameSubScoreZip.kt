/*
 * Holds a pair of nullable sub-score strings read from the "S1" and "S2" keys, either by Gson or
 * by the JsonObject constructor. It is parceled as exactly those two strings in that order, and
 * GameSubScoreZipCreator reads them back in the same order.
 */
package com.melvorix.zip.model.zip.game

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.melvorix.onexcore.data.network.gson.getString

class GameSubScoreZip(
    @SerializedName("S1") val subFirst: String? = "",
    @SerializedName("S2") val subSecond: String? = ""
) : Parcelable {
    constructor(it: JsonObject) : this(
        subFirst = it.getString("S1"),
        subSecond = it.getString("S2")
    )

    override fun describeContents() = 0

    /**
     * Not written to the parcel, so both flags are false again after unparceling.
     */
    var flagOne: Boolean = false
    var flagTwo: Boolean = false

    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeString(subFirst)
        out.writeString(subSecond)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GameSubScoreZip> = GameSubScoreZipCreator()
    }

}

class GameSubScoreZipCreator : Parcelable.Creator<GameSubScoreZip> {
    override fun createFromParcel(parcel: Parcel): GameSubScoreZip {
        // Reads subFirst then subSecond, matching the write order.
        val subFirst: String? = parcel.readString()
        val subSecond: String? = parcel.readString()
        return GameSubScoreZip(
            subFirst,
            subSecond
        )
    }

    override fun newArray(size: Int) = arrayOfNulls<GameSubScoreZip>(size)
}
