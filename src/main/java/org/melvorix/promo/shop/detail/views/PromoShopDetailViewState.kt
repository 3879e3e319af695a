/*
 * Records every PromoShopDetailView call as a ViewCommand, so a presenter can call the view while
 * no screen is attached and have the state replayed later. Each override builds a command, lets
 * viewCommands apply that command's strategy to the queue, forwards the call to every attached
 * view, then calls afterApply. When no view is attached the method returns after beforeApply,
 * leaving the command queued for replay on attach. The strategy and tag of each inner command
 * class decide what survives: AddToEndSingle replaces an earlier command of the same class, the
 * shared PROMO_SHOP_STATE tag makes the item and the empty view replace each other, and
 * OneExecution commands are dropped once applied.
 */
package org.melvorix.promo.shop.detail.views

import com.garretia.promo.domain.models.PromoShopItemData
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel

/**
 * The backtick name follows Moxy's ViewName$$State convention for view-state classes; the class is
 * both the MvpViewState holding the command queue and a PromoShopDetailView the presenter calls.
 */
class `PromoShopDetailView$$State` : MvpViewState<PromoShopDetailView>(), PromoShopDetailView {

    override fun showShopItem(promoShopItem: PromoShopItemData) {
        val command = ShowShopItemCommand(promoShopItem)
        // beforeApply must run before the attach check so the command enters the queue even with
        // no view; for ShowShopItem it first removes any queued command tagged PROMO_SHOP_STATE,
        // including a ShowEmptyView.
        viewCommands.beforeApply(command)

        // Returning here skips afterApply, so the command stays queued and is replayed once a view
        // attaches.
        if (hasNotView()) {
            return
        }

        // Every attached view receives the same call; with two views attached, both render the
        // item.
        for (view in views) {
            view.showShopItem(promoShopItem)
        }

        // afterApply lets the strategy act after delivery; for this tagged strategy the command
        // stays queued, while OneExecution commands such as showProgress are removed at this step.
        viewCommands.afterApply(command)
    }

    override fun showCategoryName(name: String) {
        val command = ShowCategoryNameCommand(name)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showCategoryName(name)
        }

        viewCommands.afterApply(command)
    }

    override fun showBuySum(sum: Int) {
        val command = ShowBuySumCommand(sum)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showBuySum(sum)
        }

        viewCommands.afterApply(command)
    }

    override fun showLoading(show: Boolean) {
        val command = ShowLoadingCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showLoading(show)
        }

        viewCommands.afterApply(command)
    }

    /**
     * showProgress uses OneExecution: with no view attached the command waits in the queue, is
     * applied on the next attach and is then dropped, so a later reattach will not show it again.
     */
    override fun showProgress(show: Boolean) {
        val command = ShowProgressCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showProgress(show)
        }

        viewCommands.afterApply(command)
    }

    override fun showCount(count: Int) {
        val command = ShowCountCommand(count)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showCount(count)
        }

        viewCommands.afterApply(command)
    }

    override fun setPlusButtonEnabled(enabled: Boolean) {
        val command = SetPlusButtonEnabledCommand(enabled)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setPlusButtonEnabled(enabled)
        }

        viewCommands.afterApply(command)
    }

    override fun setMinusButtonEnabled(enabled: Boolean) {
        val command = SetMinusButtonEnabledCommand(enabled)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setMinusButtonEnabled(enabled)
        }

        viewCommands.afterApply(command)
    }

    override fun showRelated(items: List<PromoShopItemData>) {
        val command = ShowRelatedCommand(items)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showRelated(items)
        }

        viewCommands.afterApply(command)
    }

    override fun showPromoBalance(balance: Int) {
        val command = ShowPromoBalanceCommand(balance)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showPromoBalance(balance)
        }

        viewCommands.afterApply(command)
    }

    override fun showEmptyView(emptyViewModel: EmptyViewModel) {
        val command = ShowEmptyViewCommand(emptyViewModel)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showEmptyView(emptyViewModel)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Each buy message is shown once; two calls before any view attaches leave both queued,
     * because OneExecution appends and does not replace earlier commands.
     */
    override fun showPromoBoughtMessage(message: String) {
        val command = ShowPromoBoughtMessageCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showPromoBoughtMessage(message)
        }

        viewCommands.afterApply(command)
    }

    override fun showPromoBoughtDefaultMessage(message: String) {
        val command = ShowPromoBoughtDefaultMessageCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showPromoBoughtDefaultMessage(message)
        }

        viewCommands.afterApply(command)
    }

    /**
     * onError comes from BaseNewView; its command uses OneExecution, so an error is reported once
     * and not replayed on the next attach.
     */
    override fun onError(throwable: Throwable) {
        val command = OnErrorCommand(throwable)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onError(throwable)
        }

        viewCommands.afterApply(command)
    }

    override fun setGamesBuy(gameBuy: Boolean) {
        val command = SetGamesBuyCommand(gameBuy)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setGamesBuy(gameBuy)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Tag PROMO_SHOP_STATE is shared with ShowEmptyViewCommand: a queue holding ShowShopItem and
     * then ShowEmptyView keeps only the empty view, so replay never shows both.
     */
    inner class ShowShopItemCommand(val promoShopItem: PromoShopItemData) :
        ViewCommand<PromoShopDetailView>("PROMO_SHOP_STATE", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: PromoShopDetailView) {
            view.showShopItem(promoShopItem)
        }
    }

    inner class ShowEmptyViewCommand(val emptyViewModel: EmptyViewModel) :
        ViewCommand<PromoShopDetailView>("PROMO_SHOP_STATE", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: PromoShopDetailView) {
            view.showEmptyView(emptyViewModel)
        }
    }

    /**
     * AddToEndSingle keeps only the newest ShowRelatedCommand: calling showRelated with list A and
     * then list B replays only B.
     */
    inner class ShowRelatedCommand(val items: List<PromoShopItemData>) :
        ViewCommand<PromoShopDetailView>("showRelated", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PromoShopDetailView) {
            view.showRelated(items)
        }
    }

    inner class ShowPromoBalanceCommand(val promoBalance: Int) :
        ViewCommand<PromoShopDetailView>("showPromoBalance", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PromoShopDetailView) {
            view.showPromoBalance(promoBalance)
        }
    }

    inner class ShowCategoryNameCommand(val name: String) :
        ViewCommand<PromoShopDetailView>("showCategoryName", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PromoShopDetailView) {
            view.showCategoryName(name)
        }
    }

    inner class ShowBuySumCommand(val sum: Int) :
        ViewCommand<PromoShopDetailView>("showBuySum", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PromoShopDetailView) {
            view.showBuySum(sum)
        }
    }

    /**
     * Count and the plus and minus enablement are separate commands, each kept at its own latest
     * value, so replay restores the last count together with the last enable state of each button.
     */
    inner class ShowCountCommand(val count: Int) :
        ViewCommand<PromoShopDetailView>("showCount", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PromoShopDetailView) {
            view.showCount(count)
        }
    }

    inner class ShowLoadingCommand(val show: Boolean) :
        ViewCommand<PromoShopDetailView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PromoShopDetailView) {
            view.showLoading(show)
        }
    }

    /**
     * OneExecution does not use the tag to replace commands; each queued ShowProgressCommand is
     * applied once in call order.
     */
    inner class ShowProgressCommand(val show: Boolean) :
        ViewCommand<PromoShopDetailView>("showProgress", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PromoShopDetailView) {
            view.showProgress(show)
        }
    }

    inner class SetPlusButtonEnabledCommand(val enabled: Boolean) :
        ViewCommand<PromoShopDetailView>("setPlusButtonEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PromoShopDetailView) {
            view.setPlusButtonEnabled(enabled)
        }
    }

    inner class SetMinusButtonEnabledCommand(val enabled: Boolean) :
        ViewCommand<PromoShopDetailView>("setMinusButtonEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PromoShopDetailView) {
            view.setMinusButtonEnabled(enabled)
        }
    }

    inner class ShowPromoBoughtMessageCommand(val message: String) :
        ViewCommand<PromoShopDetailView>("showPromoBoughtMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PromoShopDetailView) {
            view.showPromoBoughtMessage(message)
        }
    }

    inner class ShowPromoBoughtDefaultMessageCommand(val message: String) :
        ViewCommand<PromoShopDetailView>("showPromoBoughtDefaultMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PromoShopDetailView) {
            view.showPromoBoughtDefaultMessage(message)
        }
    }

    inner class OnErrorCommand(val throwable: Throwable) :
        ViewCommand<PromoShopDetailView>("onError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PromoShopDetailView) {
            view.onError(throwable)
        }
    }

    /**
     * The latest gameBuy flag replaces any earlier one and is replayed on each attach, like the
     * other AddToEndSingle commands.
     */
    inner class SetGamesBuyCommand(val gameBuy: Boolean) :
        ViewCommand<PromoShopDetailView>("setGamesBuy", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PromoShopDetailView) {
            view.setGamesBuy(gameBuy)
        }
    }
}
