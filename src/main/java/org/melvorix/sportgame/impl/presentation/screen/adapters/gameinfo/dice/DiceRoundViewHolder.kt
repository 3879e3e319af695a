/*
 * Builds an adapter delegate that inflates a dice round item layout and binds each item's two dice
 * scores and round total into its text views.
 */
package org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.dice

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.ItemDiceRoundBinding
import org.melvorix.ui_common.utils.TextViewUtils

fun diceRoundDelegate(): AdapterDelegate<List<GameInfoItem>> =
    adapterDelegateViewBinding<GameInfoItem, GameInfoItem, ItemDiceRoundBinding>({ layoutInflater, parent ->
        ItemDiceRoundBinding.inflate(layoutInflater, parent, false)
    }) {
        bind {
            with(binding) {
                // Each of the three scores is set through the same helper call, one text view per
                // field.
                TextViewUtils.setTextOrHide(tvDiceOneScore, item.diceOneScore)
                TextViewUtils.setTextOrHide(tvDiceTwoScore, item.diceTwoScore)
                TextViewUtils.setTextOrHide(tvTotalRoundScore, item.totalScore)
            }
        }
    }
