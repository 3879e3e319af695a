/*
 * Renders a BattleshipGameItem as one row in a list of GameInfoItem using view binding. The bind
 * block chooses between two paths: with no payloads it refreshes every view from the item, and
 * otherwise it applies only the BattleshipPayload changes it receives. Each player's alpha also
 * dims the opposite player's board, and both paths follow that same pairing.
 */
package org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.withtimer.viewholders

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.BattleshipBinding
import models.BattleshipGameItem
import models.BattleshipPayload
import models.GameInfoItem
import org.melvorix.ui_common.utils.TextViewUtils

/**
 * Covers the cast of each payload to Set<List<Any>>; a payload of any other shape throws
 * ClassCastException during bind.
 */
@Suppress("UNCHECKED_CAST")
fun battleshipDelegate(): AdapterDelegate<List<GameInfoItem>> =
    adapterDelegateViewBinding<BattleshipGameItem, GameInfoItem, BattleshipBinding>({ layoutInflater, parent ->
        BattleshipBinding.inflate(layoutInflater, parent, false)
    }) {
        bind { payloads ->
            // Each payload is a set of payload lists; none at all means a full rebind.
            payloads
                .map { it as Set<List<Any>> }
                .flatten()
                .toSet()
                .let { processedPayloads ->
                    if (processedPayloads.isEmpty()) {
                        bindAllViews()
                    } else {
                        // Because the lists are merged into one set, an identical list sent in two
                        // payloads is applied once. Entries that are not BattleshipPayload are
                        // skipped without error.
                        processedPayloads.forEach { payload ->
                            payload.mapNotNull { it as? BattleshipPayload }.forEach { applyPayloadChange(it) }
                        }
                    }
                }
        }
    }

/**
 * Resets every view from the current item, so nothing left over from a previously bound item stays
 * visible.
 */
private fun AdapterDelegateViewBindingViewHolder<BattleshipGameItem, BattleshipBinding>.bindAllViews() {
    TextViewUtils.setTextOrHide(binding.tvMatchDescription, item.matchDescription)

    TextViewUtils.setTextOrHide(binding.tvPlayerOneName, item.playerOneName)
    binding.tvPlayerOneName.alpha = item.playerOneAlpha

    TextViewUtils.setTextOrHide(binding.tvPlayerTwoName, item.playerTwoName)
    binding.tvPlayerTwoName.alpha = item.playerTwoAlpha

    TextViewUtils.setTextOrHide(binding.tvPlayerOneScore, item.playerOneScore)
    binding.tvPlayerOneScore.alpha = item.playerOneAlpha

    TextViewUtils.setTextOrHide(binding.tvPlayerTwoScore, item.playerTwoScore)
    binding.tvPlayerTwoScore.alpha = item.playerTwoAlpha

    // The boards are crossed on purpose: if playerTwoAlpha is 0.5, playerOneBoard is drawn at 0.5.
    // Keep this pairing in line with the alpha branches of applyPayloadChange.
    binding.playerOneBoard.alpha = item.playerTwoAlpha
    binding.playerTwoBoard.alpha = item.playerOneAlpha

    // The values are drawable resource ids, not colours.
    binding.tvPlayerOneScore.setBackgroundResource(item.playerOneScoreBackground)
    binding.tvPlayerTwoScore.setBackgroundResource(item.playerTwoScoreBackground)

    with(binding) {
        // setData passes ships and shots together, whereas payload updates change them one at a
        // time.
        playerOneBoard.setData(item.playerOneShips, item.playerOneShots)
        playerTwoBoard.setData(item.playerTwoShips, item.playerTwoShots)
    }
}

/**
 * Each branch touches only the views tied to one changed field, so the other fields keep their
 * current state.
 */
private fun AdapterDelegateViewBindingViewHolder<BattleshipGameItem, BattleshipBinding>.applyPayloadChange(item: BattleshipPayload) =
    with(binding) {
        when (item) {
            is BattleshipPayload.MatchDescription ->
                TextViewUtils.setTextOrHide(tvMatchDescription, item.value)

            is BattleshipPayload.PlayerOneScore ->
                TextViewUtils.setTextOrHide(tvPlayerOneScore, item.value)

            is BattleshipPayload.PlayerTwoScore ->
                TextViewUtils.setTextOrHide(tvPlayerTwoScore, item.value)

            is BattleshipPayload.PlayerOneAlpha -> {
                // Player one's alpha dims their name and score and player two's board, matching
                // the crossed mapping in bindAllViews.
                tvPlayerOneName.alpha = item.value
                tvPlayerOneScore.alpha = item.value
                playerTwoBoard.alpha = item.value
            }

            is BattleshipPayload.PlayerTwoAlpha -> {
                tvPlayerTwoName.alpha = item.value
                tvPlayerTwoScore.alpha = item.value
                playerOneBoard.alpha = item.value
            }

            is BattleshipPayload.PlayerOneScoreBackground ->
                tvPlayerOneScore.setBackgroundResource(item.value)

            is BattleshipPayload.PlayerTwoScoreBackground ->
                tvPlayerTwoScore.setBackgroundResource(item.value)

            is BattleshipPayload.PlayerOneShips -> playerOneBoard.setShipModelList(item.value)

            is BattleshipPayload.PlayerTwoShips -> playerTwoBoard.setShipModelList(item.value)

            is BattleshipPayload.PlayerOneShots -> playerOneBoard.setShotUiModelList(item.value)

            is BattleshipPayload.PlayerTwoShots -> playerTwoBoard.setShotUiModelList(item.value)
        }
    }
