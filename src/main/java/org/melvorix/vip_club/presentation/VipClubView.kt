/*
 * Screen contract for VIP club rules, progress and empty state. The interface-level
 * AddToEndSingleStrategy means each method's latest call is replayed when a view reattaches.
 */
package org.melvorix.vip_club.presentation

import com.garretia.domain.info.vip_club.VipClubInfo
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel

@StateStrategyType(AddToEndSingleStrategy::class)
interface VipClubView : BaseNewView {
    fun updateRules(rules: List<VipClubInfo>)
    fun showProgress(visible: Boolean)
    fun showEmptyView(emptyConfig: EmptyViewModel)
    fun hideEmptyView()
}
