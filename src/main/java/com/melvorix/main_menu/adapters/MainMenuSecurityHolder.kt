/*
 * Renders a security entry of the main menu as a recycler row. Only the title and subtitle are
 * set, both from MainMenuItemResources. Throttled clicks pass the item's menuItem to onItemClick.
 */
package com.melvorix.main_menu.adapters

import android.view.View
import com.melvorix.onexcore.configs.MenuItemModel
import fx1.ItemMainMenuSecurityBinding
import mg.R
import org.melvorix.ui_common.utils.setThrottledClickListener
import org.melvorix.ui_common.viewcomponents.recycler.BaseViewHolder

class MainMenuSecurityHolder(
    private val onItemClick: (MenuItemModel) -> Unit,
    itemView: View,
) : BaseViewHolder<MainMenuItem>(itemView) {

    private val viewBinding: ItemMainMenuSecurityBinding =
        ItemMainMenuSecurityBinding.bind(itemView)

    override fun bind(item: MainMenuItem) {
        // Any other item kind returns early and leaves the row unchanged.
        val security = (item as? MainMenuItem.Security) ?: return
        viewBinding.tvTitle.text =
            itemView.context.getString(MainMenuItemResources.getTitleRes(security.menuItem))
        viewBinding.tvSubTitle.text =
            itemView.context.getString(MainMenuItemResources.getDescriptionRes(security.menuItem))
        // Replaced on each bind, so the callback receives the current row's menu item.
        viewBinding.root.setThrottledClickListener {
            onItemClick.invoke(security.menuItem)
        }
    }

    companion object {
        val layoutId: Int = R.layout.main_menu_security_item
    }
}
