/*
 * Builds the list adapter delegate for a live two-team tennis game row. The row has a header, two
 * teams with logos and names, up to three bet views, scores, a market and a serve marker. Click
 * listeners are attached once when the view holder is created, and they read the holder's current
 * item only when a click happens. The bind block re-applies the item's data each time a row is
 * rebound. Every callback gets identifiers taken from the bound item, such as the game id, so the
 * delegate keeps no state besides the holder's item.
 */
package org.melvorix.feed.newest.presentation.feeds.delegates

import android.view.View
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import betview.bindKef
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.DelegateItemBetBinding
import databinding.TennisLiveTwoTeamGameBinding
import model.BetGroupsModel
import model.TennisLiveTwoTeamGameUiModel
import model.doOnBetsOrElse
import model.doOnKefOrElse
import model.getBetByIndex
import org.melvorix.feed.presentation.delegates.models.ServeUIModel
import org.melvorix.ui_common.ThemeAttr
import org.melvorix.ui_common.utils.debouncedClick
import org.melvorix.ui_common.viewcomponents.recycler.baseline.ImageManager

/**
 * The four callbacks are only invoked from view listeners. The image manager is shared by the
 * header and both team bindings to load the sport icon and the team logos.
 */
fun tennisLiveTwoTeamGameAdapterDelegate(
    onClickBet: (Long, BetGroupsModel.BetGroup.Bet) -> Unit,
    onLongClickBet: (Long, BetGroupsModel.BetGroup.Bet, Boolean) -> Unit,
    onClickFavorite: (Long, Long, Long) -> Unit,
    onClickNotification: (Long, Long, String) -> Unit,
    baseLineImageManager: ImageManager
) = adapterDelegateViewBinding<TennisLiveTwoTeamGameUiModel, Any, TennisLiveTwoTeamGameBinding>(
    { inflater, parent -> TennisLiveTwoTeamGameBinding.inflate(inflater, parent, false) }
) {
    // The position of each view in this list is the index passed to doOnKefOrElse when binding and
    // to getBetByIndex when clicking. Reordering it would make a view show one bet but report
    // another.
    val kefViews = listOf(
        binding.betView1,
        binding.betView2,
        binding.betView3
    )

    // These run outside bind, so listeners are set once per holder rather than on every rebind.
    // They stay correct after recycling because each one reads item when it fires.
    setBetListeners(kefViews, onClickBet, onLongClickBet)
    setIconsListeners(
        binding.favoriteIcon,
        binding.notificationsIcon,
        onClickFavorite,
        onClickNotification
    )
    bind {
        bindHeader(baseLineImageManager)
        bindFirstTeam(baseLineImageManager)
        bindSecondTeam(baseLineImageManager)
        setBets(binding.betGroupName, kefViews)
        bindFirstTeamScore()
        bindMarket()
        bindSecondTeamScore()
        bindServe()
    }
}

/**
 * Every selected and visible flag is written on each bind, whether true or false, so a recycled
 * row never keeps the icon state of the previous game.
 */
private fun AdapterDelegateViewBindingViewHolder<TennisLiveTwoTeamGameUiModel, TennisLiveTwoTeamGameBinding>.bindHeader(
    imageManager: ImageManager
) = with(binding) {
    imageManager.loadSportIcon(
        titleLogo,
        item.sportId,
        true,
        ThemeAttr.sportTitleIconColor
    )
    title.text = item.title
    favoriteIcon.isSelected = item.isFavorite
    favoriteIcon.isVisible = item.isFavoriteVisible
    notificationsIcon.isSelected = item.isNotificationEnabled
    notificationsIcon.isVisible = item.isNotificationVisible
    videoIcon.isVisible = item.isVideoAvailable
    subtitle.text = item.subtitle
}

private fun AdapterDelegateViewBindingViewHolder<TennisLiveTwoTeamGameUiModel, TennisLiveTwoTeamGameBinding>.bindFirstTeam(
    imageManager: ImageManager
) = with(binding) {
    // Each team has two logo views and two URLs plus a placeholder, and the same image manager
    // call handles all five.
    imageManager.loadTeamLogos(
        teamFirstLogoOne,
        teamFirstLogoTwo,
        item.firstTeamLogoUrl1,
        item.firstTeamLogoUrl2,
        item.firstTeamPlaceholder
    )
    teamFirstName.text = item.firstTeamName
}

private fun AdapterDelegateViewBindingViewHolder<TennisLiveTwoTeamGameUiModel, TennisLiveTwoTeamGameBinding>.bindSecondTeam(
    imageManager: ImageManager
) = with(binding) {
    imageManager.loadTeamLogos(
        teamSecondLogoOne,
        teamSecondLogoTwo,
        item.secondTeamLogoUrl1,
        item.secondTeamLogoUrl2,
        item.secondTeamPlaceholder
    )
    teamSecondName.text = item.secondTeamName
}

private fun AdapterDelegateViewBindingViewHolder<TennisLiveTwoTeamGameUiModel, TennisLiveTwoTeamGameBinding>.setBets(
    title: TextView,
    kefViews: List<DelegateItemBetBinding>
) {
    // In the action branch, the title shows the group's title and each view is bound to the entry
    // at its own index or hidden when that index has none. For example, two entries bind views 1
    // and 2 and hide view 3. The orElse branch hides the title and all three views.
    item.bets.doOnBetsOrElse(
        action = { bet ->
            title.isVisible = true
            title.text = bet.title
            kefViews.forEachIndexed { index, kefView ->
                bet.bets.doOnKefOrElse(
                    index = index,
                    action = {
                        kefView.bindKef(this)
                    },
                    orElse = {
                        kefView.root.isGone = true
                    }
                )
            }
        },
        orElse = {
            title.isVisible = false
            kefViews.forEach {
                it.root.isGone = true
            }
        }
    )
}

private fun AdapterDelegateViewBindingViewHolder<TennisLiveTwoTeamGameUiModel, TennisLiveTwoTeamGameBinding>.setBetListeners(
    kefViews: List<DelegateItemBetBinding>,
    onClickBet: (Long, BetGroupsModel.BetGroup.Bet) -> Unit,
    onLongClickBet: (Long, BetGroupsModel.BetGroup.Bet, Boolean) -> Unit
) {
    kefViews.forEachIndexed { index, kefView ->
        kefView.root.debouncedClick {
            // A null result from getBetByIndex, such as an index past the bet list, makes the
            // click do nothing.
            item.bets.getBetByIndex(index)?.let { bet ->
                onClickBet(item.gameId, bet)
            }
        }
        kefView.root.setOnLongClickListener {
            item.bets.getBetByIndex(index)?.let { bet ->
                onLongClickBet(item.gameId, bet, !bet.isSelected)
            }
            // Returning true consumes the long press, so Android does not also deliver a regular
            // click to the same view.
            true
        }
    }
}

private fun AdapterDelegateViewBindingViewHolder<TennisLiveTwoTeamGameUiModel, TennisLiveTwoTeamGameBinding>.setIconsListeners(
    favoriteView: View,
    notificationView: View,
    onClickFavorite: (Long, Long, Long) -> Unit,
    onClickNotification: (Long, Long, String) -> Unit
) {
    favoriteView.debouncedClick {
        // The game, championship and sport ids come from the item bound when the click happens,
        // not when the listener was created.
        onClickFavorite(item.gameId, item.champId, item.sportId)
    }
    notificationView.debouncedClick {
        onClickNotification(item.gameId, item.sportId, item.title)
    }
}

private fun AdapterDelegateViewBindingViewHolder<TennisLiveTwoTeamGameUiModel, TennisLiveTwoTeamGameBinding>.bindFirstTeamScore() {
    val firstTeamScore = binding.firstTeamScore
    item.firstTeamScore
    // Reaching this point always fails.
    throw NullPointerException()
}

private fun AdapterDelegateViewBindingViewHolder<TennisLiveTwoTeamGameUiModel, TennisLiveTwoTeamGameBinding>.bindSecondTeamScore() {
    val secondTeamScore = binding.secondTeamScore
    item.secondTeamScore
    // Reaching this point always fails.
    throw NullPointerException()
}

private fun AdapterDelegateViewBindingViewHolder<TennisLiveTwoTeamGameUiModel, TennisLiveTwoTeamGameBinding>.bindMarket() {
    with(binding) {
        item.markets.firstOrNull()?.let { market ->
            marketName.text = market.name
            market.bets
            // Reaching this point always fails.
            throw NullPointerException()
        }
    }
}

private fun AdapterDelegateViewBindingViewHolder<TennisLiveTwoTeamGameUiModel, TennisLiveTwoTeamGameBinding>.bindServe() =
    with(binding) {
        // Each branch sets both serve markers, so at most one is shown. For example, FIRST_TEAM
        // shows serveFirst and hides serveSecond, and NO_SERVE hides both.
        when (item.serveModel) {
            ServeUIModel.NO_SERVE -> {
                serveFirst.isGone = true
                serveSecond.isGone = true
            }

            ServeUIModel.FIRST_TEAM -> {
                serveFirst.isVisible = true
                serveSecond.isGone = true
            }

            ServeUIModel.SECOND_TEAM -> {
                serveFirst.isGone = true
                serveSecond.isVisible = true
            }
        }
    }
