/*
 * A parent fragment implements this so that child chip fragments can ask it to show or hide its
 * menu for a FavoriteMainType.
 */
package com.melvorix.favorites.ui.fragment

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView

@StateStrategyType(AddToEndSingleStrategy::class)
interface HasMenuView : BaseNewView {

    fun notifyParentMenuShow(type: FavoriteMainType)

    fun notifyParentMenuHide(type: FavoriteMainType)
}
