/*
 * Renders one live two-team game row for a RecyclerView through the adapterdelegates view-binding
 * DSL. Click listeners are attached once per view holder and read `item` only when tapped, so they
 * always act on whichever model is currently bound. Each bind refreshes the title, button states,
 * extras text and bet group in turn. The three bet views in `kefViews` are shared by listener
 * setup and binding, and their list position is the bet index both use.
 */
package org.melvorix.feed.newest.presentation.feeds.delegates

import androidx.core.view.isVisible
import binders.BetItemBinder
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.melvorix.ui_core.utils.rtl_utils.BidiUtils
import databinding.DelegateItemBetBinding
import databinding.TwoTeamLiveGameItemBinding
import models.BetGroupState
import models.BetGroupUtils
import models.TwoTeamLiveGameUiModel
import org.melvorix.ui_common.ThemeAttr
import org.melvorix.ui_common.utils.setOnDebouncedClickListener
import org.melvorix.ui_common.viewcomponents.recycler.baseline.ImageManager

fun twoTeamLiveAdapterDelegate(
    onClickBet: (Long, BetGroupState.Content.Bet) -> Unit,
    onLongClickBet: (Long, BetGroupState.Content.Bet, Boolean) -> Unit,
    onClickFavorite: (Long, Long, Long) -> Unit,
    onClickVideo: (TwoTeamLiveGameUiModel) -> Unit,
    onClickNotification: (Long, Long, String) -> Unit,
    baseLineImageManager: ImageManager,
) = adapterDelegateViewBinding<TwoTeamLiveGameUiModel, Any, TwoTeamLiveGameItemBinding>(
    { inflater, parent -> TwoTeamLiveGameItemBinding.inflate(inflater, parent, false) }
) {
    // Order matters: betOne, betTwo and betThree map to bet indexes 0, 1 and 2 in both click
    // lookup and binding.
    val kefViews = listOf(binding.betOne, binding.betTwo, binding.betThree)
    initKefListeners(kefViews, onClickBet, onLongClickBet)
    // Set up outside `bind`, so listeners are registered once per holder rather than on every
    // rebind.
    initButtonsListeners(onClickFavorite, onClickVideo, onClickNotification)
    bind {
        bindTitle(baseLineImageManager)
        bindButtonsState()
        bindExtras(baseLineImageManager)
        bindBetGroup(kefViews)
    }
}

/**
 * Example: Content with two bets binds betOne and betTwo and hides betThree; any bets past the
 * third are ignored.
 */
private fun AdapterDelegateViewBindingViewHolder<TwoTeamLiveGameUiModel, TwoTeamLiveGameItemBinding>.bindBetGroup(kefViews: List<DelegateItemBetBinding>) {
    val binding = this.binding
    when (val state = item.betGroupState) {
        is BetGroupState.Empty -> {
            // Empty hides the group name and all three bet views.
            binding.txtBetGroupName.isVisible = false
            binding.betOne.root.isVisible = false
            binding.betTwo.root.isVisible = false
            binding.betThree.root.isVisible = false
        }

        is BetGroupState.Content -> {
            binding.txtBetGroupName.isVisible = true
            binding.txtBetGroupName.text = state.title
            kefViews.forEachIndexed { index, betBinding ->
                state.bets.getOrNull(index)
                    ?.let { bet -> BetItemBinder.bind(betBinding, bet) }
                    ?: let { betBinding.root.isVisible = false }
            }
        }
    }
}

/**
 * Each lambda reads `item` at click time, so a recycled holder sends the ids of the game bound
 * now.
 */
private fun AdapterDelegateViewBindingViewHolder<TwoTeamLiveGameUiModel, TwoTeamLiveGameItemBinding>.initButtonsListeners(
    onClickFavorite: (Long, Long, Long) -> Unit,
    onClickVideo: (TwoTeamLiveGameUiModel) -> Unit,
    onClickNotification: (Long, Long, String) -> Unit,
) {
    binding.btnVideo.setOnDebouncedClickListener { onClickVideo(item) }
    binding.btnFavorite.setOnDebouncedClickListener { onClickFavorite(item.gameId, item.champId, item.sportId) }
    binding.btnNotification.setOnDebouncedClickListener { onClickNotification(item.gameId, item.sportId, item.title) }
}

private fun AdapterDelegateViewBindingViewHolder<TwoTeamLiveGameUiModel, TwoTeamLiveGameItemBinding>.bindButtonsState() {
    binding.btnVideo.isVisible = item.isVideo
    binding.btnFavorite.isSelected = item.isFavorite
    binding.btnFavorite.isVisible = item.isFavoriteVisible
    binding.btnNotification.isSelected = item.isNotified
    // Applied before the type check below, so that check overrides this flag.
    binding.btnNotification.isVisible = item.isNotificationVisible
    // Type 40 never shows the notification button
    if (item.notificationType == 40L) binding.btnNotification.isVisible = false
}

private fun AdapterDelegateViewBindingViewHolder<TwoTeamLiveGameUiModel, TwoTeamLiveGameItemBinding>.bindTitle(
    imageManager: ImageManager
) {
    imageManager.loadSportIcon(binding.titleLogo, item.sportId, true, ThemeAttr.sportTitleIconColor)
    binding.title.text = item.title
    BidiUtils.correct(binding.title)
}

private fun AdapterDelegateViewBindingViewHolder<TwoTeamLiveGameUiModel, TwoTeamLiveGameItemBinding>.initKefListeners(
    kefViews: List<DelegateItemBetBinding>,
    onClickBet: (Long, BetGroupState.Content.Bet) -> Unit,
    onLongClickBet: (Long, BetGroupState.Content.Bet, Boolean) -> Unit,
) {
    kefViews.forEachIndexed { index, delegateItemBetBinding ->
        delegateItemBetBinding.root.setOnDebouncedClickListener {
            // `betAt` looks up the bet at this view's index in the current state; a null result
            // makes the tap do nothing.
            BetGroupUtils.betAt(item.betGroupState, index)?.let { bet ->
                onClickBet(item.gameId, bet)
            }
        }
        delegateItemBetBinding.root.setOnLongClickListener {
            // The third argument is the inverse of the bet's current `isSelected`.
            BetGroupUtils.betAt(item.betGroupState, index)?.let { bet ->
                onLongClickBet(item.gameId, bet, !bet.isSelected)
            }
            // Returning true marks the long press as consumed, even when no bet exists at this
            // index.
            true
        }
    }
}

private fun AdapterDelegateViewBindingViewHolder<TwoTeamLiveGameUiModel, TwoTeamLiveGameItemBinding>.bindExtras(
    imageManager: ImageManager,
) {
    // Extras text is copied straight from the model on every bind.
    binding.extras.text = item.extras
}
