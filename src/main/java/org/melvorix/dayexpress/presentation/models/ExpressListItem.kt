package org.melvorix.dayexpress.presentation.models

import com.bignerdranch.expandablerecyclerview.model.Parent
import dayexpressmodels.ExpressItem

/** An express of the day as a row that expands into its bets. */
data class ExpressListItem(
    val id: Long,
    val live: Boolean,
    val coef: String,
    val items: List<ExpressItem>,
    val expanded: Boolean,
) : Parent<ExpressItem> {
    override val childList: List<ExpressItem> get() = items
    override val isInitiallyExpanded: Boolean get() = expanded
}
