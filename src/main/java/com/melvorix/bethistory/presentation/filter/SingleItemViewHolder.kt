/*
 * Binds one casino filter choice to a radio button. The label comes from GameTypeMapper, depending
 * on whether the item is a game type or a bet type. The check comes from comparing the item with
 * the current selection.
 */
package com.melvorix.bethistory.presentation.filter

import android.view.View
import android.widget.RadioButton
import com.melvorix.bethistory.R
import com.melvorix.domain.bethistory.model.CasinoHistoryBetType
import com.melvorix.domain.bethistory.model.CasinoHistoryGameType
import couponutils.GameTypeMapper
import org.melvorix.ui_common.viewcomponents.recycler.BaseViewHolder
import pf.CasinoFilterBaseItem

/** A choice of the casino filter, marked when it is the one [selected] gives. */
class SingleItemViewHolder<T : CasinoFilterBaseItem>(
    view: View,
    private val selected: () -> T?,
) : BaseViewHolder<T>(view) {

    private val button: RadioButton = view.findViewById(R.id.casino_filter_item)

    override fun bind(item: T) {
        // An item of neither type keeps the text the button already had, which can be an earlier
        // item's text when the holder is reused.
        when (item) {
            is CasinoHistoryGameType -> button.setText(GameTypeMapper.getGameName(item))
            is CasinoHistoryBetType -> button.setText(GameTypeMapper.getBetTypeName(item))
        }
        // The comparison uses ==, so a null selection leaves every button unchecked.
        button.isChecked = item == selected()
        // The button does not toggle by itself; its check follows only selected() at bind time.
        button.isClickable = false
    }

    companion object {
        fun layoutType(): Int = R.layout.casino_filter_item
    }
}
