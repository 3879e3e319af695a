/*
 * Holds one game's score and clock state, filled either by Gson through the @SerializedName keys
 * or by the JsonObject constructor, and passed between Android components as a Parcelable.
 * writeToParcel writes every constructor field in a fixed order, and GameScoreZipCreator reads
 * them back in that same order. Nested PeriodScoreZip, GameSubScoreZip and GameAddTime entries are
 * written and read by their own writeToParcel and CREATOR. The mutable display fields in the class
 * body are never parceled.
 */
package com.melvorix.zip.model.zip.game

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.melvorix.onexcore.data.network.gson.getBoolean
import com.melvorix.onexcore.data.network.gson.getInt
import com.melvorix.onexcore.data.network.gson.getLong
import com.melvorix.onexcore.data.network.gson.getObject
import com.melvorix.onexcore.data.network.gson.getObjectList
import com.melvorix.onexcore.data.network.gson.getString

data class GameScoreZip(
    @SerializedName("CPS") val periodStr: String? = "",
    @SerializedName("CP") val period: Int = 0,
    @SerializedName("FSS") val fullScoreStr: String? = "",
    @SerializedName("PS") val periodScoreList: List<PeriodScoreZip>? = listOf(),
    @SerializedName("Sc1") val scoreFirst: Int = 0,
    @SerializedName("Sc2") val scoreSecond: Int = 0,
    @SerializedName("P") val serve: Int = 0,
    @SerializedName("SS") val subScore: GameSubScoreZip? = GameSubScoreZip(),
    @SerializedName("PSS") val periodFullScore: String? = "",
    @SerializedName("TS") val timeSec: Long = 0L,
    @SerializedName("TD") val timeDirection: Int = 0,
    @SerializedName("TR") val timeRun: Int = 0,
    @SerializedName("I") val folls: String? = "",
    @SerializedName("S") val dopInfo: List<GameAddTime>? = listOf(),
    @SerializedName("BR") val isBreak: Boolean = false
) : Parcelable {

    constructor(it: JsonObject) : this(
        periodStr = it.getString("CPS"),
        period = it.getInt("CP"),
        fullScoreStr = it.getString("FSS"),
        periodScoreList = it.getObjectList("PS") { PeriodScoreZip(it) },
        scoreFirst = it.getInt("Sc1"),
        scoreSecond = it.getInt("Sc2"),
        serve = it.getInt("P"),
        subScore = it.getObject("SS") { GameSubScoreZip(it) } ?: GameSubScoreZip(),
        periodFullScore = it.getString("PSS"),
        timeSec = it.getLong("TS"),
        timeDirection = it.getInt("TD"),
        timeRun = it.getInt("TR"),
        folls = it.getString("I"),
        dopInfo = it.getObjectList("S") { GameAddTime(it) },
        isBreak = it.getBoolean("BR")
    )

    /**
     * These properties sit outside the primary constructor, so the data class equals, hashCode,
     * copy and toString ignore them. writeToParcel also skips them, so after unparceling they are
     * back to false and empty text.
     */
    var flagOne: Boolean = false
    var flagTwo: Boolean = false
    var flagThree: Boolean = false
    var flagFour: Boolean = false
    var scoreText: CharSequence = ""
    var fullScoreText: CharSequence = ""

    override fun describeContents() = 0

    /**
     * A timeDirection of -1 marks a clock counting down; any other value, including 0, reads as
     * not reversed.
     */
    val isTimeReversed: Boolean
        get() = timeDirection == -1

    /**
     * Only timeRun == 0 counts as stopped; 1 and -1 both count as running.
     */
    val isTimeStopped: Boolean
        get() = timeRun == 0

    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeString(periodStr)
        out.writeInt(period)
        out.writeString(fullScoreStr)
        // nullable values are preceded by a marker: 0 for null, 1 for present
        if (periodScoreList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The size follows the marker so the reader knows how many element records to consume;
            // two period scores give 1, 2, then two records.
            out.writeInt(periodScoreList.size)
            periodScoreList.forEach {
                it.writeToParcel(out, flag)
            }
        }
        out.writeInt(scoreFirst)
        out.writeInt(scoreSecond)
        out.writeInt(serve)
        if (subScore == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            subScore.writeToParcel(out, flag)
        }
        out.writeString(periodFullScore)
        out.writeLong(timeSec)
        out.writeInt(timeDirection)
        out.writeInt(timeRun)
        out.writeString(folls)
        if (dopInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(dopInfo.size)
            dopInfo.forEach {
                it.writeToParcel(out, flag)
            }
        }
        // Booleans go out as 1 or 0; the creator treats any nonzero int as true.
        out.writeInt(if (isBreak) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GameScoreZip> = GameScoreZipCreator()
    }

}

class GameScoreZipCreator : Parcelable.Creator<GameScoreZip> {
    /**
     * Each read must match writeToParcel's order and types exactly; one skipped or reordered read
     * shifts every later field onto the wrong data.
     */
    override fun createFromParcel(parcel: Parcel): GameScoreZip {
        val periodStr: String? = parcel.readString()
        val period = parcel.readInt()
        val fullScoreStr: String? = parcel.readString()
        // A 0 marker restores null rather than the constructor's empty-list default.
        val periodScoreList: ArrayList<PeriodScoreZip>? = if (parcel.readInt() == 0) {
            null
        } else {
            val n = parcel.readInt()
            // Capacity is preset to n, the count just read.
            ArrayList<PeriodScoreZip>(n).apply {
                repeat(n) {
                    add(PeriodScoreZip.CREATOR.createFromParcel(parcel))
                }
            }
        }
        val scoreFirst: Int = parcel.readInt()
        val scoreSecond: Int = parcel.readInt()
        val serve: Int = parcel.readInt()
        // A null marker gives a null subScore here, unlike the JSON constructor, which substitutes
        // an empty one.
        val subScore = if (parcel.readInt() == 0) {
            null
        } else {
            GameSubScoreZip.CREATOR.createFromParcel(parcel)
        }
        val periodFullScore: String? = parcel.readString()
        val timeSec: Long = parcel.readLong()
        val timeDirection: Int = parcel.readInt()
        val timeRun: Int = parcel.readInt()
        val folls: String? = parcel.readString()
        val dopInfo: ArrayList<GameAddTime>? = if (parcel.readInt() == 0) {
            null
        } else {
            val n = parcel.readInt()
            ArrayList<GameAddTime>(n).apply {
                repeat(n) {
                    add(GameAddTime.CREATOR.createFromParcel(parcel))
                }
            }
        }
        val isBreak: Boolean = parcel.readInt() != 0
        return GameScoreZip(
            periodStr = periodStr,
            period = period,
            fullScoreStr = fullScoreStr,
            periodScoreList = periodScoreList,
            scoreFirst = scoreFirst,
            scoreSecond = scoreSecond,
            serve = serve,
            subScore = subScore,
            periodFullScore = periodFullScore,
            timeSec = timeSec,
            timeDirection = timeDirection,
            timeRun = timeRun,
            folls = folls,
            dopInfo = dopInfo,
            isBreak = isBreak
        )
    }

    /**
     * Returns an array of size nulls for Parcelable array reads.
     */
    override fun newArray(size: Int) = arrayOfNulls<GameScoreZip>(size)
}
