/*
 * Shows two teams side by side, each with its name and a logo looked up by team id, plus one
 * middle label. That label is either a formatted date taken from the first item or the two items'
 * info values joined by a hyphen.
 */
package org.melvorix.client1.new_arch.presentation.view.bet.header

import android.content.Context
import android.text.format.DateFormat
import android.util.Pair
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.melvorix.onexcore.utils.DateFormatter
import com.melvorix.zip.model.zip.game.GameHostGuestItem
import databinding.ViewHostGuestBinding
import kotlin.LazyThreadSafetyMode
import org.melvorix.client1.util.ImageUtilities

class HostGuestView(context: Context) : LinearLayout(context) {

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ViewHostGuestBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun bindTeams(data: Pair<GameHostGuestItem, GameHostGuestItem>, dateFormatter: DateFormatter) = with(binding) {
        title1.text = data.first.name
        ImageUtilities.loadTeamLogo(teamFirstLogo, data.first.teamId)
        title2.text = data.second.name
        ImageUtilities.loadTeamLogo(teamSecondLogo, data.second.teamId)
        // Only the first item's flag decides the mode. Its info is read as a timestamp, and text
        // that is not a number falls back to 0.
        if (data.first.isDate) {
            val timeStamp = data.first.info.toLongOrNull() ?: 0L
            timer.text = dateFormatter.formatDateTime(DateFormat.is24HourFormat(context), timeStamp)
        } else {
            // Example: info values 2 and 1 show as 2-1.
            timer.text = String.format("%s-%s", data.first.info, data.second.info)
        }
    }
}
