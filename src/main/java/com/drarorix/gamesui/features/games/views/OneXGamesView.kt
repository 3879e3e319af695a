package com.drarorix.gamesui.features.games.views

import android.view.MenuItem
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView

/** The games section's host: its bottom navigation and the tab it shows. */
interface OneXGamesView : BaseNewView {

    /** [show] is whether the user is signed in (the tabs show what is theirs); [screenToOpen] a tab's menu id. */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun initBottomNavigation(show: Boolean, screenToOpen: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setPromoAndCashbackVisible(showPromo: Boolean, showCashback: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openTab(item: MenuItem, show: Boolean)
}
