/*
 * Binds one game row with two teams into a list item: a title with sport logo, team names with two
 * logos each, time text, a countdown timer, favorite and notification icons, a bets list and a
 * collapsible sub-games list. The holder is reused across games, so bindGame re-sets every view
 * and listener on each call. It keeps the last bound game id so the bets list is scrolled back
 * only when a different game arrives. Bets and sub-games are handed to bindBets and bindSubGames
 * along with the constructor's click callbacks. The sub-games list and its counter appear only in
 * SHORT mode.
 */
package org.melvorix.ui_common.viewcomponents.recycler.baseline.holder

import android.view.View

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible

import com.melvorix.onexcore.utils.DateFormatter
import com.melvorix.ui_core.utils.rtl_utils.BidiUtils
import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.game.GameZip

import databinding.VhItemLineMultiTeamGameBinding

import extensions.formatGameInfo

import org.melvorix.ui_common.Drawables
import org.melvorix.ui_common.Layouts
import org.melvorix.ui_common.ThemeAttr
import org.melvorix.ui_common.utils.onThrottledClick
import org.melvorix.ui_common.utils.onThrottledNoDebounceClick
import org.melvorix.ui_common.viewcomponents.recycler.baseline.BetItemDecoration
import org.melvorix.ui_common.viewcomponents.recycler.baseline.ImageManager
import org.melvorix.domain.betting.models.GamesListAdapterMode
import org.melvorix.ui_common.viewcomponents.recycler.decorators.DividerItemDecoration

class LineGameMultiTeamViewHolder(
    private val imageManager: ImageManager,
    private val itemClickListener: (GameZip) -> Unit,
    private val notificationClick: (GameZip) -> Unit,
    private val favoriteClick: (GameZip) -> Unit,
    private val betClick: (GameZip, BetZip) -> Unit,
    private val betLongClick: (GameZip, BetZip) -> Unit,
    private val notificationsHidden: Boolean,
    private val subGameClick: (GameZip) -> Unit = {},
    private val favoriteSubGameClick: (GameZip) -> Unit = {},
    private val dateFormatter: DateFormatter,
    fixedWidth: Boolean = false,
    smallCornerRadius: Boolean = false,
    resetCornerRadius: Boolean = false,
    resetCardCornerRadius: Boolean = false,
    itemView: View
): BaseLineLiveViewHolder(
    itemView,
    fixedWidth,
    resetCornerRadius,
    smallCornerRadius,
    resetCardCornerRadius,
) {

    // Id of the game last bound here. It is null before the first bind and is used to tell a
    // rebind of the same game from reuse for another game.
    private var lastItemId: Long? = null
    private val binding = VhItemLineMultiTeamGameBinding.bind(itemView)

    override fun bindGame(item: GameZip, mode: GamesListAdapterMode) = with(binding) {
        val isUpcoming = !item.isFinished
        // A reused holder would otherwise keep the previous game's scroll offset in the bets list.
        // Rebinding the same id leaves the user's position alone.
        if (lastItemId == null || lastItemId != item.id) {
            recyclerView.scrollToPosition(0)
        }
        lastItemId = item.id

        // bindGame runs on every bind. Without this guard each call would add one more
        // BetItemDecoration, stacking its spacing.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(BetItemDecoration())
        }

        subGamesRv.run {
            isNestedScrollingEnabled = false
            if (itemDecorationCount == 0) {
                // The divider is added once. If the drawable lookup returns null, no decoration is
                // added and the lookup is tried again on the next bind.
                AppCompatResources.getDrawable(subGamesRv.context, Drawables.divider_sub_games)?.let { drawable ->
                    addItemDecoration(DividerItemDecoration(drawable))
                }
            }
        }

        // Listeners are reassigned on every bind so that each click captures the current item, not
        // a game bound before recycling.
        favoriteIcon.onThrottledNoDebounceClick {
            favoriteClick.invoke(item)
        }

        // Expands or collapses the sub-games list
        multiCounterView.onThrottledNoDebounceClick {
            // With a null or empty sub-games list the click does nothing. Otherwise it flips the
            // list's visibility and reports the new state through onItemExpanded.
            when(!item.subGames.isNullOrEmpty()) {
                true -> item
                else -> null
            }?.let {
                subGamesRv.isVisible = !subGamesRv.isVisible
                onItemExpanded.invoke(it, subGamesRv.isVisible)
            }
        }

        itemView.onThrottledClick {
            itemClickListener.invoke(item)
        }

        favoriteIcon.isVisible = isUpcoming
        favoriteIcon.setImageResource(if (item.favorite) Drawables.ic_star_liked_new else Drawables.ic_star_unliked_new)

        if (item.canSubscribe) {
            notificationsIcon.onThrottledClick {
                notificationClick.invoke(item)
            }
        } else {
            // Clearing matters on reuse: the view may still hold a listener from an earlier game
            // that allowed subscription.
            notificationsIcon.setOnClickListener(null)
        }

        notificationsIcon.setImageResource(
            if (item.subscribed) Drawables.ic_notifications_new else Drawables.ic_notifications_none_new
        )

        // The icon shows only when the game can be subscribed, is not finished and notifications
        // are not hidden for the whole list.
        notificationsIcon.isVisible = item.canSubscribe && isUpcoming && !notificationsHidden

        imageManager.loadSportLogo(
            view = titleLogo,
            url = item.sportId,
            isLive = true,
            placeholderColor = ThemeAttr.sportTitleIconColor
        )

        title.text = item.title
        BidiUtils.fixDirection(title)
        teamFirstName.text = item.teamOneName
        teamSecondName.text = item.teamTwoName

        // The first and second entries of the image list feed the front and back logos. A null
        // list or a missing entry becomes an empty string, so a one-image list still passes two
        // values.
        imageManager.loadTeamLogos(
            teamOneFront = teamFirstLogoOne,
            teamOneBack = teamFirstLogoTwo,
            countryId = item.teamOneId,
            imageIdOne = item.teamOneImages?.firstOrNull().orEmpty(),
            imageIdTwo = item.teamOneImages?.getOrNull(1).orEmpty()
        )
        imageManager.loadTeamLogos(
            teamOneFront = teamTwoLogoOne,
            teamOneBack = teamTwoLogoTwo,
            countryId = item.teamTwoId,
            imageIdOne = item.teamTwoImages?.firstOrNull().orEmpty(),
            imageIdTwo = item.teamTwoImages?.getOrNull(1).orEmpty()
        )

        timeInfo.text = item.formatGameInfo(itemView.context, dateFormatter)

        // The timer is set and started even when showTimer hides it.
        tvTimer.setTime(dateFormatter.toTimerMillis(item.timeStart), false)
        tvTimer.startTimer(showDays = false)
        tvTimer.isVisible = item.showTimer

        multiCounterView.isSelected = item.subGamesExpanded
        // A null sub-games list counts as 0.
        multiCounterView.setCount(item.subGames?.size ?: 0)

        multiCounterView.isVisible = !item.subGames.isNullOrEmpty() && mode == GamesListAdapterMode.SHORT
        bindBets(
            item = item,
            recyclerView = recyclerView,
            betClick = betClick,
            betLongClick = betLongClick
        )
        bindSubGames(
            item = item,
            recyclerView = subGamesRv,
            onFavoriteClick = favoriteSubGameClick,
            subGameCLick = subGameClick
        )
        // Visibility is taken from subGamesExpanded on every bind. A toggle made by the counter
        // click survives a rebind only if that flag reflects it.
        subGamesRv.isVisible = item.subGamesExpanded && mode == GamesListAdapterMode.SHORT
    }

    companion object {
        /**
         * Layout resource used for views this holder binds to.
         */
        val layoutId = Layouts.vh_item_line_multi_team_game
    }
}
