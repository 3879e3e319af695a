/*
 * A list adapter for the social sheet. Each network id becomes a padded full-width TextView
 * showing the network's type name, and a tap reports that id.
 */
package org.melvorix.registration.registration.ui.registration.social

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvorix.social.SocialNetworks

/** The social sheet's rows: each network by name; a tap hands its id to [onClick]. */
class ChooseSocialAdapter(
    private val items: List<Int>,
    private val onClick: (Int) -> Unit,
) : RecyclerView.Adapter<ChooseSocialAdapter.Holder>() {

    class Holder(val view: TextView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        TextView(parent.context).apply {
            /**
             * 16 dp is converted to pixels. For example, at density 2.0 this gives 32 px, and
             * toInt truncates any fraction.
             */
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            /**
             * MATCH_PARENT width makes the whole row tappable, not just the text.
             */
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val id = items[position]
        // The type's name is lowercased and its first letter titlecased, so a name "ABC" shows as
        // "Abc".
        holder.view.text = SocialNetworks.toSocialType(id).name.lowercase().replaceFirstChar(Char::titlecase)
        // The listener is set again on every bind, so a recycled holder reports the id of its
        // current position.
        holder.view.setOnClickListener { onClick(id) }
    }

    override fun getItemCount() = items.size
}
