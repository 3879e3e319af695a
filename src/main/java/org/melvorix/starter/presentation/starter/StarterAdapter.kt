/*
 * Shows the start screen's partner marks as a row of square images. update replaces the whole
 * list, each holder is a bare ImageView sized from a single dimension, and binding maps each
 * partner type to its drawable.
 */
package org.melvorix.starter.presentation.starter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.melvorix.config.domain.model.settings.PartnerType
import starter.R

/** The partners' marks under the start screen's progress. */
class StarterAdapter : RecyclerView.Adapter<StarterAdapter.PartnerViewHolder>() {

    private var partners: List<PartnerType> = emptyList()

    fun update(partners: List<PartnerType>) {
        this.partners = partners
        // Every item is redrawn, because nothing compares the new list with the old one.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = partners.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PartnerViewHolder {
        val size = parent.resources.getDimensionPixelSize(R.dimen.starter_partner_size)
        return PartnerViewHolder(ImageView(parent.context).apply { layoutParams = ViewGroup.LayoutParams(size, size) })
    }

    override fun onBindViewHolder(holder: PartnerViewHolder, position: Int) {
        holder.image.setImageResource(
            when (partners[position]) {
                PartnerType.SPORTS_CLUB -> R.drawable.partner_sports_club
                PartnerType.SPORTS_LEAGUE -> R.drawable.partner_sports_league
                PartnerType.ESPORTS_TEAM -> R.drawable.partner_esports_team
            }
        )
    }

    class PartnerViewHolder(val image: ImageView) : RecyclerView.ViewHolder(image)
}
