/*
 * Builds one centred text tab for each Position in a horizontal row. A tap updates the selection
 * state, then notifies the listener, while select alone changes only the state.
 */
package org.melvorix.ui_common.viewcomponents.layouts.frame

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import org.melvorix.client.R

/**
 * The main screen's bottom bar: one tab per [Position]. A tap selects the tab and reports it to
 * [onPositionSelected]; [select] moves the selection without reporting, for screens opened
 * otherwise.
 */
class BottomNavView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    enum class Position(val titleRes: Int) {
        POPULAR(R.string.nav_bar_popular),
        FAVORITE(R.string.nav_bar_favorite),
        COUPON(R.string.nav_bar_coupon),
        HISTORY(R.string.nav_bar_history),
        MENU(R.string.nav_bar_menu),
    }

    var onPositionSelected: ((Position) -> Unit)? = null

    var selectedPosition: Position? = null
        private set

    /**
     * The tabs are declared before init, which adds them. The associateWith map keeps enum order,
     * so they appear left to right as Position lists them.
     */
    private val tabs = Position.entries.associateWith { position ->
        TextView(context).apply {
            setText(position.titleRes)
            gravity = Gravity.CENTER
            setOnClickListener {
                // The selection is updated before the callback, so the listener already sees
                // selectedPosition set.
                select(position)
                onPositionSelected?.invoke(position)
            }
        }
    }

    init {
        orientation = HORIZONTAL
        // A width of 0 with weight 1 splits the bar into five equal tabs.
        tabs.values.forEach { addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) }
    }

    fun select(position: Position) {
        selectedPosition = position
        // After this, exactly one tab is selected. Before the first call, none is, and
        // selectedPosition is null.
        tabs.forEach { (tabPosition, tab) -> tab.isSelected = tabPosition == position }
    }
}
