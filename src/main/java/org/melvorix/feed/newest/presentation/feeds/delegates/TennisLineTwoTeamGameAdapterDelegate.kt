/*
 * Binds a two-sided tennis line game into a recycler row built with the adapterdelegates4
 * view-binding DSL. TennisLineTwoTeamGameBinder runs once per created holder. It wires the
 * listeners on the three bet views and the two header icons. It then registers
 * TennisLineTwoTeamGameBindAction, which refills the title, both sides, the timer and the bets on
 * every bind. Listeners read the holder's current item at click time, so they need no rewiring
 * after a rebind.
 */
package org.melvorix.feed.newest.presentation.feeds.delegates

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import betviews.bindBet
import bindings.DelegateItemBetBinding
import bindings.TennisLineTwoTeamGameItemBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import models.BetGroups
import models.TennisLineTwoTeamGameUiModel
import models.doOnBetGroups
import models.doOnKefOrElse
import models.getBetAt
import org.melvorix.ui_common.ThemeAttr
import org.melvorix.ui_common.utils.setOnClickListenerDebounced
import org.melvorix.ui_common.viewcomponents.recycler.baseline.ImageManager

/**
 * Fills the header from the current item; the sport icon is looked up by sportId and tinted with
 * the sport title icon color attribute.
 */
private fun AdapterDelegateViewBindingViewHolder<TennisLineTwoTeamGameUiModel, TennisLineTwoTeamGameItemBinding>.setTitleBlock(
    baseLineImageManager: ImageManager
) {
    baseLineImageManager.loadIcon(
        binding.titleLogo,
        item.sportId,
        true,
        ThemeAttr.sportTitleIconColor
    )
    binding.titleText.text = item.title
    binding.favoriteIcon.isSelected = item.isFavorite
    binding.favoriteIcon.isVisible = item.favoriteVisible
    binding.notificationsIcon.isSelected = item.isNotificationOn
    binding.notificationsIcon.isVisible = item.notificationVisible
}

/**
 * Hands both logo views, both image values and the placeholder of the first side to the image
 * manager in one call.
 */
private fun AdapterDelegateViewBindingViewHolder<TennisLineTwoTeamGameUiModel, TennisLineTwoTeamGameItemBinding>.setFirstTeams(
    baseLineImageManager: ImageManager
) {
    baseLineImageManager.loadLogos(
        binding.teamFirstLogoOne,
        binding.teamFirstLogoTwo,
        item.firstTeamImageOne,
        item.firstTeamImageTwo,
        item.firstTeamPlaceholder
    )
    binding.teamFirstName.text = item.firstTeamName
}

private fun AdapterDelegateViewBindingViewHolder<TennisLineTwoTeamGameUiModel, TennisLineTwoTeamGameItemBinding>.setSecondTeams(
    baseLineImageManager: ImageManager
) {
    baseLineImageManager.loadLogos(
        binding.teamSecondLogoOne,
        binding.teamSecondLogoTwo,
        item.secondTeamImageOne,
        item.secondTeamImageTwo,
        item.secondTeamPlaceholder
    )
    binding.teamSecondName.text = item.secondTeamName
}

private fun AdapterDelegateViewBindingViewHolder<TennisLineTwoTeamGameUiModel, TennisLineTwoTeamGameItemBinding>.setTimer() {
    binding.timer.isVisible = item.timerVisible
    binding.timer.setTime(item.timerValue, false)
    binding.infoText.text = item.infoText
}

/**
 * When doOnBetGroups yields a group, shows its title and bets. Otherwise the fallback hides the
 * title and every bet view, so a recycled row keeps no stale odds.
 */
private fun AdapterDelegateViewBindingViewHolder<TennisLineTwoTeamGameUiModel, TennisLineTwoTeamGameItemBinding>.setBets(
    title: TextView,
    kefViews: List<DelegateItemBetBinding>
) {
    item.betGroups.doOnBetGroups({ bet ->
        title.isVisible = true
        title.text = bet.title
        // View i shows bet i. For example, with two bets the third view takes the hide branch.
        kefViews.forEachIndexed { index, view ->
            // Shows the bet at this position, or hides the view when there is none
            bet.bets.doOnKefOrElse(index, {
                view.bindBet(this)
            }, {
                view.root.isVisible = false
            })
        }
    }) {
        title.isVisible = false
        kefViews.forEach { view ->
            view.root.isVisible = false
        }
    }
}

/**
 * Each listener looks up the bet by its view index in the item bound at click time. It does
 * nothing when no bet exists at that index.
 */
private fun AdapterDelegateViewBindingViewHolder<TennisLineTwoTeamGameUiModel, TennisLineTwoTeamGameItemBinding>.setBetListeners(
    kefViews: List<DelegateItemBetBinding>,
    onClickBet: (Long, BetGroups.Group.Bet) -> Unit,
    onLongClickBet: (Long, BetGroups.Group.Bet, Boolean) -> Unit
) {
    kefViews.forEachIndexed { index, delegateItemBetBinding ->
        delegateItemBetBinding.root.setOnClickListenerDebounced {
            item.betGroups.getBetAt(index)?.let {
                onClickBet(item.gameId, it)
            }
        }
        delegateItemBetBinding.root.setOnLongClickListener {
            item.betGroups.getBetAt(index)?.let {
                // The flag is the inverse of isTracked, so a long press on a tracked bet asks to
                // untrack it, and the reverse.
                onLongClickBet(item.gameId, it, it.isTracked.not())
            }
            // Returning true consumes the long press, so no ordinary click follows it.
            return@setOnLongClickListener true
        }
    }
}

/**
 * Favorite passes the game, championship and sport ids; notification passes the game id, the sport
 * id and the title.
 */
private fun AdapterDelegateViewBindingViewHolder<TennisLineTwoTeamGameUiModel, TennisLineTwoTeamGameItemBinding>.setIconsListeners(
    favoriteIcon: View,
    notificationsIcon: View,
    onClickFavorite: (Long, Long, Long) -> Unit,
    onClickNotification: (Long, Long, String) -> Unit
) {
    favoriteIcon.setOnClickListenerDebounced {
        onClickFavorite(item.gameId, item.champId, item.sportId)
    }
    notificationsIcon.setOnClickListenerDebounced {
        onClickNotification(item.gameId, item.sportId, item.title)
    }
}

class TennisLineTwoTeamGameBinder(
    private val onClickBet: (Long, BetGroups.Group.Bet) -> Unit,
    private val onLongClickBet: (Long, BetGroups.Group.Bet, Boolean) -> Unit,
    private val onClickFavorite: (Long, Long, Long) -> Unit,
    private val onClickNotification: (Long, Long, String) -> Unit,
    private val baseLineImageManager: ImageManager,
) : Function1<AdapterDelegateViewBindingViewHolder<TennisLineTwoTeamGameUiModel, TennisLineTwoTeamGameItemBinding>, Unit> {
    override fun invoke(
        delegate: AdapterDelegateViewBindingViewHolder<TennisLineTwoTeamGameUiModel, TennisLineTwoTeamGameItemBinding>
    ) {
        // This order fixes the index mapping shared by setBetListeners and setBets: firstBet is
        // index 0 and thirdBet is index 2.
        val kefViews = listOf(
            delegate.binding.firstBet,
            delegate.binding.secondBet,
            delegate.binding.thirdBet
        )
        with(delegate) {
            setBetListeners(kefViews, onClickBet, onLongClickBet)
            setIconsListeners(
                binding.favoriteIcon,
                binding.notificationsIcon,
                onClickFavorite,
                onClickNotification
            )
            // Registers the action that runs on each bind of this holder; the listeners are
            // already in place by then.
            bind(TennisLineTwoTeamGameBindAction(delegate, baseLineImageManager, kefViews))
        }
    }
}

class TennisLineTwoTeamGameBindAction(
    private val delegate: AdapterDelegateViewBindingViewHolder<TennisLineTwoTeamGameUiModel, TennisLineTwoTeamGameItemBinding>,
    private val baseLineImageManager: ImageManager,
    private val kefViews: List<DelegateItemBetBinding>
) : Function1<List<@JvmSuppressWildcards Any>, Unit> {

    /**
     * Payloads are ignored, so every bind, partial or full, rewrites the whole row.
     */
    override fun invoke(payloads: List<Any>) {
        with(delegate) {
            setTitleBlock(baseLineImageManager)
            setFirstTeams(baseLineImageManager)
            setSecondTeams(baseLineImageManager)
            setTimer()
            setBets(binding.betGroupName, kefViews)
        }
    }
}
