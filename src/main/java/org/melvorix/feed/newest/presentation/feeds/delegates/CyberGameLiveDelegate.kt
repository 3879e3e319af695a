/*
 * Top-level helpers that wire and fill a live cyber-game row holder, each reading the holder's
 * item and writing into its view binding. The listener helpers look up the item only when a view
 * is tapped, so they stay correct after the holder is rebound. The set helpers overwrite their
 * views from the current item. Bets are matched to views by index through kefAt and doOnKefOrElse,
 * so the order of the view list decides which coefficient each view shows and reports.
 */
package org.melvorix.feed.newest.presentation.feeds.delegates

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import betview.bindKef
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import databinding.CyberGameLiveBinding
import databinding.DelegateItemBetBinding
import model.BetModel
import model.CyberGameLiveItem
import model.doOnBetOrElse
import model.doOnKefOrElse
import model.kefAt
import org.melvorix.ui_common.ThemeAttr
import org.melvorix.ui_common.utils.setOnClick
import org.melvorix.ui_common.viewcomponents.recycler.baseline.ImageManager

/**
 * For the bet view at position i, both tap and long tap look up coefficient i in the bound item's
 * group. If kefAt returns null, no callback is called.
 */
internal fun setBetListeners(
    binding: AdapterDelegateViewBindingViewHolder<CyberGameLiveItem, CyberGameLiveBinding>,
    betViews: List<DelegateItemBetBinding>,
    onClickBet: (Long, BetModel.Group.Kef) -> Unit,
    onLongClickBet: (Long, BetModel.Group.Kef, Boolean) -> Unit,
) {
    betViews.forEachIndexed { index, betView ->
        betView.root.setOnClick {
            binding.item.betGroup.kefAt(index)?.let {
                onClickBet(binding.item.id, it)
            }
        }
        betView.root.setOnLongClickListener {
            binding.item.betGroup.kefAt(index)?.let {
                // The inverse of the current selection is passed as the requested new state. For
                // example, an unselected coefficient sends true.
                onLongClickBet(binding.item.id, it, !it.isSelected)
            }
            // Returning true consumes the long press, even when there is no coefficient, so no
            // plain click fires afterwards.
            true
        }
    }
}

/**
 * When the item's group has a bet, the group title is shown and each view is handled at its own
 * index. Otherwise the title and all bet views are hidden.
 */
internal fun setBets(
    binding: AdapterDelegateViewBindingViewHolder<CyberGameLiveItem, CyberGameLiveBinding>,
    title: TextView,
    betViews: List<DelegateItemBetBinding>,
) = binding.item.betGroup.doOnBetOrElse(
    {
        title.visibility = View.VISIBLE
        title.text = it.title
        // View i is bound to coefficient i when doOnKefOrElse finds one at that index. Otherwise
        // it takes the else branch and is set to GONE.
        betViews.forEachIndexed { index, betView ->
            it.bets.doOnKefOrElse(
                index,
                {
                    betView.bindKef(this)
                },
                {
                    betView.root.visibility = View.GONE
                }
            )
        }
    },
    {
        title.visibility = View.GONE
        betViews.forEach { betView ->
            betView.root.visibility = View.GONE
        }
    }
)

/**
 * Loads team one's logo, with its placeholder, through the image manager and sets the team name.
 * setSecondTeam mirrors this for team two.
 */
internal fun setFirstTeam(
    binding: AdapterDelegateViewBindingViewHolder<CyberGameLiveItem, CyberGameLiveBinding>,
    imageManager: ImageManager,
) = with(binding.binding) {
    binding.item.let {
        imageManager.load(teamFirstLogo, it.teamOneLogoUrl, it.teamOneLogoPlaceholder)
        teamFirstName.text = it.teamOneName
    }
}

/**
 * The favorite callback receives id, champ id and sport id in that order. The notification
 * callback receives id, sport id and title. Both read the item at tap time.
 */
internal fun setIconsListeners(
    binding: AdapterDelegateViewBindingViewHolder<CyberGameLiveItem, CyberGameLiveBinding>,
    favoriteIcon: View,
    notificationsIcon: View,
    onClickFavorite: (Long, Long, Long) -> Unit,
    onClickNotification: (Long, Long, String) -> Unit,
) {
    favoriteIcon.setOnClick {
        onClickFavorite(binding.item.id, binding.item.champId, binding.item.sportId)
    }
    notificationsIcon.setOnClick {
        onClickNotification(binding.item.id, binding.item.sportId, binding.item.title)
    }
}

/**
 * Applies both status values and the status text directly from the item.
 */
internal fun setStatusInfo(
    binding: AdapterDelegateViewBindingViewHolder<CyberGameLiveItem, CyberGameLiveBinding>,
) = with(binding.binding) {
    firstStatus.setStatus(binding.item.firstStatus)
    secondStatus.setStatus(binding.item.secondStatus)
    statusText.text = binding.item.statusText
}

internal fun setSecondTeam(
    binding: AdapterDelegateViewBindingViewHolder<CyberGameLiveItem, CyberGameLiveBinding>,
    imageManager: ImageManager,
) = with(binding.binding) {
    binding.item.let {
        imageManager.load(teamSecondLogo, it.teamTwoLogoUrl, it.teamTwoLogoPlaceholder)
        teamSecondName.text = it.teamTwoName
    }
}

internal fun setTimer(
    binding: AdapterDelegateViewBindingViewHolder<CyberGameLiveItem, CyberGameLiveBinding>,
) = with(binding.binding) {
    timer.isVisible = binding.item.isTimerVisible
    // The time is set even when the timer is hidden, so a hidden timer still holds the bound
    // item's value.
    timer.setTime(binding.item.timerTime, false)
    timerTitle.text = binding.item.timerText
}

/**
 * Loads the sport icon, tinted by the sportTitleIconColor theme attribute, and sets the title.
 * isSelected carries the favorite and notification state, and isVisible hides either icon when the
 * item says it should not be shown.
 */
internal fun setTitle(
    binding: AdapterDelegateViewBindingViewHolder<CyberGameLiveItem, CyberGameLiveBinding>,
    imageManager: ImageManager,
) = with(binding.binding) {
    binding.item.let {
        imageManager.loadSportIcon(
            titleLogo,
            it.sportId,
            true,
            ThemeAttr.sportTitleIconColor
        )

        title.text = it.title

        favoriteIcon.isSelected = it.isFavorite
        favoriteIcon.isVisible = it.isFavoriteVisible

        notificationsIcon.isSelected = it.isNotificationSelected
        notificationsIcon.isVisible = it.isNotificationVisible
    }
}
