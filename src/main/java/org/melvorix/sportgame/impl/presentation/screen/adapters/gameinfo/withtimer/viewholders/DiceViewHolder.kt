/*
 * Renders a dice match row in a game info list through an AdapterDelegates view-binding delegate.
 * diceDelegate inflates DiceBinding and, once per view holder, creates two DiceHandAdapter
 * instances and a spacing decoration. Its bind block either does a full bind through bindItem or
 * applies partial updates through bindPayloads. Both paths use the same pair of hand adapters, so
 * a hand payload updates the list that bindItem attached to that side.
 */
package org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.withtimer.viewholders

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.DiceBinding
import models.DiceItem
import models.DicePayload
import models.GameInfoItem
import org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.dice.DiceHandAdapter
import org.melvorix.ui_common.utils.applyText
import org.melvorix.ui_common.viewcomponents.recycler.decorators.SpacingItemDecoration
import resources.Dimens

/**
 * Updates only the views a single DicePayload concerns and leaves the rest of the row as it is.
 * The adapters passed in must be the ones bindItem attached, or hand updates go to a list that is
 * not shown.
 */
fun AdapterDelegateViewBindingViewHolder<DiceItem, DiceBinding>.bindPayloads(
    payload: DicePayload,
    playerOneHandAdapter: DiceHandAdapter,
    playerTwoHandAdapter: DiceHandAdapter
) {
    with(binding) {
        when (payload) {
            is DicePayload.PlayerOneAlpha -> {
                // Fades the whole player one group together, the same five views that bindItem
                // fades for this side.
                tvPlayerOneName.alpha = payload.alpha
                rvDicePlayerOneHand.alpha = payload.alpha
                tvPlayerOneTotalScoreValue.alpha = payload.alpha
                tvDicePlayerOneIsLuckyIcon.alpha = payload.alpha
                ivDicePlayerOneIsServeIcon.alpha = payload.alpha
            }
            is DicePayload.PlayerTwoAlpha -> {
                // The player two group mirrors player one, so the two paths stay consistent when
                // views are added.
                tvPlayerTwoName.alpha = payload.alpha
                rvDicePlayerTwoHand.alpha = payload.alpha
                tvPlayerTwoTotalScoreValue.alpha = payload.alpha
                tvDicePlayerTwoIsLuckyIcon.alpha = payload.alpha
                tvDicePlayerTwoIsServeIcon.alpha = payload.alpha
            }
            is DicePayload.MatchDescription -> tvMatchDescription.applyText(payload.description)
            is DicePayload.PlayerOneHand -> playerOneHandAdapter.setItems(payload.dice)
            is DicePayload.PlayerTwoHand -> playerTwoHandAdapter.setItems(payload.dice)
            is DicePayload.PlayerOneScore -> tvPlayerOneTotalScoreValue.applyText(payload.score)
            is DicePayload.PlayerTwoScore -> tvPlayerTwoTotalScoreValue.applyText(payload.score)
            is DicePayload.Backgrounds -> {
                ivDicePlayerOne.setBackgroundResource(payload.playerOneBackground)
                ivDicePlayerTwo.setBackgroundResource(payload.playerTwoBackground)
            }
        }
    }
}

/**
 * Full bind from the current item: sets text, alpha and backgrounds for both sides, then attaches
 * the hand lists and fills them.
 */
fun AdapterDelegateViewBindingViewHolder<DiceItem, DiceBinding>.bindItem(
    playerOneHandAdapter: DiceHandAdapter,
    playerTwoHandAdapter: DiceHandAdapter,
    itemDecoration: SpacingItemDecoration
) {
    with(binding) {
        tvMatchDescription.applyText(item.description)

        tvPlayerOneName.applyText(item.playerOneName)
        tvPlayerOneName.alpha = item.playerOneAlpha
        tvPlayerOneTotalScoreValue.applyText(item.playerOneScore)
        tvPlayerOneTotalScoreValue.alpha = item.playerOneAlpha
        tvDicePlayerOneIsLuckyIcon.alpha = item.playerOneAlpha
        ivDicePlayerOneIsServeIcon.alpha = item.playerOneAlpha

        tvPlayerTwoName.applyText(item.playerTwoName)
        tvPlayerTwoName.alpha = item.playerTwoAlpha
        tvPlayerTwoTotalScoreValue.applyText(item.playerTwoScore)
        tvPlayerTwoTotalScoreValue.alpha = item.playerTwoAlpha
        tvDicePlayerTwoIsLuckyIcon.alpha = item.playerTwoAlpha
        tvDicePlayerTwoIsServeIcon.alpha = item.playerTwoAlpha

        ivDicePlayerOne.setBackgroundResource(item.playerOneBackground)
        ivDicePlayerTwo.setBackgroundResource(item.playerTwoBackground)

        rvDicePlayerOneHand.adapter = playerOneHandAdapter
        // A recycled holder is bound many times, and without this check each bind would add
        // another copy of the decoration and stack the spacing.
        if (rvDicePlayerOneHand.itemDecorationCount == 0) rvDicePlayerOneHand.addItemDecoration(itemDecoration)
        rvDicePlayerOneHand.alpha = item.playerOneAlpha
        rvDicePlayerTwoHand.adapter = playerTwoHandAdapter
        if (rvDicePlayerTwoHand.itemDecorationCount == 0) rvDicePlayerTwoHand.addItemDecoration(itemDecoration)
        rvDicePlayerTwoHand.alpha = item.playerTwoAlpha

        // Filling after the adapter is attached means the RecyclerView already observes the
        // adapter when items arrive.
        playerOneHandAdapter.setItems(item.playerOneDice)
        playerTwoHandAdapter.setItems(item.playerTwoDice)
    }
}

fun diceDelegate() = adapterDelegateViewBinding<DiceItem, GameInfoItem, DiceBinding>(
    viewBinding = { layoutInflater, parent ->
        DiceBinding.inflate(layoutInflater, parent, false)
    }
) {
    // These are created once per view holder and reused for every item bound to it.
    val playerOneHandAdapter = DiceHandAdapter()
    val playerTwoHandAdapter = DiceHandAdapter()

    // Converts the space_8 dimension to whole pixels before passing it to the decoration.
    val divider = context.resources.getDimensionPixelSize(Dimens.space_8)
    val decoration = SpacingItemDecoration(divider, between = divider, orientation = 1)

    // Each payload is a set of payload lists; no payloads at all means a full bind.
    bind { payloadList ->
        payloadList
            .map { it as Set<List<*>> }
            .flatten().toSet()
            .also {
                // For example, payloads [{[MatchDescription, PlayerOneScore]}] flatten to one list
                // whose two DicePayloads are applied in order. Elements that are not DicePayload
                // are dropped by filterIsInstance. An empty payload list triggers a full bindItem
                // instead.
                if (it.isEmpty()) bindItem(playerOneHandAdapter, playerTwoHandAdapter, decoration) else it
                    .forEach { payloads ->
                        payloads.filterIsInstance<DicePayload>()
                            .forEach { payload -> bindPayloads(payload, playerOneHandAdapter, playerTwoHandAdapter) }
                    }
            }
    }
}
