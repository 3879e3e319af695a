/*
 * Builds an AdapterDelegates entry that renders GameInfoReviewItem.PlayerEventItem rows in one of
 * two layouts inside one ItemEventBinding, chosen by item.isOneTeam. Each bind fills only the
 * chosen layout through the matching private extension, then sets the time and divider views and
 * toggles the visibility groups so only that layout's widgets show. Clicks on player or assistant
 * photos pass an id and shirt number to the shared playerClickListener.
 */
package org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.review.viewholders

import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.ItemEventBinding
import model.GameInfoReviewItem
import org.melvorix.ui_common.providers.ImageUtilitiesProvider
import org.melvorix.ui_common.utils.applyText
import org.melvorix.ui_common.utils.onClick

/**
 * The inflate lambda passes false for attachToParent because the RecyclerView attaches the row
 * itself.
 */
fun eventAdapterDelegate(
    imageUtilitiesProvider: ImageUtilitiesProvider,
    playerClickListener: (playerId: String, playerNumber: Int) -> Unit
) = adapterDelegateViewBinding<GameInfoReviewItem.PlayerEventItem, GameInfoReviewItem, ItemEventBinding>(
    { layoutInflater, parent -> ItemEventBinding.inflate(layoutInflater, parent, false) }
) {
    bind {
        // Only one layout's widgets are written per bind, so the other set keeps data from an
        // earlier item; the visibility toggles below hide it.
        if (item.isOneTeam) {
            setOneTeamContent(imageUtilitiesProvider, playerClickListener)
        } else {
            setTwoTeamContent(imageUtilitiesProvider, playerClickListener)
        }

        with(binding) {
            tvTimeEvent.applyText(item.time)
            tvAdditionalTime.isVisible = item.hasAdditionalTime
            tvAdditionalTime.applyText(item.additionalTime)
            gOneTeamCommon.isVisible = item.isOneTeam
            // Example: isOneTeam true and hasAssistant false shows only gOneTeamCommon, while both
            // assistant groups and gTwoTeamCommon are hidden.
            gOneTeamAssistant.isVisible = item.isOneTeam && item.hasAssistant
            gTwoTeamCommon.isVisible = item.isOneTeam.not()
            gTwoTeamAssistant.isVisible = item.isOneTeam.not() && item.hasAssistant
            vTopDivider.isVisible = item.topDividerVisible
            vBottomDivider.isVisible = item.bottomDividerVisible
        }
    }
}

/**
 * Writes the one-team icon, player name and photo, and the assistant's name and photo when
 * present, with click handlers for each photo.
 */
private fun AdapterDelegateViewBindingViewHolder<GameInfoReviewItem.PlayerEventItem, ItemEventBinding>.setOneTeamContent(
    imageUtilitiesProvider: ImageUtilitiesProvider,
    playerClickListener: (playerId: String, playerNumber: Int) -> Unit
) {
    with(item) {
        binding.ivOneTeamEventIcon.setImageResource(iconRes)
        with(binding.ivOneTeamCommonPlayer) {
            // The lambda takes the current item as its receiver, so a click reports that bound
            // item's playerId and playerNumber.
            onClick { playerClickListener(playerId, playerNumber) }
        }
        binding.tvOneTeamCommonPlayerName.applyText(playerName)
        imageUtilitiesProvider.loadImage(
            binding.ivOneTeamCommonPlayer, playerImage, placeholder = placeholder
        )
        // When there is no assistant, these widgets are left as they were, and gOneTeamAssistant
        // is hidden in bind.
        if (hasAssistant) {
            with(binding.ivOneTeamAssistantPlayer) {
                onClick { playerClickListener(assistantId, assistantNumber) }
            }
            binding.tvOneTeamAssistantPlayerName.applyText(assistantName)
            imageUtilitiesProvider.loadImage(
                binding.ivOneTeamAssistantPlayer,
                assistantImage,
                placeholder = assistantPlaceholder
            )
        }
    }
}

/**
 * Mirrors setOneTeamContent on the two-team widgets, reading the same item fields.
 */
private fun AdapterDelegateViewBindingViewHolder<GameInfoReviewItem.PlayerEventItem, ItemEventBinding>.setTwoTeamContent(
    imageUtilitiesProvider: ImageUtilitiesProvider,
    onItemClickListener: (playerId: String, playerNumber: Int) -> Unit
) {
    with(item) {
        binding.ivTwoTeamEventIcon.setImageResource(iconRes)
        with(binding.ivTwoTeamCommonPlayer) {
            onClick { onItemClickListener(playerId, playerNumber) }
        }
        binding.tvTwoTeamCommonPlayerName.applyText(playerName)
        imageUtilitiesProvider.loadImage(
            binding.ivTwoTeamCommonPlayer,
            playerImage,
            placeholder = placeholder
        )
        if (hasAssistant) {
            with(binding.ivTwoTeamAssistantPlayer) {
                onClick { onItemClickListener(assistantId, assistantNumber) }
            }
            binding.tvTwoTeamAssistantPlayerName.applyText(assistantName)
            imageUtilitiesProvider.loadImage(
                binding.ivTwoTeamAssistantPlayer,
                assistantImage,
                placeholder = assistantPlaceholder
            )
        }
    }
}
