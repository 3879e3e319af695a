/*
 * A colour supplier that resolves the divider colour resource from the holder's item view context
 * each time it is invoked.
 */
package org.melvorix.ui_common.viewcomponents.recycler.baseline.bet.holder

import colors.ColorResolver
import org.melvorix.ui_common.ColorRes

class BetExpandableHeaderViewHolderBlueColor(
    private val holder: BetExpandableHeaderViewHolder
) : () -> Int {

    override fun invoke(): Int =
        ColorResolver.getColor(holder.itemView.context, ColorRes.divider)
}
