/*
 * Binds Bonus items into the item_bonus layout on the shared single-item adapter base, which
 * receives the click callback. Each row shows the bonus name and its end date, formatted by the
 * injected DateFormatter.
 */
package adapters

import android.text.format.DateFormat
import android.view.View
import android.widget.TextView
import bonusmodels.Bonus
import com.melvorix.bonuses.R
import com.melvorix.onexcore.utils.DateFormatter
import org.melvorix.ui_common.viewcomponents.recycler.BaseSingleItemRecyclerAdapterNew
import org.melvorix.ui_common.viewcomponents.recycler.BaseViewHolder

/** The bonuses, each with the date it runs out; a tap hands the bonus to [onBonusClick]. */
class BonusesAdapter(
    onBonusClick: (Bonus) -> Unit,
    private val dateFormatter: DateFormatter,
) : BaseSingleItemRecyclerAdapterNew<Bonus>(itemClick = onBonusClick) {

    override fun createViewHolder(view: View): BaseViewHolder<Bonus> = BonusViewHolder(view)

    override fun getHolderLayout(viewType: Int): Int = R.layout.item_bonus

    private inner class BonusViewHolder(view: View) : BaseViewHolder<Bonus>(view) {
        private val name: TextView = view.findViewById(R.id.bonus_name)
        private val finish: TextView = view.findViewById(R.id.bonus_finish)

        override fun bind(item: Bonus) {
            name.text = item.name
            // Reads the device's 12/24-hour setting at each bind, so a change to it shows on the
            // next rebind.
            val date = dateFormatter.formatDateTime(DateFormat.is24HourFormat(itemView.context), item.dateFinish)
            // The formatted date fills the format argument of bonus_valid_until.
            finish.text = itemView.context.getString(R.string.bonus_valid_until, date)
        }
    }
}
