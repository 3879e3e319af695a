/*
 * Sets up one live cyber-game row holder. Click and long-click listeners are attached here,
 * outside bind. On each bind, the title, both teams, status, timer and bets are filled in from the
 * item bound at that moment.
 */
package org.melvorix.feed.newest.presentation.feeds.delegates

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import databinding.CyberGameLiveBinding
import model.BetModel
import model.CyberGameLiveItem
import org.melvorix.ui_common.viewcomponents.recycler.baseline.ImageManager

/**
 * The callbacks and the image manager are kept for as long as the binder is used. Every callback
 * receives the game id first.
 */
internal class CyberGameLiveBinder(
    private val onClickBet: (Long, BetModel.Group.Kef) -> Unit,
    private val onLongClickBet: (Long, BetModel.Group.Kef, Boolean) -> Unit,
    private val onClickFavorite: (Long, Long, Long) -> Unit,
    private val onClickNotification: (gameId: Long, sportId: Long, gameName: String) -> Unit,
    private val baseLineImageManager: ImageManager
) : (AdapterDelegateViewBindingViewHolder<CyberGameLiveItem, CyberGameLiveBinding>) -> Unit {
    override fun invoke(delegate: AdapterDelegateViewBindingViewHolder<CyberGameLiveItem, CyberGameLiveBinding>) = with(delegate.binding) {
        // List order sets the index mapping: firstBet is coefficient 0, secondBet is 1 and
        // thirdBet is 2. The same list goes to both the listeners and setBets, so a tap reports
        // the coefficient that the view displays.
        val betViews = listOf(
            delegate.binding.firstBet,
            delegate.binding.secondBet,
            delegate.binding.thirdBet
        )
        // Listeners read delegate.item only when a view is tapped. They therefore act on whatever
        // item is bound at tap time, not on the item present at setup.
        setBetListeners(delegate, betViews, onClickBet, onLongClickBet)
        val favoriteIcon = delegate.binding.favoriteIcon
        val notificationsIcon = delegate.binding.notificationsIcon
        setIconsListeners(delegate, favoriteIcon, notificationsIcon, onClickFavorite, onClickNotification)
        // This block runs on every bind with the new item, and each setter writes its views from
        // that item.
        delegate.bind {
            setTitle(delegate, baseLineImageManager)
            setFirstTeam(delegate, baseLineImageManager)
            setSecondTeam(delegate, baseLineImageManager)
            setStatusInfo(delegate)
            setTimer(delegate)
            val betGroupName = delegate.binding.betGroupName
            setBets(delegate, betGroupName, betViews)
        }
    }
}
