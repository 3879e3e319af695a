/*
 * Supplies a list adapter delegate that shows an ItemInfo entry as one line in the form "name:
 * value", where only the name and its colon are bold.
 */
package org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.stadiuminfo.viewholders

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.StadiumInfoBinding
import models.GameInfoItem
import models.ItemInfo

fun itemInfoAdapterDelegate(): AdapterDelegate<List<GameInfoItem>> =
    adapterDelegateViewBinding<ItemInfo, GameInfoItem, StadiumInfoBinding>(
        viewBinding = { layoutInflater, parent ->
            StadiumInfoBinding.inflate(layoutInflater, parent, false)
        },
        block = {
            bind {
                // Looks up the label text from the item's string resource through the row view's
                // context.
                val yearText = itemView.context.getString(item.nameStringRes)
                // For example, with the name "Capacity" (8 characters) and the value 50000, the
                // text is "Capacity: 50000" and the bold span runs from 0 to 9.
                val text = SpannableString(yearText + ": ${item.value}")
                // Bold covers the name and the following colon
                text.setSpan(StyleSpan(Typeface.BOLD), 0, yearText.length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The spanned text is set as is, so the bold span stays on the label.
                binding.tvInfo.text = text
            }
        },
    )
