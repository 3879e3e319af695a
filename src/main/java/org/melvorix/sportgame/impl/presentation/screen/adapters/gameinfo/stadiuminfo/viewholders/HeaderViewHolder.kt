/*
 * Supplies a list adapter delegate that shows header entries in the stadium info layout, drawing
 * each header's text in bold.
 */
package org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.stadiuminfo.viewholders

import android.graphics.Typeface
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.StadiumInfoBinding
import models.GameInfoItem
import models.HeaderItem
import org.melvorix.ui_common.utils.TextViewUtils

/**
 * Handles only HeaderItem entries in a GameInfoItem list, and inflates a new StadiumInfoBinding
 * per view holder.
 */
fun headerAdapterDelegate(): AdapterDelegate<List<GameInfoItem>> =
    adapterDelegateViewBinding<HeaderItem, GameInfoItem, StadiumInfoBinding>(
        viewBinding = { layoutInflater, parent ->
            StadiumInfoBinding.inflate(layoutInflater, parent, false)
        },
        block = {
            bind {
                // Bolds the whole line, not just part of it.
                binding.tvInfo.typeface = Typeface.DEFAULT_BOLD
                TextViewUtils.setText(binding.tvInfo, item.text)
            }
        },
    )
