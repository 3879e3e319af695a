package config

import java.util.Calendar
import org.melvorix.starter.CalendarEvent

/**
 * Tells which season's look the start screen takes today: Halloween from 25 October to
 * 1 November, New Year from 20 December to 10 January.
 */
class EventConfigProvider(
    private val now: () -> Long = System::currentTimeMillis,
) {

    fun getCalendarEvent(): CalendarEvent {
        val calendar = Calendar.getInstance().apply { timeInMillis = now() }
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        return when {
            month == Calendar.OCTOBER && day >= 25 || month == Calendar.NOVEMBER && day == 1 ->
                CalendarEvent.Halloween
            month == Calendar.DECEMBER && day >= 20 || month == Calendar.JANUARY && day <= 10 ->
                CalendarEvent.NewYear
            else -> CalendarEvent.None
        }
    }
}
