/*
 * Renders the edited coupon's events in a RecyclerView. submit replaces the whole list and redraws
 * every row. Each row shows the championship, game, start time, bet name and coefficient. The
 * delete and replace buttons call back with the row's item. The adapter never changes its list, so
 * a removal or a swap shows only after the caller submits a new list.
 */
package com.melvorix.bethistory.presentation.edit

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvorix.bethistory.R
import com.melvorix.onexcore.utils.DateFormatter
import coupon.CouponCoefItem
import org.melvorix.ui_common.utils.IconsHelper

/** The edited coupon's events, each with its delete and replace buttons. */
class CouponAdapter(
    private val iconsHelper: IconsHelper,
    private val dateFormatter: DateFormatter,
    private val onDeleteClick: (CouponCoefItem) -> Unit,
    private val onReplaceClick: (CouponCoefItem) -> Unit,
) : RecyclerView.Adapter<CouponAdapter.Holder>() {

    /**
     * Starts empty, so no rows appear until the first submit.
     */
    private var items: List<CouponCoefItem> = emptyList()

    fun submit(list: List<CouponCoefItem>) {
        // The given list is kept as is, not copied.
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.edit_coupon_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        with(holder) {
            tvChamp.text = item.champName
            tvGame.text = item.gameName
            // The start time follows the device's 12- or 24-hour setting, read from the row's
            // context at each bind.
            tvDate.text = dateFormatter.formatDateTime(DateFormat.is24HourFormat(itemView.context), item.dateStart)
            tvBet.text = item.betName
            tvCoef.text = item.coefficient.toString()
            // Listeners are set again at each bind, so a recycled row calls back with the item it
            // now shows, not the one it showed before.
            btnDelete.setOnClickListener { onDeleteClick(item) }
            btnReplace.setOnClickListener { onReplaceClick(item) }
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val tvChamp: TextView = view.findViewById(R.id.tv_champ)
        val tvGame: TextView = view.findViewById(R.id.tv_game)
        val tvDate: TextView = view.findViewById(R.id.tv_date)
        val tvBet: TextView = view.findViewById(R.id.tv_bet)
        val tvCoef: TextView = view.findViewById(R.id.tv_coef)
        val btnDelete: View = view.findViewById(R.id.btn_delete)
        val btnReplace: View = view.findViewById(R.id.btn_replace)
    }
}
