/*
 * Commands a presenter sends to the last actions screen through Moxy, each with a strategy that
 * decides whether the view state replays it to a view that attaches later. AddToEndSingle commands
 * keep only their latest call and replay it. OneExecution commands run once on the attached view
 * and are then dropped.
 */
package com.melvorix.favorites.ui.fragment.views

import com.melvorix.favorites.ui.fragment.HasContentLastActionsView
import com.melvorix.favorites.ui.fragment.LastActionChipType
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/** The last actions' chips; the child lists tell it whether they have content. */
interface LastActionsMainView : HasContentLastActionsView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setChips(chipList: List<LastActionChipType>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun selectChip(type: LastActionChipType)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun notifyParentMenu(needToShow: Boolean)

    /**
     * The four tab commands share the tag "tab", so each one replaces whichever tab command came
     * before it, and a reattached view receives only the current tab.
     */
    @StateStrategyType(AddToEndSingleStrategy::class, tag = "tab")
    fun showAllTab()

    @StateStrategyType(AddToEndSingleStrategy::class, tag = "tab")
    fun showSportTab()

    @StateStrategyType(AddToEndSingleStrategy::class, tag = "tab")
    fun showOneXGamesTab()

    @StateStrategyType(AddToEndSingleStrategy::class, tag = "tab")
    fun showCasinoTab()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun refreshAllActions()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun refreshSport()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun refreshOneXGames()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun refreshCasino()

    /** Asked of the screen, not told to it: whether its app bar is expanded. */
    fun isExpanded(): Boolean
}
