/*
 * Binds one game row: team names and logos, championship title with sport icon, status and start
 * time, favorite and notification icons, a horizontal bet list and an expandable sub-games list.
 * LineGameViewHolder passes its width and corner flags to BaseLineLiveViewHolder and reuses one
 * LineGameBinding for every item, so bindGame sets most views and listeners again on each call.
 * Bets and sub games go through the inherited bindBets and bindSubGames with the click callbacks.
 * Manual expand toggles are reported through onItemExpanded.
 */
package org.melvorix.ui_common.viewcomponents.recycler.baseline.holder

import android.view.View
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import colors.ColorResolver
import com.melvorix.onexcore.utils.DateFormatter
import com.melvorix.ui_core.utils.rtl_utils.BidiUtils
import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.game.GameZip
import databinding.LineGameBinding
import formatters.GameStatusFormatter
import org.melvorix.ui_common.R
import org.melvorix.ui_common.utils.IconsHelper
import org.melvorix.ui_common.utils.setClickListener
import org.melvorix.ui_common.utils.AndroidUtilities
import org.melvorix.ui_common.utils.debounceClick
import org.melvorix.ui_common.viewcomponents.recycler.baseline.ImageManager
import org.melvorix.domain.betting.models.GamesListAdapterMode
import org.melvorix.ui_common.viewcomponents.recycler.decorators.DividerDecoration
import org.melvorix.ui_common.viewcomponents.recycler.decorators.SpacingItemDecoration

/**
 * The sub-game callbacks default to doing nothing. The four style flags go only to the base
 * constructor, and isExpandable goes only to setExpanded in init.
 */
class LineGameViewHolder(
    private val iconsHelper: IconsHelper,
    private val imageManager: ImageManager,
    private val itemClickListener: (GameZip) -> Unit,
    private val notificationClick: (GameZip) -> Unit,
    private val favoriteClick: (GameZip) -> Unit,
    private val betClick: (GameZip, BetZip) -> Unit,
    private val betLongClick: (GameZip, BetZip) -> Unit,
    private val notificationsDisabled: Boolean,
    private val subGameClick: (GameZip) -> Unit = {},
    private val favoriteSubGameClick: (GameZip) -> Unit = {},
    private val dateFormatter: DateFormatter,
    isExpandable: Boolean,
    isFixedWidth: Boolean,
    isSmallCorners: Boolean,
    isCardCorners: Boolean,
    itemView: View,
) : BaseLineLiveViewHolder(
    itemView,
    fixedWidth = isFixedWidth,
    resetCornerRadius = false,
    smallCornerRadius = isSmallCorners,
    resetCardCornerRadius = isCardCorners,
) {

    // Kotlin runs this block before the binding property below is initialized, so binding is not
    // yet set while setExpanded runs.
    init {
        setExpanded(isExpandable)
    }

    // Holds the id of the last bound game. It is null until the first bind, so the first bind
    // always scrolls the bet list back to its start.
    private var lastGameId: Long? = null
    private val binding: LineGameBinding = LineGameBinding.bind(itemView)

    override fun bindGame(item: GameZip, mode: GamesListAdapterMode) = with(binding) {
        // A finished game hides both the favorite and notification icons.
        val showIcons = !item.isFinished

        // Reset the bets scroll position when another game is bound
        val currentGameId = item.id
        // For example, binding game 8 after game 7 resets the scroll, while rebinding game 7 keeps
        // the user's position.
        if (lastGameId == null || lastGameId != currentGameId) {
            recyclerView.scrollToPosition(0)
        }
        lastGameId = item.id

        // Decorations stay on a recycled RecyclerView, so this count check adds the 4dp spacing
        // once instead of stacking it on every bind.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(
                SpacingItemDecoration(AndroidUtilities.dp(itemView.context, 4f), orientation = LinearLayoutManager.HORIZONTAL)
            )
        }

        subGamesRv.apply {
            isNestedScrollingEnabled = false
            // If the divider drawable cannot be resolved, no decoration is added and the next bind
            // tries again.
            if (itemDecorationCount == 0) {
                AppCompatResources.getDrawable(context, R.drawable.divider_sub_games)
                    ?.run {
                        addItemDecoration(
                            DividerDecoration(this)
                        )
                    }
            }
        }

        // These listeners capture the current item, so they are reattached on every bind to point
        // at the game now shown.
        favoriteIcon.debounceClick { favoriteClick.invoke(item) }

        // Toggles the sub games list and reports its new expanded state
        lineGameCounterView.debounceClick {
            // Taps are ignored when there are no sub games. The toggle flips the current
            // visibility rather than reading item.subGamesExpanded.
            if (!item.subGames.isNullOrEmpty()) {
                subGamesRv.visibility = when (subGamesRv.isVisible) {
                    true -> View.GONE
                    false -> View.VISIBLE
                }
                onItemExpanded(item, subGamesRv.isVisible)
            }
        }

        itemView.setClickListener {
            itemClickListener.invoke(item)
        }

        favoriteIcon.isVisible = showIcons
        favoriteIcon.setImageResource(
            if (item.isFavorite) R.drawable.ic_star_liked_new else R.drawable.ic_star_unliked_new
        )
        if (item.canSubscribe) {
            notificationsIcon.setClickListener { notificationClick.invoke(item) }
        } else {
            // Clears the previous game's listener, since this holder may be reused for a game
            // that cannot be subscribed to.
            notificationsIcon.setOnClickListener(null)
        }
        notificationsIcon.setImageResource(
            if (item.isSubscribed) R.drawable.ic_notifications_new else R.drawable.ic_notifications_none_new
        )
        // The icon shows only when the game allows subscription, the game is not finished and
        // notifications are not disabled for the whole list.
        notificationsIcon.isVisible = item.canSubscribe && showIcons && !notificationsDisabled

        firstTeamName.text = item.teamOneName
        secondTeamName.text = item.teamTwoName

        bindTeamLogos(item, teamFirstLogo, teamSecondLogo)

        title.text = item.champName
        title.setTextColor(ColorResolver.getAttrColor(itemView.context, R.attr.textColorPrimary))
        iconsHelper.loadSportSvgServer(titleLogo, item.sportId)
        BidiUtils.applyBidi(title)

        statusText.text = GameStatusFormatter.format(item, itemView.context, dateFormatter)

        // The start time is formatted even when hasTimer hides the view.
        tvTimer.text = dateFormatter.formatTime(time = item.timeStart)
        tvTimer.isVisible = item.hasTimer

        // The selected state follows the stored expanded flag, not a manual toggle made since the
        // last bind.
        lineGameCounterView.isSelected = item.subGamesExpanded
        lineGameCounterView.count = item.subGames.size
        // The counter is visible only in SHORT mode with at least one sub game, so taps on it are
        // possible only then.
        lineGameCounterView.isVisible = !item.subGames.isNullOrEmpty() && mode == GamesListAdapterMode.SHORT

        bindBets(item, recyclerView, betClick, betLongClick)
        bindSubGames(item, subGamesRv, favoriteSubGameClick, subGameClick)
        // Set after binding, so every rebind replaces any manual toggle with item.subGamesExpanded.
        subGamesRv.isVisible = item.subGamesExpanded && mode == GamesListAdapterMode.SHORT
    }

    // Takes the first image of each team, or an empty string when there is none, and hands it to
    // imageManager to load.
    fun bindTeamLogos(item: GameZip, teamFirstLogo: ImageView, teamSecondLogo: ImageView) {
        // A home/away game shows fixed home and away icons instead of the loaded logos.
        if (item.isHomeAway) {
            teamFirstLogo.setImageResource(R.drawable.ic_home)
            teamSecondLogo.setImageResource(R.drawable.ic_away)
        } else {
            imageManager.loadTeamLogo(teamFirstLogo, item.teamOneImages.firstOrNull().orEmpty())
            imageManager.loadTeamLogo(teamSecondLogo, item.teamTwoImages.firstOrNull().orEmpty())
        }
    }

    companion object {
        /**
         * Layout this holder expects. LineGameBinding.bind reads its views from it.
         */
        val layoutId: Int = R.layout.vh_item_line_game
    }
}
