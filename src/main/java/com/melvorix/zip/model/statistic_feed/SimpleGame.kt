package com.melvorix.zip.model.statistic_feed

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * A game as a statistics or game screen needs it: its ids, teams, start and championship. The
 * statistic tabs carry it in their arguments as a parcelable; [statId] names a game the line has no
 * id for.
 */
@Parcelize
data class SimpleGame(
    val gameId: Long = 0L,
    val sportId: Long = 0L,
    val constId: Long = 0L,
    val teamOneId: Long = 0L,
    val dateStart: Long = 0L,
    val team2Name: String = "",
    val champName: String = "",
    val liveChampName: String = "",
    val isLive: Boolean = false,
    val gameOne: String = "",
    val gameTwo: String = "",
    val statId: String = "",
) : Serializable, Parcelable
