package org.melvorix.sportgame.impl.presentation.screen.adapters.markets.viewholders.adapters

import androidx.annotation.DrawableRes
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/** A button of an accuracy group: one of its bets ([title], [extra]), drawn chosen or not ([betTypeUi]). */
data class BetChoiceButtonUiModel(
    val marketTypeId: Long,
    val param: Float,
    val title: String,
    val extra: String,
    @DrawableRes val betTypeUi: Int,
) {
    enum class Payload { SELECTION_CHANGED }
}

/** The buttons of an accuracy group; a tap hands on the button's market type and param. */
class BetAccuracyAdapter(onItemClick: (marketTypeId: Long, param: Float) -> Unit) :
    ListDelegationAdapter<List<BetChoiceButtonUiModel>>() {

    init {
        delegatesManager.addDelegate(betChoiceButtonsAdapterDelegate(onItemClick))
        items = emptyList()
    }

    override fun setItems(items: List<BetChoiceButtonUiModel>?) {
        super.setItems(items)
        notifyDataSetChanged()
    }
}
