package org.melvorix.ui_common.viewcomponents.recycler.baseline.holder

import android.view.View
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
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
import org.melvorix.ui_common.utils.setDebouncedClick
import org.melvorix.ui_common.viewcomponents.recycler.baseline.ImageManager
import org.melvorix.ui_common.viewcomponents.recycler.baseline.LineItemDecoration
import org.melvorix.ui_common.viewcomponents.recycler.baseline.entity.GamesListAdapterMode
import org.melvorix.ui_common.viewcomponents.recycler.decorators.DividerItemDecoration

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
) : BaseLineLiveViewHolder(itemView, isExpandable, isFixedWidth, isSmallCorners, isCardCorners) {

    private var lastGameId: Long? = null
    private val binding: LineGameBinding = LineGameBinding.bind(itemView)

    override fun bindGame(item: GameZip, mode: GamesListAdapterMode) = with(binding) {
        // When a1() is true, both the favorite and notification icons are hidden.
        val showIcons = !item.a1()

        // Reset the bets scroll position when another game is bound
        val currentGameId = item.T()
        // Runs on the first bind and when a recycled holder gets a different game, so rebinding
        // the same game keeps the user's horizontal scroll through its bets.
        if (lastGameId == null || lastGameId != currentGameId) {
            recyclerView.scrollToPosition(0)
        }
        lastGameId = item.T()

        // Holders are rebound many times, so the decoration is added only once; adding it on every
        // bind would stack the spacing.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(LineItemDecoration())
        }

        subGamesRv.apply {
            // Leaves scrolling to the enclosing list instead of the nested sub games list.
            isNestedScrollingEnabled = false
            // Same once-only rule; if the drawable cannot be loaded, no divider is added.
            if (itemDecorationCount == 0) {
                AppCompatResources.getDrawable(context, R.drawable.divider_sub_games)
                    ?.run {
                        addItemDecoration(
                            DividerItemDecoration(this)
                        )
                    }
            }
        }

        favoriteIcon.setDebouncedClick { favoriteClick.invoke(item) }

        // Toggles the sub games list and reports its new expanded state
        lineGameCounterView.setDebouncedClick {
            // Taps are ignored when there are no sub games. The toggle flips the current
            // visibility rather than reading item.Y0().
            if (!item.w0().isNullOrEmpty()) {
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
            if (item.w()) R.drawable.ic_star_liked_new else R.drawable.ic_star_unliked_new
        )
        if (item.l()) {
            notificationsIcon.setClickListener { notificationClick.invoke(item) }
        } else {
            // Clears the previous game's listener, since this holder may be reused for a game
            // where l() is false.
            notificationsIcon.setOnClickListener(null)
        }
        notificationsIcon.setImageResource(
            if (item.y0()) R.drawable.ic_notifications_new else R.drawable.ic_notifications_none_new
        )
        notificationsIcon.isVisible = item.l() && showIcons && !notificationsDisabled

        firstTeamName.text = item.y()
        secondTeamName.text = item.m0()

        bindTeamLogos(item, teamFirstLogo, teamSecondLogo)

        title.text = item.n()
        title.setTextColor(ColorResolver.resolveAttrColor(itemView.context, R.attr.textColorPrimary))
        imageManager.setTitleIcon(
            imageView = titleLogo,
            titleIcon = item.s0(),
            tintEnable = true,
            styleTintRes = R.attr.sportTitleIconColor,
        )
        BidiUtils.applyBidi(title)

        statusText.text = GameStatusFormatter.format(item, itemView.context, dateFormatter)

        tvTimer.setTime(dateFormatter.formatTime(item.G0()), false)
        // Resets without animation so a recycled timer does not animate away from the previous
        // game's value.
        tvTimer.reset(animated = false)
        tvTimer.isVisible = item.k1()

        lineGameCounterView.isSelected = item.Y0()
        lineGameCounterView.setCount(item.w0()?.size ?: 0)
        // The counter is visible only in SHORT mode and only when sub games exist; a null list
        // counts as 0.
        lineGameCounterView.isVisible = !item.w0().isNullOrEmpty() && mode == GamesListAdapterMode.SHORT

        bindBets(item, recyclerView, betClick, betLongClick)
        bindSubGames(item, subGamesRv, favoriteSubGameClick, subGameClick)
        // Set after binding, so every rebind replaces any manual toggle with item.Y0().
        subGamesRv.isVisible = item.Y0() && mode == GamesListAdapterMode.SHORT
    }

    fun bindTeamLogos(item: GameZip, teamFirstLogo: ImageView, teamSecondLogo: ImageView) {
        // When S0() is true, fixed home and away icons replace the loaded logos.
        if (item.S0()) {
            teamFirstLogo.setImageResource(R.drawable.ic_home)
            teamSecondLogo.setImageResource(R.drawable.ic_away)
        } else {
            imageManager.loadLogo(
                imageView = teamFirstLogo,
                imageUrl = item.J1(),
                imageLetter = item.B0()?.firstOrNull().orEmpty()
            )
            imageManager.loadLogo(
                imageView = teamSecondLogo,
                imageUrl = item.K1(),
                imageLetter = item.E0()?.firstOrNull().orEmpty()
            )
        }
    }

    companion object {
        val layoutId: Int = R.layout.vh_item_line_game
    }
}
