/*
 * A Parcelable selector option made of a display name, a value and a default flag. writeToParcel
 * and CREATOR must handle the fields in the same order.
 */
package org.melvorix.statistic.rating_statistic.domain.model

import android.os.Parcel
import android.os.Parcelable

data class SelectorOptionModel(
    val selectorOptionName: String,
    val selectorValue: String,
    val default: Boolean
) : Parcelable {

    companion object {
        val EMPTY = SelectorOptionModel("", "", false)

        @JvmField
        val CREATOR: Parcelable.Creator<SelectorOptionModel> =
            object : Parcelable.Creator<SelectorOptionModel> {
                // Reads the fields in the order writeToParcel wrote them. The !! throws if a null
                // string is read.
                override fun createFromParcel(parcel: Parcel) =
                    SelectorOptionModel(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt() != 0
                    )

                override fun newArray(size: Int) = arrayOfNulls<SelectorOptionModel?>(size)
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(selectorOptionName)
        writeString(selectorValue)
        // The Boolean is stored as 1 or 0, and reading treats any nonzero value as true.
        writeInt(if (default) 1 else 0)
    }
}
