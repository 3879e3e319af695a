/*
 * Declares the contract for a single promo shop item's detail screen, which a presenter drives
 * through the Moxy view-state proxy; the class-level AddToEndSingleStrategy keeps only the latest
 * call of each method for replay when a view reattaches.
 */
package org.melvorix.promo.shop.detail.views

import com.garretia.promo.domain.models.PromoShopItemData
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel

@StateStrategyType(AddToEndSingleStrategy::class)
interface PromoShopDetailView : BaseNewView {

    /**
     * Shares the PROMO_SHOP_STATE tag with showEmptyView, so whichever of the two was called last
     * replaces the other in the replay queue.
     */
    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "PROMO_SHOP_STATE")
    fun showShopItem(promoShopItem: PromoShopItemData)

    fun showCategoryName(name: String)

    fun showBuySum(sum: Int)

    fun showLoading(show: Boolean)

    /**
     * Runs once and is not replayed after a view reattaches.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showProgress(show: Boolean)

    fun showCount(count: Int)

    fun setPlusButtonEnabled(enabled: Boolean)

    fun setMinusButtonEnabled(enabled: Boolean)

    fun showRelated(items: List<PromoShopItemData>)

    fun showPromoBalance(balance: Int)

    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "PROMO_SHOP_STATE")
    fun showEmptyView(emptyViewModel: EmptyViewModel)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showPromoBoughtMessage(message: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showPromoBoughtDefaultMessage(message: String)

    fun setGamesBuy(gameBuy: Boolean)
}
