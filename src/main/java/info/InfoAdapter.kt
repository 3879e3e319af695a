/*
 * Sets up a list adapter in which each delegate binds one kind of info card, and passes the
 * screen's callbacks to the cards that handle taps. The stadium and review callbacks drop their
 * second argument and forward only the position or the player id. Each new list replaces the old
 * one and redraws every row.
 */
package info

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.melvorix.onexcore.utils.DateFormatter
import models.DelegateItem
import org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.main.viewholders.cardCommonLiveDelegate
import org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.main.viewholders.createCardCommonLineDelegate
import org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.withtimer.viewholders.battleshipDelegate
import org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.withtimer.viewholders.diceDelegate
import org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.withtimer.viewholders.durakDelegate
import org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.withtimer.viewholders.matchReviewAdapterDelegate
import org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.withtimer.viewholders.pokerDelegate
import org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.withtimer.viewholders.sekaDelegate
import org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.withtimer.viewholders.shortStatisticDelegate
import org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.withtimer.viewholders.stadiumInfoAdapterDelegate
import org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.withtimer.viewholders.twentyOneDelegate
import org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.withtimer.viewholders.victoryFormulaDelegate
import org.melvorix.ui_common.providers.ImageUtilitiesProvider

/**
 * The game screen's info cards: the main card of a two-sided game, live or not started yet, the
 * short statistic, the stadium, the review and the synthetic games' cards. The callbacks answer
 * taps on a team's favourite mark, a player (by id) and an image (by position).
 */
class InfoAdapter(
    imageUtilitiesProvider: ImageUtilitiesProvider,
    dateFormatter: DateFormatter,
    onTeamFavoriteClick: (teamId: Long, teamName: String, teamImage: String, isFavorite: Boolean) -> Unit,
    onPlayerClick: (playerId: String) -> Unit,
    onImageClick: (position: Int) -> Unit,
) : ListDelegationAdapter<List<DelegateItem>>() {

    /**
     * Each delegate is added to the manager, which asks them which one handles each item's type.
     */
    init {
        // The live and line main cards share one favourite callback, so a team's mark acts the
        // same before and during the game.
        delegatesManager.addDelegate(
            cardCommonLiveDelegate(imageUtilitiesProvider, onTeamFavoriteClick)
        )
        delegatesManager.addDelegate(
            createCardCommonLineDelegate(imageUtilitiesProvider, onTeamFavoriteClick)
        )
        delegatesManager.addDelegate(shortStatisticDelegate(imageUtilitiesProvider))
        // The delegate reports a position and a second value; only the position reaches
        // onImageClick.
        delegatesManager.addDelegate(stadiumInfoAdapterDelegate(imageUtilitiesProvider) { position, _ -> onImageClick(position) })
        // Only the player id from the review card reaches onPlayerClick; the second value is
        // ignored.
        delegatesManager.addDelegate(matchReviewAdapterDelegate(imageUtilitiesProvider) { playerId, _ -> onPlayerClick(playerId) })
        // The synthetic games' cards receive neither a callback nor the image provider from this
        // adapter.
        delegatesManager.addDelegate(battleshipDelegate())
        delegatesManager.addDelegate(diceDelegate())
        delegatesManager.addDelegate(durakDelegate())
        delegatesManager.addDelegate(pokerDelegate())
        delegatesManager.addDelegate(sekaDelegate())
        delegatesManager.addDelegate(twentyOneDelegate())
        delegatesManager.addDelegate(victoryFormulaDelegate())
        // The adapter starts with an empty list rather than none, so it shows no rows until
        // setItems is called.
        items = emptyList()
    }

    override fun setItems(items: List<DelegateItem>?) {
        super.setItems(items)
        // The parent's setItems only stores the list, so without this call the view would keep its
        // old rows; every change redraws the whole list, with no per-row diff.
        notifyDataSetChanged()
    }
}
