/*
 * Binds one promo shop category row: it sets the category name, fills a nested list with that
 * category's shop items, and wires the "all" link to report the whole category.
 */
package org.melvorix.promo.shop.list.adapters

import android.view.View
import com.garretia.promo.domain.models.PromoShopItemData
import la.PromoShopCategory
import org.melvorix.ui_common.providers.ImageManagerProvider
import org.melvorix.ui_common.utils.setOnDebouncedClickListener
import org.melvorix.ui_common.viewcomponents.recycler.BaseSingleItemRecyclerAdapterNew
import org.melvorix.ui_common.viewcomponents.recycler.BaseViewHolder
import ua1.R
import za1.PromoShopCategoryBinding

class PromoShopCategoryHolder(
    itemView: View,
    private val imageManager: ImageManagerProvider,
    private val service: String,
    private val onAllShopsClick: (PromoShopCategory) -> Unit,
    private val onShopClick: (PromoShopItemData) -> Unit
) : BaseViewHolder<PromoShopCategory>(itemView) {

    private val viewBinding: PromoShopCategoryBinding = PromoShopCategoryBinding.bind(itemView)

    override fun bind(item: PromoShopCategory) {
        with(viewBinding) {
            tvCategoryName.setText(item.name)

            // A new PromoShopAdapter is built on every bind, so a recycled holder never shows the
            // previous category's items; taps on an item go straight to onShopClick.
            val adapter: BaseSingleItemRecyclerAdapterNew<PromoShopItemData> =
                PromoShopAdapter(imageManager, service, onShopClick)
            adapter.update(item.items)

            rvShops.adapter = adapter

            // The listener is replaced on each bind so it captures the current item; debouncing
            // drops rapid repeat taps.
            tvAll.setOnDebouncedClickListener {
                onAllShopsClick.invoke(item)
            }
        }
    }

    companion object {
        val itemLayout = R.layout.item_promo_shop_category
    }
}
