/*
 * Shows TableItem rows in a RecyclerView. update swaps in a whole new list and redraws it. Each
 * Holder looks up its three text views once and writes an item's place, user id and prize into
 * them.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drarorix.slot.R
import model.TableItem

/** The rows of the jackpot's table. */
class TableAdapter : RecyclerView.Adapter<TableAdapter.Holder>() {

    /**
     * Starts empty, so the list shows no rows until update is first called.
     */
    private var items: List<TableItem> = emptyList()

    /**
     * Replaces the list reference and rebinds every visible row, because no per-item diff is
     * computed.
     */
    fun update(items: List<TableItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_tv_bet_table, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) = holder.bind(items[position])

    override fun getItemCount(): Int = items.size

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        private val place: TextView = view.findViewById(R.id.place)
        private val userId: TextView = view.findViewById(R.id.user_id)
        private val prize: TextView = view.findViewById(R.id.prize)

        fun bind(item: TableItem) {
            // place goes through toString, so a place of 3 shows as "3".
            place.text = item.place.toString()
            userId.text = item.userId
            prize.text = item.prize
        }
    }
}
