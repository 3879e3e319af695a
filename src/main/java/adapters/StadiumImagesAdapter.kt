/*
 * A delegation adapter in which the header and item-info delegates choose the row type for each
 * GameInfoItem.
 */
package adapters

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import models.GameInfoItem
import org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.stadiuminfo.viewholders.headerAdapterDelegate
import org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.stadiuminfo.viewholders.itemInfoAdapterDelegate

/** The stadium card's rows under its photos: headers and "name: value" rows. */
class StadiumImagesAdapter : ListDelegationAdapter<List<GameInfoItem>>(headerAdapterDelegate(), itemInfoAdapterDelegate()) {

    init {
        items = emptyList()
    }

    override fun setItems(items: List<GameInfoItem>?) {
        // Storing the list and then notifying makes every row rebind to it; a null list is handed
        // to the base unchanged.
        super.setItems(items)
        notifyDataSetChanged()
    }
}
