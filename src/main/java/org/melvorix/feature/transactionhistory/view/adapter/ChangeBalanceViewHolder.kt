/*
 * Shows one balance as a selectable list row. bind fills in the formatted amount, the currency
 * symbol and the name, checks the box when the row's id matches the active balance, and starts
 * loading the currency icon from the server through the icons helper. A click on the row hands its
 * balance to the click callback.
 */
package org.melvorix.feature.transactionhistory.view.adapter

import android.graphics.drawable.Drawable
import android.view.View
import com.melvorix.onexcore.utils.MoneyFormatter
import com.melvorix.onexuser.domain.balance.model.Balance
import org.melvorix.ui_common.utils.IconsHelper
import org.melvorix.ui_common.utils.setSafeClickListener
import org.melvorix.ui_common.utils.tintWithAttr
import org.melvorix.ui_common.viewcomponents.recycler.BaseViewHolder
import transactionhistory.R
import transactionhistorybinding.ItemChangeBalanceBinding

class ChangeBalanceViewHolder(
    itemView: View,
    private val activeBalance: Balance,
    private val itemClick: (Balance) -> Unit,
    private val iconsHelper: IconsHelper
) : BaseViewHolder<Balance>(itemView) {

    private val viewBinding: ItemChangeBalanceBinding = ItemChangeBalanceBinding.bind(itemView)

    override fun bind(item: Balance) = with(viewBinding) {
        balanceMoney.text = MoneyFormatter.format(item.money)
        currencySymbol.text = item.currencySymbol
        // Only ids are compared, and the active balance is fixed when the holder is built, so a
        // new active balance needs new holders before the check mark moves.
        checkBalanceState.isChecked = activeBalance.id == item.id
        balanceName.text = item.name
        loadCurrencyImage(item.currencyId)
        // The listener is set again on each bind, so a recycled row reports the balance it shows
        // now, not an earlier one.
        itemView.setSafeClickListener { itemClick.invoke(item) }
    }

    private fun loadCurrencyImage(currencyId: Long) {
        iconsHelper
            .loadSvgServer(
                ivIcon = viewBinding.image,
                url = iconsHelper.getCurrencyIconUrl(currencyId),
                placeHolder = R.drawable.ic_cash_placeholder
            ) { drawable: Drawable? ->
                viewBinding.image.setImageDrawable(
                    drawable?.apply {
                        // The loaded icon is tinted with the theme's primary colour; a null
                        // drawable passes through as null and clears the image.
                        tintWithAttr(
                            drawable = this,
                            context = itemView.context,
                            colorResId = R.attr.primaryColor
                        )
                    }
                )
            }
    }
}
