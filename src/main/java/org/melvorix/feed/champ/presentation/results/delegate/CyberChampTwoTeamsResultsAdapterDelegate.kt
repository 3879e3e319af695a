/*
 * Supplies the adapter delegate for two-team result rows, using a TwoTeamsPayload and
 * ItemCyberChampTwoTeamsResultBinding. A debounced click forwards the bound item. Each bind fills
 * both team names and logos, the score, a time string and an info line, with the same date steps
 * as the simple row.
 */
package org.melvorix.feed.champ.presentation.results.delegate

import android.text.format.DateFormat
import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.melvorix.onexcore.utils.DateFormatter
import model.ResultsItem
import model.ResultsSpacerItem
import databinding.ItemCyberChampTwoTeamsResultBinding
import imageloader.ImageLoader
import org.melvorix.feed.champ.presentation.CyberChampResultsClickListener
import org.melvorix.ui_common.utils.TextViewUtils
import org.melvorix.ui_common.utils.setOnDebouncedClickListener

fun cyberChampTwoTeamsResultsAdapterDelegate(
    imageLoader: ImageLoader,
    dateFormatter: DateFormatter,
    clickListener: CyberChampResultsClickListener
) = adapterDelegateViewBinding<ResultsSpacerItem.TwoTeamsPayload, ResultsItem, ItemCyberChampTwoTeamsResultBinding>(
    { layoutInflater, parent -> ItemCyberChampTwoTeamsResultBinding.inflate(layoutInflater, parent, false) }
) {
    // Attached at holder creation rather than in bind, so it is set once. item is resolved at tap
    // time and is the last payload bound.
    binding.root.setOnDebouncedClickListener {
        clickListener.onItemClick(item)
    }
    bind {
        TextViewUtils.setTextOrHide(binding.teamOne, item.teamOneName)
        TextViewUtils.setTextOrHide(binding.teamTwo, item.teamTwoName)
        // Each team's logo loads into its own ImageView through the shared loader and the holder's
        // context.
        imageLoader.load(
            context = context,
            imageView = binding.imageTeamOne,
            url = item.imageTeamOne
        )
        imageLoader.load(
            context = context,
            imageView = binding.imageTeamTwo,
            url = item.imageTeamTwo
        )
        TextViewUtils.setTextOrHide(binding.score, item.score)
        // DateConverter turns item.date into the value formatTime takes. The 24-hour flag is
        // re-read from the row's context on every bind, so a changed setting shows on rebind.
        binding.date.text = item.date
            .let(DateFormatter.DateConverter::convert)
            .let {
                dateFormatter.formatTime(
                    DateFormat.is24HourFormat(itemView.context),
                    it
                )
            }
        // The info value is converted to a string and checked first. If that string is empty, the
        // helper is skipped and the info view is hidden directly.
        if (item.info.toString().isNotEmpty()) {
            TextViewUtils.setTextOrHide(binding.info, item.info)
        } else {
            binding.info.isVisible = false
        }
    }
}
