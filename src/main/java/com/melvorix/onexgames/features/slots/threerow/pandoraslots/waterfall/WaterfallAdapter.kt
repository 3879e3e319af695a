package com.melvorix.onexgames.features.slots.threerow.pandoraslots.waterfall

import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/**
 * The coins falling behind the bonus level: its items repeat without end, so the waterfall can
 * scroll for as long as the level lasts. The coins' picture is not in this checkout: each is a
 * gold disc.
 */
class WaterfallAdapter : RecyclerView.Adapter<WaterfallAdapter.Holder>() {

    private var items: List<Int> = emptyList()

    fun update(items: List<Int>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = if (items.isEmpty()) 0 else Int.MAX_VALUE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val size = (COIN_DP * parent.resources.displayMetrics.density).toInt()
        return Holder(ImageView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(size, size)
            setImageDrawable(GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(GOLD)
            })
        })
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.itemView.rotation = items[position % items.size] * ROTATION_STEP
    }

    class Holder(view: ImageView) : RecyclerView.ViewHolder(view)

    private companion object {
        const val COIN_DP = 48
        const val GOLD = 0xFFFFC107.toInt()
        const val ROTATION_STEP = 45f
    }
}
