/*
 * Builds a list adapter delegate that draws one SingleTeamWithBetsItem: team titles, the
 * notification, video and favorite icons, a timer and up to three coefficient views. Click
 * listeners are attached once, when the view holder is created. They read `item` only when tapped,
 * so they act on whatever item was bound last. The bind block then refreshes every visual part on
 * each bind. One list of three kef view bindings is shared by the listener setup and initBet, and
 * both look up a kef by the view's position in that list.
 */
package org.melvorix.feed.newest.presentation.feeds.delegates

import android.widget.LinearLayout
import androidx.core.view.isVisible
import binders.bindKef
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.DelegateItemBetBinding
import databinding.SingleTeamWithBetsBinding
import model.BetModel
import model.SingleTeamWithBetsItem
import model.doOnBetOrElse
import model.doOnKefOrElse
import model.getKefOrNull
import org.melvorix.ui_common.utils.dp
import org.melvorix.ui_common.utils.setClickListener

fun singleTeamWithBetsDelegate(
    onClickFavorite: (gameId: Long, sportId: Long, championId: Long) -> Unit,
    onClickVideo: (SingleTeamWithBetsItem) -> Unit,
    onClickNotification: (gameId: Long, championId: Long, title: String) -> Unit,
    onClickBet: (Long, BetModel.Bet.Kef) -> Unit,
    onLongClickBet: (gameId: Long, kef: BetModel.Bet.Kef, isAdd: Boolean) -> Unit
) = adapterDelegateViewBinding<SingleTeamWithBetsItem, Any, SingleTeamWithBetsBinding>(
    { inflate, parent -> SingleTeamWithBetsBinding.inflate(inflate, parent, false) }
) {
    // The order sets the index: kefView1 is index 0 and kefView3 is index 2.
    val kefViews: List<DelegateItemBetBinding> =
        listOf(
            binding.kefView1,
            binding.kefView2,
            binding.kefView3
        )
    // These run once per view holder, not per bind, so they must never capture item fields
    // directly.
    initButtonsListeners(onClickFavorite, onClickVideo, onClickNotification)
    initKefListeners(kefViews, onClickBet, onLongClickBet)
    bind {
        with(binding) {
            bindIndicators()
            bindTitles()
            initBet(kefViews)
            bindTimer()
        }
    }
}

/**
 * With a bet, shows its title and passes each view to doOnKefOrElse with the view's index. The
 * else branch hides a view that has no kef at that index. Without a bet, the title and all three
 * views are hidden.
 */
private fun AdapterDelegateViewBindingViewHolder<SingleTeamWithBetsItem, SingleTeamWithBetsBinding>.initBet(
    viewsKef: List<DelegateItemBetBinding>
) = with(binding) {
    item.betModel.doOnBetOrElse(block = { bet ->
        textViewTitleKef.isVisible = true
        textViewTitleKef.text = bet.title
        viewsKef.forEachIndexed { index, view ->
            bet.kefs.doOnKefOrElse(index, {
                bindKef(view, this)
            }, {
                view.root.isVisible = false
            })
        }
    }, {
        // Visibility is set in both branches because a recycled view may still show the previous
        // item's bet.
        textViewTitleKef.isVisible = false
        viewsKef.forEach { view ->
            view.root.isVisible = false
        }
    })
}

private fun AdapterDelegateViewBindingViewHolder<SingleTeamWithBetsItem, SingleTeamWithBetsBinding>.initButtonsListeners(
    onClickFavorite: (gameId: Long, sportId: Long, championId: Long) -> Unit,
    onClickVideo: (SingleTeamWithBetsItem) -> Unit,
    onClickNotification: (gameId: Long, championId: Long, title: String) -> Unit
) = with(binding) {
    imageViewVideo.setClickListener {
        onClickVideo.invoke(item)
    }

    imageViewFavorite.setClickListener {
        onClickFavorite(item.gameId, item.sportId, item.championId)
    }

    imageViewNotification.setClickListener {
        onClickNotification(item.gameId, item.championId, item.notificationTitle)
    }
}

/**
 * The margin is reassigned on every bind so a recycled view never keeps the spacing of an earlier
 * item: 0 when live, 8dp otherwise.
 */
private fun AdapterDelegateViewBindingViewHolder<SingleTeamWithBetsItem, SingleTeamWithBetsBinding>.bindTitles() =
    with(binding) {
        titleFirst.text = item.firstTeamName
        titleSecond.text = item.secondTeamName
        (titleSecond.layoutParams as LinearLayout.LayoutParams).topMargin =
            if (item.isLive) 0 else 8.dp
    }


/**
 * A click sends the kef at the view's index. A long click sends isAdd as the opposite of the kef's
 * current selection, so long-pressing a selected kef asks for removal. If there is no kef at that
 * index, nothing is sent.
 */
private fun AdapterDelegateViewBindingViewHolder<SingleTeamWithBetsItem, SingleTeamWithBetsBinding>.initKefListeners(
    kefViews: List<DelegateItemBetBinding>,
    onClickBet: (Long, BetModel.Bet.Kef) -> Unit,
    onLongClickBet: (gameId: Long, kef: BetModel.Bet.Kef, isAdd: Boolean) -> Unit
) {
    kefViews.forEachIndexed { index, delegateItemBetBinding ->
        with(delegateItemBetBinding) {
            root.setClickListener {
                item.betModel.getKefOrNull(index)?.let {
                    onClickBet(item.gameId, it)
                }
            }
            root.setOnLongClickListener {
                item.betModel.getKefOrNull(index)?.let {
                    onLongClickBet(item.gameId, it, !it.isSelected)
                }
                // Returning true consumes the long press, so the plain click listener does not
                // fire as well.
                true
            }
        }
    }
}

private fun AdapterDelegateViewBindingViewHolder<SingleTeamWithBetsItem, SingleTeamWithBetsBinding>.bindIndicators() {
    binding.apply {
        imageViewNotification.isVisible = item.isNotificationVisible
        imageViewNotification.isSelected = item.isNotificationSelected

        imageViewVideo.isVisible = item.isVideoVisible

        imageViewFavorite.isVisible = item.isFavoriteVisible
        imageViewFavorite.isSelected = item.isFavoriteSelected
    }
}

/**
 * The timer is visible only for live items and counts down from item.timeMs. It is stopped for
 * other items so a recycled view does not keep ticking for a previous live game.
 */
private fun AdapterDelegateViewBindingViewHolder<SingleTeamWithBetsItem, SingleTeamWithBetsBinding>.bindTimer() {
    binding.timerView.apply {
        isVisible = item.isLive
        setCountDown(true)
        setStartTimeMs(item.timeMs)
        if (item.isLive){
            startTimer()
        } else {
            stopTimer()
        }
    }
}
