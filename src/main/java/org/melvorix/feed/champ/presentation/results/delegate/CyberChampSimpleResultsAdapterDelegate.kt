/*
 * Builds the RecyclerView adapter delegate for bet-group result rows. It inflates
 * ItemCyberChampSimpleResultBinding and attaches one click handler when the holder is created.
 * Each bind then fills the game name, image, formatted time and info line from the current
 * BetGroupPayload.
 */
package org.melvorix.feed.champ.presentation.results.delegate

import android.text.format.DateFormat
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.melvorix.onexcore.utils.DateFormatter
import model.ResultsItem
import model.ResultsSpacerItem
import databinding.ItemCyberChampSimpleResultBinding
import imageloader.ImageLoader
import org.melvorix.feed.champ.presentation.CyberChampResultsClickListener
import org.melvorix.ui_common.utils.TextViewUtils
import org.melvorix.ui_common.utils.setOnDebouncedClickListener

fun cyberChampSimpleResultsAdapterDelegate(
    imageLoader: ImageLoader,
    dateFormatter: DateFormatter,
    clickListener: CyberChampResultsClickListener
) = adapterDelegateViewBinding<ResultsSpacerItem.BetGroupPayload, ResultsItem, ItemCyberChampSimpleResultBinding>(
    { layoutInflater, parent -> ItemCyberChampSimpleResultBinding.inflate(layoutInflater, parent, false) }
) {
    // Registered once per view holder, outside bind. The lambda reads item only when tapped, so a
    // recycled holder reports the item it was last bound to.
    binding.root.setOnDebouncedClickListener {
        clickListener.onItemClick(item)
    }
    bind {
        TextViewUtils.setTextOrHide(binding.game, item.gameName)
        imageLoader.load(
            context = context,
            imageView = binding.image,
            url = item.imageUrl
        )
        // item.date first goes through DateConverter, then formatTime produces 12- or 24-hour
        // output. The choice follows the device setting, read from the row's context on every
        // bind.
        binding.date.text = item.date
            .let(DateFormatter.DateConverter::convert)
            .let {
                dateFormatter.formatTime(
                    DateFormat.is24HourFormat(itemView.context),
                    it
                )
            }

        TextViewUtils.setTextOrHide(binding.info, item.info)
    }
}
