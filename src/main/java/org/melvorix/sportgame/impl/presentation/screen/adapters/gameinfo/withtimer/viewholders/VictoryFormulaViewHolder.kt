/*
 * Renders one victory-formula row in a RecyclerView built with the AdapterDelegates view-binding
 * DSL, showing a match description and, for each of two players, a name, formula, score and three
 * labelled number values. The delegate picks between a full bind from the current item and partial
 * binds driven by VictoryFormulaPayload objects, which touch only the views a payload names. Both
 * paths split each player's views into the same two alpha groups, so the row looks the same
 * whichever path ran last.
 */
package org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.withtimer.viewholders

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.VictoryFormulaBinding
import models.GameInfoItem
import models.VictoryFormulaItem
import models.VictoryFormulaPayload
import org.melvorix.ui_common.utils.bindWithListPayloads
import org.melvorix.ui_common.utils.setText

/**
 * Claims only VictoryFormulaItem entries of the GameInfoItem list; inflation passes attachToRoot
 * false because RecyclerView attaches the item view itself.
 */
fun victoryFormulaDelegate(): AdapterDelegate<List<GameInfoItem>> =
    adapterDelegateViewBinding<VictoryFormulaItem, GameInfoItem, VictoryFormulaBinding>(
        viewBinding = { layoutInflater, parent -> VictoryFormulaBinding.inflate(layoutInflater, parent, false) },
        block = {
            // Full rebind when no payloads arrived, otherwise apply each payload on its own
            bindWithListPayloads { payloads ->
                if (payloads.isEmpty()) {
                    // Writes every text and alpha from the current item, which is the only way
                    // names, formulas and number labels get set, since no payload case covers
                    // them.
                    bind()
                } else {
                    // Each payload element is itself a list; entries that are not
                    // VictoryFormulaPayload are skipped, and payloads are applied in arrival
                    // order, so a later value for the same view overwrites an earlier one.
                    payloads.forEach { list ->
                        list.filterIsInstance<VictoryFormulaPayload>().forEach { payload -> bind(payload) }
                    }
                }
            }
        }
    )

/**
 * Applies a single payload: text cases update exactly one TextView, while the two alpha cases
 * restyle a whole player's block without touching any text.
 */
private fun AdapterDelegateViewBindingViewHolder<VictoryFormulaItem, VictoryFormulaBinding>.bind(
    payload: VictoryFormulaPayload
) {
    when (payload) {
        is VictoryFormulaPayload.MatchDescription -> binding.tvMatchDescription.setText(payload.value)
        is VictoryFormulaPayload.PlayerOneScore -> binding.tvPlayerOneScore.setText(payload.value)
        is VictoryFormulaPayload.PlayerTwoScore -> binding.tvPlayerTwoScore.setText(payload.value)
        is VictoryFormulaPayload.PlayerOneFirstNumberValue -> binding.tvPlayerOneFirstNumberValue.setText(
            payload.value
        )

        is VictoryFormulaPayload.PlayerOneSecondNumberValue -> binding.tvPlayerOneSecondNumberValue.setText(
            payload.value
        )

        is VictoryFormulaPayload.PlayerOneThirdNumberValue -> binding.tvPlayerOneThirdNumberValue.setText(
            payload.value
        )

        is VictoryFormulaPayload.PlayerTwoFirstNumberValue -> binding.tvPlayerTwoFirstNumberValue.setText(
            payload.value
        )

        is VictoryFormulaPayload.PlayerTwoSecondNumberValue -> binding.tvPlayerTwoSecondNumberValue.setText(
            payload.value
        )

        is VictoryFormulaPayload.PlayerTwoThirdNumberValue -> binding.tvPlayerTwoThirdNumberValue.setText(
            payload.value
        )

        is VictoryFormulaPayload.PlayerOneAlpha -> {
            // alphaA covers the same six views that the full bind fades with playerOneAlpha, and
            // alphaB the five that it fades with playerOneNumbersAlpha; keep these groups in step
            // with bind() or partial updates will leave the row styled differently.
            binding.tvPlayerOneName.alpha = payload.alphaA
            binding.tvPlayerOneFormulaValue.alpha = payload.alphaA
            binding.tvPlayerOneScore.alpha = payload.alphaA
            binding.tvPlayerOneFirstNumberValue.alpha = payload.alphaA
            binding.tvPlayerOneSecondNumberValue.alpha = payload.alphaA
            binding.tvPlayerOneThirdNumberValue.alpha = payload.alphaA
            binding.viewPlayerOneLabelA.alpha = payload.alphaB
            binding.viewPlayerOneLabelB.alpha = payload.alphaB
            binding.tvPlayerOneFirstNumber.alpha = payload.alphaB
            binding.tvPlayerOneSecondNumber.alpha = payload.alphaB
            binding.tvPlayerOneThirdNumber.alpha = payload.alphaB
        }

        is VictoryFormulaPayload.PlayerTwoAlpha -> {
            // Mirrors the player-one grouping; the two label views are set in the reverse order,
            // which has no effect because each assignment is independent.
            binding.tvPlayerTwoName.alpha = payload.alphaA
            binding.tvPlayerTwoFormulaValue.alpha = payload.alphaA
            binding.tvPlayerTwoScore.alpha = payload.alphaA
            binding.tvPlayerTwoFirstNumberValue.alpha = payload.alphaA
            binding.tvPlayerTwoSecondNumberValue.alpha = payload.alphaA
            binding.tvPlayerTwoThirdNumberValue.alpha = payload.alphaA

            binding.viewPlayerTwoLabelB.alpha = payload.alphaB
            binding.viewPlayerTwoLabelA.alpha = payload.alphaB
            binding.tvPlayerTwoFirstNumber.alpha = payload.alphaB
            binding.tvPlayerTwoSecondNumber.alpha = payload.alphaB
            binding.tvPlayerTwoThirdNumber.alpha = payload.alphaB
        }
    }
}

/**
 * Full rebind from the item: sets all text first and then all alphas for player one, then does the
 * same for player two.
 */
private fun AdapterDelegateViewBindingViewHolder<VictoryFormulaItem, VictoryFormulaBinding>.bind() = with(binding) {
    tvMatchDescription.setText(item.matchDescription)
    tvPlayerOneName.setText(item.playerOneName)
    tvPlayerOneFormulaValue.setText(item.playerOneFormula)
    tvPlayerOneScore.setText(item.playerOneScore)
    tvPlayerOneFirstNumberValue.setText(item.playerOneFirstNumberValue)
    tvPlayerOneSecondNumberValue.setText(item.playerOneSecondNumberValue)
    tvPlayerOneThirdNumberValue.setText(item.playerOneThirdNumberValue)
    // The three number labels come from shared item fields, so both players always show identical
    // label text.
    tvPlayerOneFirstNumber.setText(item.firstNumberLabel)
    tvPlayerOneSecondNumber.setText(item.secondNumberLabel)
    tvPlayerOneThirdNumber.setText(item.thirdNumberLabel)
    // Names, formulas, scores and number values share playerOneAlpha, matching the alphaA group in
    // the payload path.
    tvPlayerOneName.alpha = item.playerOneAlpha
    tvPlayerOneFormulaValue.alpha = item.playerOneAlpha
    tvPlayerOneScore.alpha = item.playerOneAlpha
    tvPlayerOneFirstNumberValue.alpha = item.playerOneAlpha
    tvPlayerOneSecondNumberValue.alpha = item.playerOneAlpha
    tvPlayerOneThirdNumberValue.alpha = item.playerOneAlpha
    // The label views and number captions fade separately via playerOneNumbersAlpha, matching the
    // alphaB group.
    viewPlayerOneLabelA.alpha = item.playerOneNumbersAlpha
    viewPlayerOneLabelB.alpha = item.playerOneNumbersAlpha
    tvPlayerOneFirstNumber.alpha = item.playerOneNumbersAlpha
    tvPlayerOneSecondNumber.alpha = item.playerOneNumbersAlpha
    tvPlayerOneThirdNumber.alpha = item.playerOneNumbersAlpha
    tvPlayerTwoName.setText(item.playerTwoName)
    tvPlayerTwoFormulaValue.setText(item.playerTwoFormula)
    tvPlayerTwoScore.setText(item.playerTwoScore)
    tvPlayerTwoFirstNumberValue.setText(item.playerTwoFirstNumberValue)
    tvPlayerTwoSecondNumberValue.setText(item.playerTwoSecondNumberValue)
    tvPlayerTwoThirdNumberValue.setText(item.playerTwoThirdNumberValue)
    // Reuses the same label fields as player one, so changing a label's text changes it for both
    // players.
    tvPlayerTwoFirstNumber.setText(item.firstNumberLabel)
    tvPlayerTwoSecondNumber.setText(item.secondNumberLabel)
    tvPlayerTwoThirdNumber.setText(item.thirdNumberLabel)
    // Player two's value views follow playerTwoAlpha, matching PlayerTwoAlpha.alphaA.
    tvPlayerTwoName.alpha = item.playerTwoAlpha
    tvPlayerTwoFormulaValue.alpha = item.playerTwoAlpha
    tvPlayerTwoScore.alpha = item.playerTwoAlpha
    tvPlayerTwoFirstNumberValue.alpha = item.playerTwoAlpha
    tvPlayerTwoSecondNumberValue.alpha = item.playerTwoAlpha
    tvPlayerTwoThirdNumberValue.alpha = item.playerTwoAlpha

    // The labels and captions follow playerTwoNumbersAlpha, matching PlayerTwoAlpha.alphaB.
    viewPlayerTwoLabelA.alpha = item.playerTwoNumbersAlpha
    viewPlayerTwoLabelB.alpha = item.playerTwoNumbersAlpha
    tvPlayerTwoFirstNumber.alpha = item.playerTwoNumbersAlpha
    tvPlayerTwoSecondNumber.alpha = item.playerTwoNumbersAlpha
    tvPlayerTwoThirdNumber.alpha = item.playerTwoNumbersAlpha
}
