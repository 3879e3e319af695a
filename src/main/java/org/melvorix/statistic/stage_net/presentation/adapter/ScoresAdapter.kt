/*
 * Turns each score string into a bare TextView with default settings. update replaces the whole
 * list, and the adapter redraws every row.
 */
package org.melvorix.statistic.stage_net.presentation.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The scores of a bracket cell's games, one under another. */
class ScoresAdapter : RecyclerView.Adapter<ScoresAdapter.ScoreHolder>() {

    private var scores: List<String> = emptyList()

    fun update(scores: List<String>) {
        this.scores = scores
        // Every row is redrawn, because nothing compares the old list with the new one.
        notifyDataSetChanged()
    }

    override fun getItemCount() = scores.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ScoreHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: ScoreHolder, position: Int) {
        holder.score.text = scores[position]
    }

    /**
     * The holder keeps the TextView, so binding only has to set its text.
     */
    class ScoreHolder(val score: TextView) : RecyclerView.ViewHolder(score)
}
