/*
 * Renders a payment-system entry of the main menu as a recycler row. bind accepts only
 * MainMenuItem.PaymentSystem items, adjusts the text layout on low-density screens, then fills the
 * title, subtitle and icon from MainMenuItemResources lookups keyed by the item's menuItem. Clicks
 * pass that menuItem to the onItemClick callback given by the adapter.
 */
package com.melvorix.main_menu.adapters

import android.util.DisplayMetrics
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.melvorix.onexcore.configs.MenuItemModel
import fx1.ItemMainMenuPaymentSystemBinding
import mg.R
import org.melvorix.ui_common.utils.setPaddingDp
import org.melvorix.ui_common.utils.setThrottledClickListener
import org.melvorix.ui_common.viewcomponents.recycler.BaseViewHolder

class MainMenuPaymentSystemHolder(
    private val onItemClick: (MenuItemModel) -> Unit,
    itemView: View
) : BaseViewHolder<MainMenuItem>(itemView) {

    private val viewBinding: ItemMainMenuPaymentSystemBinding =
        ItemMainMenuPaymentSystemBinding.bind(itemView)

    override fun bind(item: MainMenuItem) {
        // Items of any other MainMenuItem kind return early, so the row keeps whatever it showed
        // before.
        val paymentSystem = item as? MainMenuItem.PaymentSystem ?: return
        // Low-density screens: hide the subtitle and let the title take two lines.
        if (itemView.resources.displayMetrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
            viewBinding.tvSubTitle.visibility = View.GONE
            viewBinding.tvTitle.maxLines = 2
            viewBinding.tvTitle.setPaddingDp(top = 16f, bottom = 16f)
        }
        viewBinding.tvTitle.text =
            itemView.context.getString(MainMenuItemResources.getTitleRes(paymentSystem.menuItem))
        // The item's description is used when it has visible text; an empty or whitespace-only one
        // falls back to the resource string for the menu item.
        viewBinding.tvSubTitle.text = paymentSystem.description.ifBlank {
            itemView.context.getString(MainMenuItemResources.getDescriptionRes(paymentSystem.menuItem))
        }
        viewBinding.ivIcon.setImageDrawable(
            AppCompatResources.getDrawable(
                itemView.context,
                MainMenuItemResources.getIconRes(paymentSystem.menuItem)
            )
        )
        // The listener is reassigned on every bind, so a recycled row reports the menu item it
        // currently shows.
        viewBinding.root.setThrottledClickListener {
            onItemClick.invoke(paymentSystem.menuItem)
        }
    }

    companion object {
        /**
         * This row reuses the simple item layout, which must contain the views that
         * ItemMainMenuPaymentSystemBinding expects.
         */
        val layoutId: Int = R.layout.main_menu_simple_item
    }
}
