package info

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.melvorix.onexcore.utils.DateFormatter
import models.DelegateItem
import org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.main.viewholders.cardCommonLiveDelegate
import org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.main.viewholders.createCardCommonLineDelegate
import org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.withtimer.viewholders.shortStatisticDelegate
import org.melvorix.ui_common.providers.ImageUtilitiesProvider

/**
 * The game screen's info cards: the main card of a two-sided game, live or not started yet, and
 * the short statistic card. The other card kinds (periods, stadium, review, mini games...) are not
 * in the build, so the screen's mapper hands this adapter those cards only. The callbacks answer
 * taps on a team's favourite mark, a player and an image.
 */
class InfoAdapter(
    imageUtilitiesProvider: ImageUtilitiesProvider,
    dateFormatter: DateFormatter,
    onTeamFavoriteClick: (teamId: Long, teamName: String, teamImage: String, isFavorite: Boolean) -> Unit,
    onPlayerClick: (playerId: String) -> Unit,
    onImageClick: (position: Int) -> Unit,
) : ListDelegationAdapter<List<DelegateItem>>() {

    init {
        delegatesManager.addDelegate(
            cardCommonLiveDelegate(imageUtilitiesProvider, onTeamFavoriteClick)
        )
        delegatesManager.addDelegate(
            createCardCommonLineDelegate(imageUtilitiesProvider, onTeamFavoriteClick)
        )
        delegatesManager.addDelegate(shortStatisticDelegate(imageUtilitiesProvider))
        items = emptyList()
    }

    override fun setItems(items: List<DelegateItem>?) {
        super.setItems(items)
        notifyDataSetChanged()
    }
}
