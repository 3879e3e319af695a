/*
 * Binds one game row with a single team in a recycler list. Each bind sets the click handlers, the
 * title, subtitle, start date and timer, and shows or hides the favorite, video and notification
 * icons by game state. It then passes the bet rows to the inherited bindBets. Two fields carry
 * state between binds: lastGameId decides whether the nested bet list scrolls back to the start,
 * and isLive must be set before updateTimer reads it.
 */
package org.melvorix.ui_common.viewcomponents.recycler.baseline.holder

import android.text.format.DateFormat
import android.view.View
import com.melvorix.onexcore.utils.DateFormatter
import com.melvorix.ui_core.utils.rtl_utils.BidiUtils
import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.game.GameZip
import databinding.GameOneTeamItemBinding
import org.melvorix.ui_common.R
import org.melvorix.ui_common.ThemeAttr
import org.melvorix.ui_common.utils.setOnClick
import org.melvorix.ui_common.utils.setOnClickWithDelay
import org.melvorix.ui_common.viewcomponents.recycler.baseline.BaseLineItemDecoration
import org.melvorix.ui_common.viewcomponents.recycler.baseline.ImageManager
import org.melvorix.domain.betting.models.GamesListAdapterMode
import theme.ColorResolver

/**
 * The four Boolean layout flags are not kept here; they are only forwarded to the base holder.
 */
class GameOneTeamViewHolder(
    private val imageManager: ImageManager,
    private val itemClickListener: (GameZip) -> Unit,
    private val notificationClick: (GameZip) -> Unit,
    private val favoriteClick: (GameZip) -> Unit,
    private val videoClick: (GameZip) -> Unit,
    private val betClick: (GameZip, BetZip) -> Unit,
    private val betLongClick: (GameZip, BetZip) -> Unit,
    private val dateFormatter: DateFormatter,
    private val isNotificationAllowed: Boolean,
    isFixedWidth: Boolean,
    isSmallCornerRadius: Boolean,
    isResetCornerRadius: Boolean,
    isResetCardCornerRadius: Boolean,
    itemView: View
) : BaseLineLiveViewHolder(
    itemView,
    isFixedWidth,
    isResetCornerRadius,
    isSmallCornerRadius,
    isResetCardCornerRadius
) {

    private val binding: GameOneTeamItemBinding = GameOneTeamItemBinding.bind(itemView)

    /**
     * Null until the first bind, so the first bind always resets the nested list's scroll.
     */
    private var lastGameId: Long? = null
    /**
     * Written at the start of bindGame and read in updateTimer, so that order must hold.
     */
    private var isLive = false

    override fun bindGame(item: GameZip, mode: GamesListAdapterMode) {
        isLive = item.isLive()
        val notLive = !item.isFinished()

        // For example, rebinding game 7 keeps the bet list where it is, but switching from game 7
        // to game 9 scrolls it back to position 0.
        if (lastGameId == null || lastGameId != item.gameId()) {
            binding.recyclerView.scrollToPosition(0)
        }
        lastGameId = item.gameId()

        // A holder is rebound many times, so this check keeps one decoration instead of adding
        // another on every bind.
        if (binding.recyclerView.itemDecorationCount == 0) {
            binding.recyclerView.addItemDecoration(BaseLineItemDecoration())
        }

        // Listeners are set again on each bind so they capture the current item, not one from an
        // earlier bind.
        binding.favoriteIcon.setOnClick { favoriteClick(item) }
        itemView.setOnClickWithDelay { itemClickListener(item) }
        binding.videoIndicator.setOnClick { videoClick(item) }
        binding.notificationsIcon.setOnClickWithDelay { notificationClick(item) }

        // The video indicator needs both a video and a game that is not finished.
        binding.videoIndicator.visibility = if (item.hasVideo() && notLive) View.VISIBLE else View.GONE

        binding.favoriteIcon.visibility = if (notLive) View.VISIBLE else View.GONE
        binding.favoriteIcon.setImageResource(if (item.isFavorite()) R.drawable.ic_star_liked_new else R.drawable.ic_star_unliked_new)

        binding.title.setTextColor(ColorResolver.resolveColor(itemView.context, ThemeAttr.textColorPrimary))
        imageManager.loadImage(
            binding.titleLogo,
            item.sportImage(),
            true,
            ThemeAttr.sportTitleIconColor
        )

        binding.title.text = item.title()
        BidiUtils.applyTextDirection(binding.title)

        binding.subtitle.text = item.subtitle()
        binding.date.text =
            dateFormatter.formatDateTime(DateFormat.is24HourFormat(itemView.context), item.timeStart())

        updateTimer(item)

        binding.notificationsIcon.setImageResource(
            if (item.hasSubscription()) R.drawable.ic_notifications_new else R.drawable.ic_notifications_none_new
        )
        // The icon is visible only when notifications are allowed, the game is not finished and it
        // accepts subscriptions.
        binding.notificationsIcon.visibility =
            if (isNotificationAllowed && (notLive && item.canSubscribe())) View.VISIBLE else View.GONE

        bindBets(item, binding.recyclerView, betClick, betLongClick)
    }

    /**
     * Unless the game is live with its timer disabled, this sets the start time, starts the timer
     * without animation and lets isTimerVisible decide the visibility.
     */
    private fun updateTimer(zip: GameZip) {
        binding.timer.apply {
            // A live game without a running timer keeps the timer hidden
            val needToShow = if (isLive && !zip.isTimerEnabled()) {
                false
            } else {
                setTime(dateFormatter.formatTime(zip.timeStart()), isLive)
                startTimer(animate = false)
                zip.isTimerVisible()
            }
            visibility = if (!needToShow) View.GONE else View.VISIBLE
        }
    }

    companion object {
        /**
         * Layout resource to inflate for the view passed in as itemView.
         */
        val layout: Int = R.layout.vh_game_one_team_item_view
    }
}
