/*
 * Lists a referee card's menu items through one delegate. That delegate gets the click callback,
 * which receives the tapped item's RefereeCardMenuType.
 */
package org.melvorix.statistic.referee_card.presentation.adapter

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import org.melvorix.statistic.referee_card.presentation.model.RefereeCardMenuType
import qr1.RefereeCardMenuItem

class RefereeCardMenuAdapter(onMenuItemClick: (RefereeCardMenuType) -> Unit) :
    ListDelegationAdapter<List<RefereeCardMenuItem>>(refereeCardMenuAdapterDelegate(onMenuItemClick))
