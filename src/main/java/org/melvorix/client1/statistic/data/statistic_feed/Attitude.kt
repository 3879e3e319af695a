package org.melvorix.client1.statistic.data.statistic_feed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A past meeting of two teams; the head-to-head pages hand their lists to their tabs as arguments. */
@Parcelize
class Attitude(
    val date: String,
    val firstTeam: String,
    val secondTeam: String,
    val score: String,
) : Parcelable
