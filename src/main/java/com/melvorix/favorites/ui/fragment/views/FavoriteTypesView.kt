/*
 * Declares the commands the favourite types presenter sends to its chips screen, and how each is
 * kept for a screen that attaches later.
 */
package com.melvorix.favorites.ui.fragment.views

import com.melvorix.favorites.ui.fragment.FavoriteType
import com.melvorix.favorites.ui.fragment.HasContentFavoriteView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/** The favourites chips; the child lists tell it whether they have content. */
interface FavoriteTypesView : HasContentFavoriteView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setChips(typeList: List<FavoriteType>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun selectChip(favoriteType: FavoriteType)

    /**
     * Carries true or false for the host menu, and only the latest value is kept.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun notifyParentMenu(needToShow: Boolean)

    /**
     * The five show calls share the tag "tab". The presenter sends one of them after each
     * selectChip, so one tab is in front at a time.
     */
    @StateStrategyType(AddToEndSingleStrategy::class, tag = "tab")
    fun showGames()

    @StateStrategyType(AddToEndSingleStrategy::class, tag = "tab")
    fun showChamps()

    @StateStrategyType(AddToEndSingleStrategy::class, tag = "tab")
    fun showTeamsTab()

    @StateStrategyType(AddToEndSingleStrategy::class, tag = "tab")
    fun showCasinoGames()

    @StateStrategyType(AddToEndSingleStrategy::class, tag = "tab")
    fun showOneXGamesTab()

    /**
     * Each refresh reloads the list in front once and is not replayed later.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun refreshGames()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun refreshChamps()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun refreshTeams()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun refreshCasinoGames()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun refreshOneXGames()

    /** Asked of the screen, not told to it: whether its app bar is expanded. */
    fun isExpanded(): Boolean
}
