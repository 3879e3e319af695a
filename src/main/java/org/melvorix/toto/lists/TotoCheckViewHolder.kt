/*
 * Renders one check-mode toto row the same way as the basket holder, but offers only P1, P2 and X
 * picks and shows no total. bind clears the checks, restores them from the item's outcomes, fills
 * in the text fields and wires each pick's click to togglePrediction. That method flips the view
 * and reports the item id with the set rebuilt from all three checked states. The class and
 * togglePrediction are open, so a subclass can change what a click does.
 */
package org.melvorix.toto.lists

import android.text.format.DateFormat
import android.view.View
import com.melvorix.onexcore.utils.DateFormatter
import databinding.TotoCheckBinding
import model.TotoItem
import org.melvorix.domain.toto.model.Outcomes
import org.melvorix.toto.adapters.TotoAdapterItem
import org.melvorix.toto.ui.TotoPredictionView
import org.melvorix.ui_common.viewcomponents.recycler.BaseViewHolder
import resources.LayoutRes
import resources.StringRes

open class TotoCheckViewHolder(itemView: View, private val listener: (Int, Set<Outcomes>) -> Unit, private val dateFormatter: DateFormatter) : BaseViewHolder<TotoAdapterItem>(itemView) {

    companion object {
        val layoutRes = LayoutRes.item_toto_check
    }

    private val binding = TotoCheckBinding.bind(itemView)

    override fun bind(item: TotoAdapterItem) {
        val content = item.content

        // Content of any other type is ignored, leaving the views unchanged.
        if (content is TotoAdapterItem.TotoItemContent.CheckItemContent) {
            val totoItem = content.totoItem

            // The reset is needed because recycled holders keep checks from the row they showed
            // before.
            resetOutcomes()
            // Only P1, P2 and X are valid here; any other outcome throws.
            content.outcomes.forEach {
                when (it) {
                    Outcomes.X -> binding.totoX.isChecked = true
                    Outcomes.P1 -> binding.totoP1.isChecked = true
                    Outcomes.P2 -> binding.totoP2.isChecked = true
                    else -> throw IllegalArgumentException("unexpected ${it.code} in check toto")
                }
            }

            binding.totoNumber.text = totoItem.number.toString()
            binding.totoDate.text = dateFormatter.formatDate(DateFormat.is24HourFormat(itemView.context), totoItem.date)

            binding.totoTeam1.text = totoItem.team1
            binding.totoTeam2.text = totoItem.team2

            // A missing outcome code shows as "0%" instead of failing.
            val p1 = totoItem.outcomes.find { it.code == Outcomes.P1.code }?.percent ?: 0
            val X = totoItem.outcomes.find { it.code == Outcomes.X.code }?.percent ?: 0
            val p2 = totoItem.outcomes.find { it.code == Outcomes.P2.code }?.percent ?: 0

            binding.totoP1Percent.text = "$p1%"
            binding.totoXPercent.text = "$X%"
            binding.totoP2Percent.text = "$p2%"

            // Handlers capture this bind's totoItem, so they are replaced on every bind.
            binding.totoP1.setTitle(itemView.context.getString(StringRes.P1)).setOnClick {
                togglePrediction(binding.totoP1, totoItem)
            }

            binding.totoP2.setTitle(itemView.context.getString(StringRes.P2)).setOnClick {
                togglePrediction(binding.totoP2, totoItem)
            }

            binding.totoX.setTitle(itemView.context.getString(StringRes.X)).setOnClick {
                togglePrediction(binding.totoX, totoItem)
            }

            binding.totoNote.text = totoItem.note
        }
    }

    /**
     * An override that does not run this body flips nothing and sends nothing to the listener.
     */
    open fun togglePrediction(view: TotoPredictionView, totoItem: TotoItem) {
        view.isChecked = !view.isChecked

        listener(totoItem.id, selectedOutcomes())
    }

    /**
     * The set is empty when no pick is checked, and it holds at most the three picks.
     */
    private fun selectedOutcomes(): HashSet<Outcomes> {
        val outcomes = HashSet<Outcomes>()

        if (binding.totoP1.isChecked) {
            outcomes.add(Outcomes.P1)
        }

        if (binding.totoP2.isChecked) {
            outcomes.add(Outcomes.P2)
        }

        if (binding.totoX.isChecked) {
            outcomes.add(Outcomes.X)
        }

        return outcomes
    }

    private fun resetOutcomes() {
        binding.totoX.isChecked = false
        binding.totoP2.isChecked = false
        binding.totoP1.isChecked = false
    }
}
