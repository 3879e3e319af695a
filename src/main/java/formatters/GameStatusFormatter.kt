package formatters

import android.content.Context
import android.text.format.DateFormat
import com.melvorix.onexcore.utils.DateFormatter
import com.melvorix.zip.model.zip.game.GameZip

/** The status line of a game's row: the score once it is running or over, else when it starts. */
object GameStatusFormatter {

    fun format(game: GameZip, context: Context, dateFormatter: DateFormatter): String =
        if ((game.isLive || game.isFinished) && game.centerScore.isNotEmpty()) game.centerScore
        else dateFormatter.formatDateTime(DateFormat.is24HourFormat(context), game.timeStart)
}
