/*
 * Keeps the chip types shown and the one selected. setData and select each redraw the whole row,
 * and binding marks a chip selected when it equals the selected type.
 */
package com.melvorix.favorites.ui.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvorix.favorites.R
import com.melvorix.favorites.ui.fragment.LabelledChipType

/** A row of chips, one of them selected; a tap on a chip hands its type to [onChipClick]. */
class FavoriteChipsAdapter<T : LabelledChipType>(
    private val onChipClick: (T) -> Unit,
) : RecyclerView.Adapter<FavoriteChipsAdapter.ChipViewHolder>() {

    private val chips = mutableListOf<T>()
    /**
     * Null until select is called, so no chip is selected before then. A type that is missing from
     * the list also leaves no chip selected.
     */
    private var selected: T? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<T>) {
        chips.clear()
        chips.addAll(list)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun select(type: T) {
        selected = type
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = chips.size

    /**
     * The root of the chip layout must be a TextView, or this cast fails.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChipViewHolder =
        ChipViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_favorite_chip, parent, false) as TextView)

    override fun onBindViewHolder(holder: ChipViewHolder, position: Int) {
        val chip = chips[position]
        holder.text.setText(chip.nameRes)
        holder.text.isSelected = chip == selected
        // The listener is set again on each bind, so a recycled view reports the chip now at its
        // position.
        holder.text.setOnClickListener { onChipClick(chip) }
    }

    class ChipViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
