package com.melvorix.bethistory.presentation.history

import androidx.annotation.StringRes
import com.melvorix.bethistory.R
import com.melvorix.bethistory.presentation.dialogs.dateFilterName
import com.melvorix.domain.bethistory.model.DateFilterType
import com.melvorix.domain.bethistory.model.TimeType

/** The names of the periods the history can be hidden for. */
object TimeTypeTextMapper {
    @StringRes
    fun toText(type: TimeType): Int = when (type) {
        TimeType.DAY -> R.string.hide_period_day
        TimeType.WEEK -> R.string.hide_period_week
        TimeType.MONTH -> R.string.hide_period_month
        TimeType.ALL -> R.string.hide_period_all
    }
}

/** The position of the presenter's date filter as the screen names it: the filter's name. */
@StringRes
fun dateFilterPosition(type: DateFilterType): Int = dateFilterName(type)
