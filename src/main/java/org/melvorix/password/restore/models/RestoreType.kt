/*
 * Makes the restore channel parcelable by writing its constant name and reading it back with
 * valueOf.
 */
package org.melvorix.password.restore.models

import android.os.Parcel
import android.os.Parcelable

enum class RestoreType : Parcelable {
    RESTORE_BY_PHONE,
    RESTORE_BY_EMAIL;

    class ParcelCreator : Parcelable.Creator<RestoreType> {
        override fun newArray(size: Int) = arrayOfNulls<RestoreType?>(size)
        /**
         * Throws if the string is null or names no constant.
         */
        override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RestoreType> = ParcelCreator()
    }
}
