package matchreview

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import model.GameInfoReviewItem
import org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.review.viewholders.eventAdapterDelegate
import org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.review.viewholders.headerAdapterDelegate
import org.melvorix.ui_common.providers.ImageUtilitiesProvider

/** The review card's rows: headers and the players' events; a tap on a player hands on their id and number. */
class MatchReviewAdapter(
    imageUtilitiesProvider: ImageUtilitiesProvider,
    playerClickListener: (String, Int) -> Unit,
) : ListDelegationAdapter<List<GameInfoReviewItem>>(
    eventAdapterDelegate(imageUtilitiesProvider, playerClickListener),
    headerAdapterDelegate(),
) {

    init {
        items = emptyList()
    }

    override fun setItems(items: List<GameInfoReviewItem>?) {
        super.setItems(items)
        notifyDataSetChanged()
    }
}
