/*
 * Builds the list delegate that shows a SekaItem: a match description, two player names and two
 * horizontal card hands, each hand in its own nested list driven by its own HandAdapter.
 * sekaDelegate creates both hand adapters and one shared spacing decoration per view holder, then
 * sends each bind through bindWithListPayloads, either to bindAll or to bindPayload. Payload
 * updates to the hands show on screen only after bindAll has attached the adapters to the nested
 * lists.
 */
package org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.withtimer.viewholders

import androidx.recyclerview.widget.RecyclerView
import cards.HandAdapter
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.SekaItemBinding
import models.GameInfoItem
import models.SekaItem
import models.SekaPayload
import org.melvorix.ui_common.utils.TextViewUtils
import org.melvorix.ui_common.utils.bindWithListPayloads
import org.melvorix.ui_common.viewcomponents.recycler.decorators.SpacingItemDecoration
import resources.R

fun AdapterDelegateViewBindingViewHolder<SekaItem, SekaItemBinding>.bindPayload(
    payload: SekaPayload,
    playerOneHandAdapter: HandAdapter,
    playerTwoHandAdapter: HandAdapter,
) {
    // Only the description and the two hands can change here; the player names are set only by a
    // full bind.
    when (payload) {
        is SekaPayload.MatchDescription -> TextViewUtils.setTextOrHide(binding.tvMatchDescription, payload.description)
        is SekaPayload.PlayerOneHand -> playerOneHandAdapter.setItems(payload.cards)
        is SekaPayload.PlayerTwoHand -> playerTwoHandAdapter.setItems(payload.cards)
    }
}

fun AdapterDelegateViewBindingViewHolder<SekaItem, SekaItemBinding>.bindAll(
    playerOneHandAdapter: HandAdapter,
    playerTwoHandAdapter: HandAdapter,
    itemDecoration: SpacingItemDecoration
) {
    TextViewUtils.setTextOrHide(binding.tvMatchDescription, item.description)
    TextViewUtils.setTextOrHide(binding.tvPlayerOneName, item.playerOneName)
    TextViewUtils.setTextOrHide(binding.tvPlayerTwoName, item.playerTwoName)
    with(binding) {
        rvPlayerOneHand.adapter = playerOneHandAdapter
        // The holder is rebound many times, so this check stops the same decoration from being
        // added again and the spacing from growing with each rebind.
        if (rvPlayerOneHand.itemDecorationCount == 0) rvPlayerOneHand.addItemDecoration(itemDecoration)
        rvPlayerTwoHand.adapter = playerTwoHandAdapter
        // Both hand lists share the one decoration instance made in sekaDelegate.
        if (rvPlayerTwoHand.itemDecorationCount == 0) rvPlayerTwoHand.addItemDecoration(itemDecoration)
    }
    // The hands are filled after the adapters are attached, so the nested lists show the new
    // cards.
    playerOneHandAdapter.setItems(item.playerOneHand)
    playerTwoHandAdapter.setItems(item.playerTwoHand)
}

fun sekaDelegate(): AdapterDelegate<List<GameInfoItem>> {
    // The block runs once per created view holder, so each holder keeps its own adapters and
    // decoration across rebinds, with the spacing dimensions read in pixels.
    return adapterDelegateViewBinding<SekaItem, GameInfoItem, SekaItemBinding>(
        viewBinding = { layoutInflater, root ->
            SekaItemBinding.inflate(
                layoutInflater,
                root,
                false
            )
        },
        block = {
            val playerOneHandAdapter = HandAdapter()
            val playerTwoHandAdapter = HandAdapter()
            val decor = SpacingItemDecoration(
                top = context.resources.getDimensionPixelSize(R.dimen.space_8),
                start = context.resources.getDimensionPixelSize(R.dimen.space_16),
                between = context.resources.getDimensionPixelSize(R.dimen.space_8),
                bottom = context.resources.getDimensionPixelSize(R.dimen.space_8),
                orientation = RecyclerView.HORIZONTAL,
            )
            // Full bind when there are no payloads, otherwise only the changed parts
            bindWithListPayloads<SekaPayload>(
                { bindAll(playerOneHandAdapter, playerTwoHandAdapter, decor) },
                { payload -> bindPayload(payload, playerOneHandAdapter, playerTwoHandAdapter) }
            )
        }
    )
}
