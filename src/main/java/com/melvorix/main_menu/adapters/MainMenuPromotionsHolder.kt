/*
 * Renders a promotions entry of the main menu as a recycler row. bind accepts only
 * MainMenuItem.Promotions items and fills the title, subtitle and icon from MainMenuItemResources
 * lookups keyed by the item's menuItem. Throttled clicks pass that menuItem to the adapter's
 * onItemClick callback.
 */
package com.melvorix.main_menu.adapters

import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.melvorix.onexcore.configs.MenuItemModel
import fx1.ItemMainMenuPromotionsBinding
import mg.R
import org.melvorix.ui_common.utils.setThrottledClickListener
import org.melvorix.ui_common.viewcomponents.recycler.BaseViewHolder

class MainMenuPromotionsHolder(
    private val onItemClick: (MenuItemModel) -> Unit,
    itemView: View,
) : BaseViewHolder<MainMenuItem>(itemView) {

    private val viewBinding: ItemMainMenuPromotionsBinding =
        ItemMainMenuPromotionsBinding.bind(itemView)

    override fun bind(item: MainMenuItem) {
        // Any other item kind returns early and leaves the row unchanged.
        val promotions = (item as? MainMenuItem.Promotions) ?: return
        viewBinding.tvTitle.text =
            itemView.context.getString(MainMenuItemResources.getTitleRes(promotions.menuItem))
        // Unlike the payment-system row, the subtitle here always comes from the resource lookup.
        viewBinding.tvSubTitle.text =
            itemView.context.getString(MainMenuItemResources.getDescriptionRes(promotions.menuItem))
        viewBinding.ivIcon.setImageDrawable(
            AppCompatResources.getDrawable(
                itemView.context,
                MainMenuItemResources.getIconRes(promotions.menuItem)
            )
        )
        // Rebinding replaces the listener so that clicks follow the currently bound item.
        viewBinding.root.setThrottledClickListener {
            onItemClick.invoke(promotions.menuItem)
        }
    }

    companion object {
        val layoutId: Int = R.layout.main_menu_promotions_item
    }
}
