package org.melvorix.ui_common.viewcomponents.recycler.baseline.holder

import android.view.View
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import com.melvorix.onexcore.utils.DateFormatter
import com.melvorix.ui_core.utils.rtl_utils.BidiUtils
import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.game.GameZip
import databinding.ItemLiveGameBinding
import org.melvorix.ui_common.R
import org.melvorix.ui_common.utils.IconsHelper
import org.melvorix.ui_common.utils.setOnClick
import org.melvorix.ui_common.utils.setOnDebounceClick
import org.melvorix.ui_common.utils.setVisible
import org.melvorix.ui_common.viewcomponents.recycler.baseline.GameUtilsProvider
import org.melvorix.ui_common.viewcomponents.recycler.baseline.ImageManager
import org.melvorix.ui_common.viewcomponents.recycler.baseline.ItemSpacingDecoration
import org.melvorix.ui_common.viewcomponents.recycler.baseline.entity.GamesListAdapterMode
import org.melvorix.ui_common.viewcomponents.recycler.decorators.DividerItemDecoration
import theme.ColorResolver

/**
 * Row for one live game: header, teams and logos, timer, red cards, a bet list and a collapsible
 * sub-games list.
 */
class LiveGameViewHolder(
    private val iconsHelper: IconsHelper,
    private val imageManager: ImageManager,
    private val gameUtilsProvider: GameUtilsProvider,
    private val itemClickListener: (GameZip) -> Unit,
    private val notificationClick: (GameZip) -> Unit,
    private val favoriteClick: (GameZip) -> Unit,
    private val videoClick: (GameZip) -> Unit,
    private val betClick: (GameZip, BetZip) -> Unit,
    private val betLongClick: (GameZip, BetZip) -> Unit,
    private val subGameCLick: (GameZip) -> Unit = {},
    private val favoriteSubGameClick: (GameZip) -> Unit = {},
    private val dateFormatter: DateFormatter,
    private val isNotificationsHidden: Boolean,
    isFixedWidth: Boolean,
    useSmallCornerRadius: Boolean,
    useCardCornerRadius: Boolean,
    isExpandable: Boolean,
    itemView: View
) : BaseLineLiveViewHolder(itemView, isFixedWidth, useSmallCornerRadius, useCardCornerRadius, isExpandable) {

    private val binding: ItemLiveGameBinding = ItemLiveGameBinding.bind(itemView)

    private var lastGameId: Long? = null

    override fun bindGame(item: GameZip, mode: GamesListAdapterMode) {
        val hidden = item.isFinished

        // Scroll the bet list back to the start only when the holder shows a different game.
        // Rebinding the same game keeps its scroll position. The null check covers the first bind.
        if (lastGameId == null || lastGameId != item.id) {
            binding.recyclerView.scrollToPosition(0)
        }
        lastGameId = item.id

        // bindGame runs on every rebind of a recycled holder. Adding the decoration only when none
        // exists keeps the spacing from stacking.
        if (binding.recyclerView.itemDecorationCount == 0) {
            binding.recyclerView.addItemDecoration(ItemSpacingDecoration())
        }

        binding.subGamesRv.apply {
            isNestedScrollingEnabled = false
            // Same guard as for the bet list. If the divider drawable cannot be resolved, nothing
            // is added and the next bind tries again.
            if (itemDecorationCount == 0) {
                val dmnDivider = AppCompatResources.getDrawable(context, R.drawable.divider_sub_games)
                dmnDivider?.let { addItemDecoration(DividerItemDecoration(it)) }
            }
        }

        with(binding) {
            // Listeners are set again on every bind so the lambdas capture the current item, not a
            // game bound earlier to this recycled view.
            notificationsIcon.setOnClick { notificationClick(item) }
            videoIndicator.setOnDebounceClick { videoClick(item) }
            favoriteIcon.setOnDebounceClick { favoriteClick(item) }
            subCounterView.setOnDebounceClick {
                // The tap toggles the list only when sub-games exist. A null or empty list makes
                // it a no-op. onItemExpanded receives the visibility after the toggle.
                item.subGames?.takeUnless { it.isEmpty() }?.let {
                    subGamesRv.setVisible(subGamesRv.visibility != View.VISIBLE)
                    onItemExpanded(item, subGamesRv.visibility == View.VISIBLE)
                }
            }
            itemView.setOnClick { itemClickListener(item) }

            favoriteIcon.setImageResource(if (item.isFavorite) R.drawable.ic_star_liked_new else R.drawable.ic_star_unliked_new)
            notificationsIcon.setImageResource(if (item.isSubscribed) R.drawable.ic_notifications_new else R.drawable.ic_notifications_none_new)
            videoIndicator.visibility = if (item.hasVideo && !hidden) View.VISIBLE else View.GONE

            favoriteIcon.setVisible(!hidden)
            notificationsIcon.setVisible(item.canSubscribe && !hidden && !isNotificationsHidden)

            teamFirstName.text = item.teamOneName
            teamSecondName.text = item.teamTwoName
            loadTeamLogos(item, teamFirstLogo, teamSecondLogo)

            // Sport 146 shows the extra title part after a dot
            title.text = if (item.sportId == 146L)
                "${item.champName}.${item.titleSuffix}"
            else
                item.champName

            imageManager.loadSportIcon(titleLogo, item.sportId, true, R.attr.sportTitleIconColor)

            title.setTextColor(
                ColorResolver.getColor(
                    itemView.context,
                    R.attr.textColorPrimary
                )
            )

            imageManager.loadSportIcon(titleLogo, item.sportId, true, R.attr.sportTitleIconColor)

            BidiUtils.applyLeftToRightDirection(title)

            val cardName = item.getExtraInfo(itemView.context)
            if (cardName.isNotEmpty()) {
                extraInfo.text = cardName
            }

            subCounterView.isSelected = item.isSubGamesExpanded
            subCounterView.setCount(item.subGames?.size ?: 0)
            // The counter and the sub-games list both appear only in SHORT mode.
            subCounterView.setVisible(!item.subGames.isNullOrEmpty() && mode == GamesListAdapterMode.SHORT)

            // Flags go into the subtitle only when no timer is shown.
            subtitle.text = buildSubtitle(item, !item.hasTimer)
            if (item.hasTimer) {
                gameTimerView.setTime(dateFormatter.toDate(item.timeStart), false)
                gameTimerView.startTimer(fullFormat = false)
            }
            gameTimerView.setVisible(item.hasTimer)

            val redCardsFirst = item.teamOneRedCards
            val redCardsSecond = item.teamTwoRedCards
            // A zero count hides its badge, but the text is still set.
            redCardTeamFirst.setVisible(redCardsFirst > 0)
            redCardTeamSecond.setVisible(redCardsSecond > 0)
            redCardTeamFirst.text = redCardsFirst.toString()
            redCardTeamSecond.text = redCardsSecond.toString()

            bindBets(item, recyclerView, betClick, betLongClick)
            bindSubGames(item, subGamesRv, favoriteSubGameClick, subGameCLick)
            subGamesRv.setVisible(item.isSubGamesExpanded && mode == GamesListAdapterMode.SHORT)
        }
    }

    private fun buildSubtitle(item: GameZip, withFlags: Boolean): CharSequence {
        return if (item.isMainGame) {
            gameUtilsProvider.buildTitle(item, withFlags)
        } else {
            // Sub-game subtitle: sub-game title, a line break, then the built title, without the
            // withFlags choice.
            val text = itemView.context.getString(R.string.main_tab_title).let {
                item.subGameTitle(it)
            }
            "$text \n ${gameUtilsProvider.buildTitle(item)}"
        }
    }

    private fun loadTeamLogos(item: GameZip, first: ImageView, second: ImageView) {
        // Home/away games use fixed icons instead of team logos.
        if (item.isHomeAway) {
            first.setImageResource(R.drawable.ic_home)
            second.setImageResource(R.drawable.ic_away)
        } else {
            // Only each team's first image is used. A null or empty list passes an empty string to
            // loadLogo.
            imageManager.loadLogo(first, item.teamOneId, item.teamOneImages?.firstOrNull().orEmpty())
            imageManager.loadLogo(second, item.teamTwoId, item.teamTwoImages?.firstOrNull().orEmpty())
        }
    }

    companion object {
        fun getLayoutRes(): Int = R.layout.vh_item_live_game
    }
}
