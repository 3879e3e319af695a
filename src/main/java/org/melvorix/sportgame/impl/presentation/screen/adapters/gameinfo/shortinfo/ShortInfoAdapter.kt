package org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.shortinfo

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/** The lines of the short statistic card; each poll brings every figure anew, so all are redrawn. */
class ShortInfoAdapter : ListDelegationAdapter<List<ShortInfoModel>>() {

    init {
        delegatesManager.addDelegate(shortInfoDelegate())
        items = emptyList()
    }

    override fun setItems(items: List<ShortInfoModel>?) {
        super.setItems(items)
        notifyDataSetChanged()
    }
}
