/*
 * Declares the favorite-type commands a view must handle. Under AddToEndSingleStrategy, Moxy keeps
 * only the latest call of each command and replays it to a view that attaches.
 */
package com.melvorix.favorites.ui.fragment

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView

@StateStrategyType(AddToEndSingleStrategy::class)
interface HasContentFavoriteView : BaseNewView {

    fun onTypeSelected(type: FavoriteType)
    fun onTypeRemoved(type: FavoriteType)
    fun onDragDisabled()
    fun expandAppBar()
    fun enableAppBarDrag()
}
