package org.melvorix.client1.statistic.data.statistic_feed.f1

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A Formula 1 event's statistic: its sessions ([periods]: practices, qualifying, race) and the
 * constructors' standings under each table's title.
 */
class F1Statistic(
    val id: Long,
    val periods: List<F1Period>,
    val teamStageTables: Map<String, List<TeamStageRow>>,
)

/** One session of the event with its drivers' results; a session's tab gets it in its arguments. */
@Parcelize
class F1Period(val title: String, val results: List<F1Result>) : Parcelable

/** A driver's result in a session; [points] are scored in the race only. */
@Parcelize
class F1Result(val place: Int, val driver: String, val team: String, val time: String, val points: Int) : Parcelable

class TeamStageRow(val place: Int, val team: String, val points: Int)
