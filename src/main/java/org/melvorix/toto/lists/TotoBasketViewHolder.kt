/*
 * Renders one basket-mode toto row in a recycler list and reports the user's prediction picks back
 * through the listener. bind restores the checked state from the item's outcomes, fills in the
 * number, date, teams, percentages, total and note, then wires each prediction view's click to
 * togglePrediction. togglePrediction flips one view and sends the item id with the full set that
 * selectedOutcomes rebuilds, so the views themselves hold the selection between clicks.
 * resetOutcomes must run before the restore, because a recycled holder keeps the checks from its
 * previous item.
 */
package org.melvorix.toto.lists

import android.text.format.DateFormat
import android.view.View
import com.melvorix.onexcore.utils.DateFormatter
import databinding.TotoBasketBinding
import model.TotoItem
import org.melvorix.domain.toto.model.Outcomes
import org.melvorix.toto.adapters.TotoAdapterItem
import org.melvorix.toto.ui.TotoPredictionView
import org.melvorix.ui_common.viewcomponents.recycler.BaseViewHolder
import resources.LayoutRes
import resources.StringRes

/**
 * listener receives the item id and the whole current selection after each click, not just the
 * changed outcome.
 */
class TotoBasketViewHolder(itemView: View, private val listener: (Int, Set<Outcomes>) -> Unit, private val dateFormatter: DateFormatter) : BaseViewHolder<TotoAdapterItem>(itemView) {

    companion object {
        val layoutRes = LayoutRes.item_toto_basket
    }

    private val binding = TotoBasketBinding.bind(itemView)

    /**
     * Items whose content is not BasketItemContent are skipped, which leaves the views showing
     * whatever they held before.
     */
    override fun bind(item: TotoAdapterItem) {
        val content = item.content

        if (content is TotoAdapterItem.TotoItemContent.BasketItemContent) {
            val totoItem = content.totoItem

            // Clears every check first; without it a recycled holder could still show P2TB checked
            // on an item whose outcomes are only {X}.
            resetOutcomes()
            // Only X, P1TM, P2TM, P1TB and P2TB are accepted here; any other outcome in
            // content.outcomes throws and stops the bind.
            content.outcomes.forEach {
                when (it) {
                    Outcomes.X -> binding.totoXPrediction.isChecked = true
                    Outcomes.P1TM -> binding.totoP1tmPrediction.isChecked = true
                    Outcomes.P2TM -> binding.totoP2tmPrediction.isChecked = true
                    Outcomes.P1TB -> binding.totoP1tbPrediction.isChecked = true
                    Outcomes.P2TB -> binding.totoP2tbPrediction.isChecked = true
                    else -> throw IllegalArgumentException("unexpected outcome ${it.code} in basket toto")
                }
            }

            binding.totoNumber.text = totoItem.number.toString()
            binding.totoDate.text = dateFormatter.formatDate(
                is24HourFormat = DateFormat.is24HourFormat(itemView.context), date = totoItem.date
            )

            binding.totoTeam1.text = totoItem.team1
            binding.totoTeam2.text = totoItem.team2

            // Each percentage is found by code among the item's outcomes and falls back to 0 when
            // absent, so an item with no X entry shows "0%".
            val p1 = totoItem.outcomes.find { it.code == Outcomes.P1.code }?.percent ?: 0
            val X = totoItem.outcomes.find { it.code == Outcomes.X.code }?.percent ?: 0
            val p2 = totoItem.outcomes.find { it.code == Outcomes.P2.code }?.percent ?: 0

            binding.totoP1Percent.text = "$p1%"
            binding.totoXPercent.text = "$X%"
            binding.totoP2Percent.text = "$p2%"

            // Click handlers are set again on every bind so that they capture the current
            // totoItem; an older capture would report the wrong id.
            binding.totoP1tmPrediction.setTitle(itemView.context.getString(StringRes.toto_array_p1_tm)).setOnClick {
                togglePrediction(binding.totoP1tmPrediction, totoItem)
            }
            binding.totoP2tmPrediction.setTitle(itemView.context.getString(StringRes.toto_array_p2_tm)).setOnClick {
                togglePrediction(binding.totoP2tmPrediction, totoItem)
            }
            binding.totoP1tbPrediction.setTitle(itemView.context.getString(StringRes.toto_array_p1_tb)).setOnClick {
                togglePrediction(binding.totoP1tbPrediction, totoItem)
            }
            binding.totoP2tbPrediction.setTitle(itemView.context.getString(StringRes.toto_array_p2_tb)).setOnClick {
                togglePrediction(binding.totoP2tbPrediction, totoItem)
            }
            binding.totoXPrediction.setTitle(itemView.context.getString(StringRes.X)).setOnClick {
                togglePrediction(binding.totoXPrediction, totoItem)
            }

            binding.totoTotal.text = itemView.context.getString(StringRes.total, totoItem.total.toString())
            binding.totoNote.text = totoItem.note
        }
    }

    /**
     * Rebuilds the selection from the views' checked state, so it returns an empty set when
     * nothing is checked.
     */
    private fun selectedOutcomes(): Set<Outcomes> {
        val outcomes = HashSet<Outcomes>()

        if (binding.totoP1tmPrediction.isChecked) {
            outcomes.add(Outcomes.P1TM)
        }

        if (binding.totoP2tmPrediction.isChecked) {
            outcomes.add(Outcomes.P2TM)
        }

        if (binding.totoP1tbPrediction.isChecked) {
            outcomes.add(Outcomes.P1TB)
        }

        if (binding.totoP2tbPrediction.isChecked) {
            outcomes.add(Outcomes.P2TB)
        }

        if (binding.totoXPrediction.isChecked) {
            outcomes.add(Outcomes.X)
        }

        return outcomes
    }

    private fun resetOutcomes() {
        binding.totoP1tmPrediction.isChecked = false
        binding.totoP2tmPrediction.isChecked = false
        binding.totoP1tbPrediction.isChecked = false
        binding.totoP2tbPrediction.isChecked = false
        binding.totoXPrediction.isChecked = false
    }

    /**
     * The view is flipped before the set is read, so the listener sees the new state; for example,
     * checking X while P1TM is checked sends {P1TM, X}.
     */
    private fun togglePrediction(view: TotoPredictionView, totoItem: TotoItem) {
        view.isChecked = !view.isChecked

        listener(totoItem.id, selectedOutcomes())
    }
}
