package org.melvorix.registration.registration.ui.phone.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvorix.onexuser.domain.registration.RegistrationChoice
import org.melvorix.registration.R
import org.melvorix.ui_common.providers.ImageManagerProvider
import org.melvorix.ui_common.utils.IconsHelper

/**
 * Rows of a choice list: the entry's picture (a flag) and text, the chosen one marked; a tap hands
 * the entry to [onClick]. [iconsHelper] is kept for the rows whose pictures are the app's own sets.
 */
class ChoiceItemAdapter(
    private var items: List<RegistrationChoice>,
    private val onClick: (RegistrationChoice) -> Unit,
    private val imageManager: ImageManagerProvider,
    @Suppress("unused") private val iconsHelper: IconsHelper,
) : RecyclerView.Adapter<ChoiceItemAdapter.Holder>() {

    class Holder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_registration_choice, parent, false)
    ) {
        val image: ImageView = itemView.findViewById(R.id.choice_image)
        val text: TextView = itemView.findViewById(R.id.choice_text)
    }

    fun update(items: List<RegistrationChoice>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(parent)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.text.text = item.text
        holder.itemView.isSelected = item.isChoice
        if (item.image.isNotEmpty()) imageManager.load(holder.image, item.image, 0) else holder.image.setImageDrawable(null)
        holder.itemView.setOnClickListener { onClick(item) }
    }

    override fun getItemCount() = items.size
}
