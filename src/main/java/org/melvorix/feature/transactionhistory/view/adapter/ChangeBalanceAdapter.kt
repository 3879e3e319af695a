/*
 * Lists the user's balances through the base adapter's update. Every row holder gets the same
 * active balance to compare with, plus the same click callback and icon loader. activeBalance is
 * fixed at construction, so a different checked balance needs a new adapter.
 */
package org.melvorix.feature.transactionhistory.view.adapter

import android.view.View
import com.melvorix.onexuser.domain.balance.model.Balance
import org.melvorix.client.R
import org.melvorix.ui_common.utils.IconsHelper
import org.melvorix.ui_common.viewcomponents.recycler.BaseSingleItemRecyclerAdapterNew
import org.melvorix.ui_common.viewcomponents.recycler.BaseViewHolder

/** The user's balances, [activeBalance] checked; a tap hands the balance to [itemClick]. */
class ChangeBalanceAdapter(
    private val activeBalance: Balance,
    private val itemClick: (Balance) -> Unit,
    private val iconsHelper: IconsHelper,
) : BaseSingleItemRecyclerAdapterNew<Balance>() {

    /**
     * Replaces the rows with the given balances.
     */
    fun setBalances(balances: List<Balance>) = update(balances)

    /** Starts over empty until [setBalances]. */
    fun refresh() = update(emptyList())

    /**
     * One layout for every row, whatever viewType is.
     */
    override fun getHolderLayout(viewType: Int): Int = R.layout.item_change_balance

    /**
     * Called for each new row; all holders share the three constructor values.
     */
    override fun createViewHolder(view: View): BaseViewHolder<Balance> =
        ChangeBalanceViewHolder(view, activeBalance, itemClick, iconsHelper)
}
