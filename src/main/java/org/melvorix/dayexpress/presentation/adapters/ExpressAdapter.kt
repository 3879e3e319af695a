/*
 * Shows the expresses of the day as an expandable list built on the expandable recycler adapter
 * library. Parents are `ExpressListItem` headers and children are their `ExpressItem` bets. The
 * adapter starts with an empty parent list. Binding a header builds its title from the express's
 * position and coefficient and wires the coupon button. Binding a child shows an `ExpressEvent`
 * and formats its start time by the device's 12/24-hour setting.
 */
package org.melvorix.dayexpress.presentation.adapters

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bignerdranch.expandablerecyclerview.ChildViewHolder
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter
import com.bignerdranch.expandablerecyclerview.ParentViewHolder
import com.melvorix.onexcore.utils.DateFormatter
import dayexpressmodels.ExpressEvent
import dayexpressmodels.ExpressItem
import org.melvorix.dayexpress.R
import org.melvorix.dayexpress.presentation.models.ExpressListItem
import org.melvorix.ui_common.utils.IconsHelper

/**
 * The expresses of the day: a header per express, with its total and the button that puts it in
 * the coupon, which opens into the express's bets. A bet opens its game.
 */
class ExpressAdapter(
    iconsHelper: IconsHelper,
    private val onItemClick: (ExpressEvent) -> Unit,
    private val onAddToCoupon: (List<ExpressItem>, String) -> Unit,
    private val dateFormatter: DateFormatter,
) : ExpandableRecyclerAdapter<ExpressListItem, ExpressItem, ExpressAdapter.HeaderHolder, ExpressAdapter.EventHolder>(emptyList()) {

    override fun onCreateParentViewHolder(parentViewGroup: ViewGroup, viewType: Int) =
        HeaderHolder(inflate(parentViewGroup, R.layout.item_express_header))

    override fun onCreateChildViewHolder(childViewGroup: ViewGroup, viewType: Int) =
        EventHolder(inflate(childViewGroup, R.layout.item_express_event))

    override fun onBindParentViewHolder(parentViewHolder: HeaderHolder, parentPosition: Int, parent: ExpressListItem) {
        val context = parentViewHolder.itemView.context
        // Numbers the expresses from 1. For example, parent position 0 and coef "3.45" fill the
        // title resource with 1 and "3.45".
        val title = context.getString(R.string.express_events_title, parentPosition + 1, parent.coef)
        parentViewHolder.title.text = title
        // Passes the same title the header shows, along with all of this express's bets.
        parentViewHolder.addToCoupon.setOnClickListener { onAddToCoupon(parent.items, title) }
    }

    override fun onBindChildViewHolder(childViewHolder: EventHolder, parentPosition: Int, childPosition: Int, child: ExpressItem) {
        // Every child must be an `ExpressEvent`; any other `ExpressItem` kind throws
        // `ClassCastException` here.
        val event = child as ExpressEvent
        // Read on each bind, so a change to the system clock setting shows the next time a row
        // binds.
        val is24Hour = DateFormat.is24HourFormat(childViewHolder.itemView.context)
        childViewHolder.teams.text = event.teams
        childViewHolder.champ.text = event.champName
        childViewHolder.time.text = dateFormatter.formatDateTime(is24Hour, event.timeStart)
        childViewHolder.bet.text = event.betName
        childViewHolder.coef.text = event.coefText
        // A tap anywhere on the bet's row reports that event.
        childViewHolder.itemView.setOnClickListener { onItemClick(event) }
    }

    /**
     * Passes `false` for attaching because the RecyclerView adds the row itself.
     */
    private fun inflate(parent: ViewGroup, layout: Int): View =
        LayoutInflater.from(parent.context).inflate(layout, parent, false)

    class HeaderHolder(view: View) : ParentViewHolder<ExpressListItem, ExpressItem>(view) {
        val title: TextView = view.findViewById(R.id.tvExpressTitle)
        val addToCoupon: View = view.findViewById(R.id.btnAddToCoupon)
    }

    class EventHolder(view: View) : ChildViewHolder<ExpressItem>(view) {
        val teams: TextView = view.findViewById(R.id.tvTeams)
        val champ: TextView = view.findViewById(R.id.tvChamp)
        val time: TextView = view.findViewById(R.id.tvTime)
        val bet: TextView = view.findViewById(R.id.tvBet)
        val coef: TextView = view.findViewById(R.id.tvCoef)
    }
}
