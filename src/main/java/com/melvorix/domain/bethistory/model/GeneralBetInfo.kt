/*
 * Holds summary figures for a bet history period and is Parcelable, so it can be passed between
 * Android components. writeToParcel and createFromParcel must use the same field order: an int,
 * two strings, three doubles, then a string. Adding, removing or reordering a field on only one
 * side shifts every later read.
 */
package com.melvorix.domain.bethistory.model

import android.os.Parcel
import android.os.Parcelable

data class GeneralBetInfo(
    val count: Int,
    val startDate: String,
    val endDate: String,
    val betsSum: Double,
    val payoutWithSellSum: Double,
    val unsettledSum: Double,
    val currency: String
) : Parcelable {
    companion object {
        /**
         * All counts and sums are zero and all strings are empty, giving a neutral placeholder
         * before real data arrives.
         */
        fun empty() = GeneralBetInfo(0, "", "", 0.0, 0.0, 0.0, "")

        @JvmField
        val CREATOR = object : Parcelable.Creator<GeneralBetInfo> {
            override fun newArray(size: Int): Array<GeneralBetInfo?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): GeneralBetInfo {
                return GeneralBetInfo(
                    count = parcel.readInt(),
                    startDate = parcel.readString()!!,
                    endDate = parcel.readString()!!,
                    betsSum = parcel.readDouble(),
                    payoutWithSellSum = parcel.readDouble(),
                    unsettledSum = parcel.readDouble(),
                    currency = parcel.readString()!!
                )
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(count)
        out.writeString(startDate)
        out.writeString(endDate)
        out.writeDouble(betsSum)
        out.writeDouble(payoutWithSellSum)
        out.writeDouble(unsettledSum)
        out.writeString(currency)
    }
}
