/*
 * Carries a rule id, a string map and a URL across a Parcel; writeToParcel and createFromParcel
 * must keep the same order: the id, the entry count, the key/value pairs, then the URL.
 */
package com.garretia.feature.info.rules.presentation.models

import android.os.Parcel
import android.os.Parcelable
import java.util.LinkedHashMap

class RuleData(
    val ruleId: String,
    val map: Map<String, String> = emptyMap(),
    val url: String = ""
) : Parcelable {

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(ruleId)
            writeInt(map.size)
            map.forEach { (key, value) ->
                writeString(key)
                writeString(value)
            }
            writeString(url)
        }
    }

    companion object CREATOR : Parcelable.Creator<RuleData> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): RuleData {
            val ruleId = parcel.readString()
            val size = parcel.readInt()
            // A LinkedHashMap keeps the entries in the order they were written, and it is sized
            // from the stored count.
            val map = LinkedHashMap<String?, String?>(size)
            repeat(size) {
                // The key is read before the value to match the write order; if a key repeats, the
                // last value wins.
                map[parcel.readString()] = parcel.readString()
            }
            val url = parcel.readString()
            // The !! throws NullPointerException if a null string was read for the id or the URL.
            return RuleData(ruleId!!, map as Map<String, String>, url!!)
        }

        override fun newArray(size: Int): Array<RuleData?> {
            return arrayOfNulls(size)
        }
    }
}
