/*
 * A colour supplier that resolves the theme's secondary text colour attribute from the holder's
 * item view context each time it is invoked.
 */
package org.melvorix.ui_common.viewcomponents.recycler.baseline.bet.holder

import colors.ColorResolver
import org.melvorix.ui_common.ThemeAttr

class BetExpandableHeaderViewHolderGrayColor(
    private val holder: BetExpandableHeaderViewHolder
) : () -> Int {

    override fun invoke(): Int =
        ColorResolver.getAttributeColor(holder.itemView.context, ThemeAttr.textColorSecondary)
}
