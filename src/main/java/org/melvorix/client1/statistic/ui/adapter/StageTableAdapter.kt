package org.melvorix.client1.statistic.ui.adapter

import android.content.Context
import android.text.format.DateFormat
import com.melvorix.onexcore.utils.DateFormatter
import org.melvorix.client1.statistic.data.statistic_feed.StageTable
import org.melvorix.client1.statistic.data.statistic_feed.StageTableRow

/**
 * The stages' standings under each stage's title and start; the start is written in the device's
 * 12- or 24-hour form, which [context] tells.
 */
class StageTableAdapter(
    private val context: Context,
    private val dateFormatter: DateFormatter,
    tables: List<StageTable>,
) : StatisticRowsAdapter<Any>(tables.flatMap { listOf(it) + it.rows }) {

    override fun text(item: Any) = when (item) {
        is StageTable -> "${item.title} ${dateFormatter.formatDateTime(DateFormat.is24HourFormat(context), item.date)}"
        is StageTableRow -> "${item.place} ${item.teamName} ${item.games} ${item.points}"
        else -> ""
    }
}
