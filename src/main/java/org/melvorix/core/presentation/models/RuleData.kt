/*
 * Passes a rule id, a string map and a URL between Android components as a Parcelable.
 * writeToParcel writes the id, the map size, each key and value in turn, then the URL. CREATOR
 * reads them back in exactly that order, so both sides must change together.
 */
package org.melvorix.core.presentation.models

import android.os.Parcel
import android.os.Parcelable
import java.util.LinkedHashMap

class RuleData(
    val ruleId: String,
    val map: Map<String, String> = emptyMap(),
    val url: String = "",
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(ruleId)
            writeInt(map.size)
            for ((key, value) in map) {
                writeString(key)
                writeString(value)
            }
            writeString(url)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RuleData> = object : Parcelable.Creator<RuleData> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): RuleData {

                return parcel.run {
                    val ruleId = readString()
                    val size = readInt()
                    // LinkedHashMap keeps the written order, so keys a then b come back as a then
                    // b.
                    val map = LinkedHashMap<String?, String?>(size)
                    repeat(size) {
                        map[readString()] = readString()
                    }
                    val url = readString()

                    // The !! calls throw if the id or URL was read back as null.
                    RuleData(ruleId!!, map as Map<String, String>, url!!)
                }
            }

            override fun newArray(size: Int): Array<RuleData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
