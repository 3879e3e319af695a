/*
 * Sets up one cyber game row. Click listeners for the three bet slots and both icons are attached
 * once per row, outside onBind. They read the adapter's item when a click happens, so they stay
 * correct after the row is rebound to another game. Each onBind then redraws the title, both
 * teams, the timer and championship, and the bets from the current item.
 */
package org.melvorix.feed.newest.presentation.feeds.delegates

import adapter.AdapterDelegateViewBinding
import databinding.CyberGameLineBinding
import databinding.DelegateItemBetBinding
import models.CyberGameBets
import models.CyberGameItem
import org.melvorix.ui_common.viewcomponents.recycler.baseline.ImageManager

internal class CyberGameLineBinder(
    private val onClickBet: (gameId: Long, bet: CyberGameBets.BetGroup.Bet) -> Unit,
    private val onLongClickBet: (gameId: Long, bet: CyberGameBets.BetGroup.Bet, addToCoupon: Boolean) -> Unit,
    private val onClickFavorite: (gameId: Long, champId: Long, sportId: Long) -> Unit,
    private val onClickNotification: (gameId: Long, sportId: Long, title: String) -> Unit,
    private val baseLineImageManager: ImageManager
) :
    (AdapterDelegateViewBinding<CyberGameItem, CyberGameLineBinding>) -> Unit {

    override fun invoke(adapter: AdapterDelegateViewBinding<CyberGameItem, CyberGameLineBinding>) {
        adapter.binding.run {
            // The list position of each slot is the bet index used by the listeners and by
            // setBets. Both calls must therefore get this same list in this order.
            val kefViews =
                listOf<DelegateItemBetBinding>(bet1, bet2, bet3)
            adapter.setBetListeners(
                kefViews,
                onClickBet,
                onLongClickBet
            )
            adapter.setIconsListeners(
                favoriteIcon = favoriteIcon,
                notificationsIcon = notificationsIcon,
                onClickFavorite,
                onClickNotification
            )
            adapter.onBind {
                adapter.bindTitle(baseLineImageManager)
                adapter.bindFirstTeam(baseLineImageManager)
                adapter.bindSecondTeam(baseLineImageManager)
                adapter.bindTimer()
                adapter.setBets(betGroupName, kefViews)
            }
        }
    }
}
