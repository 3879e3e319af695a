/*
 * Extension functions for the cyber game row delegate that attach listeners and fill views from
 * the bound item. The listener setters read item when the click fires, so they report whichever
 * game is bound at that moment. The bind functions set every view state on each call, hiding views
 * where needed, so a recycled row keeps nothing from its previous game. setBets either shows a bet
 * group with one slot per coefficient index or hides the title and all slots.
 */
package org.melvorix.feed.newest.presentation.feeds.delegates

import adapter.AdapterDelegateViewBinding
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import betview.BetViewBinder
import databinding.CyberGameLineBinding
import databinding.DelegateItemBetBinding
import models.BetUtils
import models.CyberGameBets
import models.CyberGameItem
import org.melvorix.ui_common.R
import org.melvorix.ui_common.utils.setClickListener
import org.melvorix.ui_common.viewcomponents.recycler.baseline.ImageManager

internal fun AdapterDelegateViewBinding<CyberGameItem, CyberGameLineBinding>.setBetListeners(
    betBindings: List<DelegateItemBetBinding>,
    onClickBet: (gameId: Long, bet: CyberGameBets.BetGroup.Bet) -> Unit,
    onLongClickBet: (gameId: Long, bet: CyberGameBets.BetGroup.Bet, addToCoupon: Boolean) -> Unit
) {
    // The slot index is the bet index. Slot 0 looks up bet 0 of the item's bets, and so on.
    betBindings.forEachIndexed { index, delegateItemBetBinding ->
        delegateItemBetBinding.root.setClickListener {
            // If findBet returns null for this index, the click does nothing.
            BetUtils.findBet(item.bets, index)?.let { onClickBet(item.gameId, it) }
        }
        delegateItemBetBinding.root.setOnLongClickListener {
            // A long click asks to add the bet when it is not yet in the coupon and to remove it
            // when it is. Returning true consumes the long click.
            BetUtils.findBet(item.bets, index)?.let { onLongClickBet(item.gameId, it, !it.inCoupon) }
            true
        }
    }
}

internal fun AdapterDelegateViewBinding<CyberGameItem, CyberGameLineBinding>.setIconsListeners(
    favoriteIcon: View,
    notificationsIcon: View,
    onClickFavorite: (gameId: Long, champId: Long, sportId: Long) -> Unit,
    onClickNotification: (gameId: Long, sportId: Long, title: String) -> Unit
) {
    // Ids come from the item bound at click time, not at setup.
    favoriteIcon.setClickListener {
        onClickFavorite(
            item.gameId,
            item.champId,
            item.sportId
        )
    }
    notificationsIcon.setClickListener {
        onClickNotification(
            item.gameId,
            item.sportId,
            item.title
        )
    }
}

internal fun AdapterDelegateViewBinding<CyberGameItem, CyberGameLineBinding>.bindTitle(
    imageManager: ImageManager
) {
    with(binding) {
        imageManager.loadSportIcon(
            titleLogo, item.sportId,
            isIconTransformNeeds = true,
            iconTintAttr = R.attr.sportTitleIconColor
        )
        titleText.text = item.title

        // Selected state shows favourite or subscribed status. Visibility is set separately, so an
        // icon can be hidden while still selected.
        favoriteIcon.isSelected = item.isFavorite
        favoriteIcon.isVisible = item.favoriteVisible

        notificationsIcon.isSelected = item.isSubscribed
        notificationsIcon.isVisible = item.notificationsVisible
    }
}

internal fun AdapterDelegateViewBinding<CyberGameItem, CyberGameLineBinding>.bindFirstTeam(
    imageManager: ImageManager
) {
    with(binding) {
        imageManager.loadTeamLogo(teamFirstLogo, item.firstTeamId, item.firstTeamImage)
        teamFirstName.text = item.firstTeamName
    }
}

internal fun AdapterDelegateViewBinding<CyberGameItem, CyberGameLineBinding>.bindSecondTeam(
    imageManager: ImageManager
) {
    with(binding) {
        imageManager.loadTeamLogo(teamSecondLogo, item.secondTeamId, item.secondTeamImage)
        teamSecondName.text = item.secondTeamName
    }
}

internal fun AdapterDelegateViewBinding<CyberGameItem, CyberGameLineBinding>.bindTimer() {
    with(binding) {
        timer.isVisible = item.timerVisible
        timer.setTime(item.startTime, false)

        champName.text = item.champName
    }
}

internal fun AdapterDelegateViewBinding<CyberGameItem, CyberGameLineBinding>.setBets(
    title: TextView,
    kefViews: List<DelegateItemBetBinding>
) {
    // The else branch hides the title and every slot, so a game without bets never shows a
    // previous game's coefficients.
    BetUtils.doOnBetGroupOrElse(
        item.bets,
        { bet ->
            title.isVisible = true
            title.text = bet.name

            // Each slot with a coefficient at its index is updated. Slots past the available
            // coefficients are hidden. For example, with two coefficients bet3 is hidden.
            kefViews.forEachIndexed { index, view ->
                BetUtils.doOnKefOrElse(
                    bet.bets,
                    index,
                    {
                        BetViewBinder.updateBet(view, this)
                    }, {
                        view.root.isVisible = false
                    })
            }
        }, {
            title.isVisible = false
            kefViews.forEach { view ->
                view.root.isVisible = false
            }
        })
}
