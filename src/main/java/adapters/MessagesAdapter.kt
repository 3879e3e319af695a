/*
 * Shows MessageModel items, each with title, text, a date formatted for the device's 12/24-hour
 * setting, and a promo code that appears only when it is non-empty. setItems replaces the list and
 * redraws every row. The inner view holder reaches the adapter's callbacks and formatter and
 * rewires its listeners on each bind, so recycled rows act on their current message.
 */
package adapters

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.melvorix.onexcore.utils.DateFormatter
import models.MessageModel
import org.melvorix.messages.impl.R

/**
 * The messages, newest as the server orders them. A tap on a message goes to [onMessageClick], a
 * long tap to [onMessageLongClick], a tap on its promo code to [onPromoCodeClick].
 */
class MessagesAdapter(
    private val onPromoCodeClick: (String) -> Unit,
    private val onMessageClick: (MessageModel) -> Unit,
    private val onMessageLongClick: (MessageModel) -> Boolean,
) : RecyclerView.Adapter<MessagesAdapter.MessageViewHolder>() {

    /**
     * Readable from outside, but only setItems changes it, so every change is also followed by a
     * notify.
     */
    var items: List<MessageModel> = emptyList()
        private set

    private val dateFormatter = DateFormatter()

    /**
     * Silences lint's warning about a full redraw; the whole list rebinds whenever the messages
     * change.
     */
    @android.annotation.SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<MessageModel>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MessageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_message, parent, false))

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount(): Int = items.size

    inner class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById(R.id.message_title)
        private val text: TextView = view.findViewById(R.id.message_text)
        private val date: TextView = view.findViewById(R.id.message_date)
        private val promoCode: TextView = view.findViewById(R.id.message_promo_code)

        fun bind(item: MessageModel) {
            title.text = item.title
            text.text = item.text
            date.text = dateFormatter.formatDateTime(DateFormat.is24HourFormat(itemView.context), item.date)
            promoCode.text = item.promoCode
            // An empty promo code hides the view, so the click listener below cannot fire for such
            // a message.
            promoCode.isVisible = item.promoCode.isNotEmpty()
            promoCode.setOnClickListener { onPromoCodeClick(item.promoCode) }
            itemView.setOnClickListener { onMessageClick(item) }
            // The callback's Boolean goes back to the system; true consumes the long press.
            itemView.setOnLongClickListener { onMessageLongClick(item) }
        }
    }
}
