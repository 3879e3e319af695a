/*
 * Binds one live game row in a recycler list. bindGame takes a GameZip and a list mode and fills
 * in the team names, logos, title, subtitle, timer, red-card badges and icons. It then passes the
 * bets and sub-games to the two nested lists through bindBets and bindSubGames. Click handlers are
 * attached again on every bind, so each one closes over the current item. Decorations on the
 * nested lists are added only once, because holders are reused.
 */
package org.melvorix.ui_common.viewcomponents.recycler.baseline.holder

import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.LinearLayoutManager
import colors.ColorResolver
import com.melvorix.onexcore.utils.DateFormatter
import com.melvorix.ui_core.utils.rtl_utils.BidiUtils
import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.game.GameZip
import databinding.ItemLiveGameBinding
import org.melvorix.ui_common.R
import org.melvorix.ui_common.utils.IconsHelper
import org.melvorix.ui_common.utils.AndroidUtilities
import org.melvorix.ui_common.utils.debounceClick
import org.melvorix.ui_common.utils.onClick
import org.melvorix.ui_common.utils.setVisible
import org.melvorix.ui_common.viewcomponents.recycler.baseline.GameUtilsProvider
import org.melvorix.ui_common.viewcomponents.recycler.baseline.ImageManager
import org.melvorix.domain.betting.models.GamesListAdapterMode
import org.melvorix.ui_common.viewcomponents.recycler.decorators.DividerDecoration
import org.melvorix.ui_common.viewcomponents.recycler.decorators.SpacingItemDecoration

/**
 * Callbacks from the constructor receive the bound game, plus the tapped bet for bet clicks. The
 * two sub-game callbacks default to doing nothing, and the layout flags are passed on to the base
 * holder.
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
) : BaseLineLiveViewHolder(
    itemView,
    fixedWidth = isFixedWidth,
    resetCornerRadius = false,
    smallCornerRadius = useSmallCornerRadius,
    resetCardCornerRadius = useCardCornerRadius,
) {

    init {
        setExpanded(isExpandable)
    }

    private val binding: ItemLiveGameBinding = ItemLiveGameBinding.bind(itemView)

    // Id of the game bound last. It is null until the first bind, so the first bind always scrolls
    // the bets list back to the start.
    private var lastGameId: Long? = null

    override fun bindGame(item: GameZip, mode: GamesListAdapterMode) {
        val hidden = item.isFinished

        // Example: a holder reused from game 10 for game 42 resets the bets list to position 0.
        // Binding game 42 again with new odds keeps the user's scroll offset.
        if (lastGameId == null || lastGameId != item.id) {
            binding.recyclerView.scrollToPosition(0)
        }
        lastGameId = item.id

        // The count check stops a spacing decoration from being stacked on every rebind. The 4dp
        // gap is converted to pixels for the current density.
        if (binding.recyclerView.itemDecorationCount == 0) {
            binding.recyclerView.addItemDecoration(
                SpacingItemDecoration(AndroidUtilities.dp(itemView.context, 4f), orientation = LinearLayoutManager.HORIZONTAL)
            )
        }

        binding.subGamesRv.apply {
            isNestedScrollingEnabled = false
            if (itemDecorationCount == 0) {
                // If the drawable is not resolved, no divider is added and the count stays zero,
                // so the lookup is tried again on the next bind.
                val dmnDivider = AppCompatResources.getDrawable(context, R.drawable.divider_sub_games)
                dmnDivider?.let { addItemDecoration(DividerDecoration(it)) }
            }
        }

        with(binding) {
            notificationsIcon.onClick { notificationClick(item) }
            videoIndicator.debounceClick { videoClick(item) }
            favoriteIcon.debounceClick { favoriteClick(item) }
            // The toggle only acts when the game has sub-games; a null or empty list makes the
            // click do nothing. The new visible state is reported through onItemExpanded.
            subCounterView.debounceClick {
                item.subGames?.takeUnless { it.isEmpty() }?.let {
                    subGamesRv.setVisible(subGamesRv.visibility != View.VISIBLE)
                    onItemExpanded(item, subGamesRv.visibility == View.VISIBLE)
                }
            }
            itemView.onClick { itemClickListener(item) }

            favoriteIcon.setImageResource(if (item.isFavorite) R.drawable.ic_star_liked_new else R.drawable.ic_star_unliked_new)
            notificationsIcon.setImageResource(if (item.isSubscribed) R.drawable.ic_notifications_new else R.drawable.ic_notifications_none_new)
            // Finished games hide the video, favorite and notification controls. Notifications
            // also need canSubscribe and can be hidden for the whole list by
            // isNotificationsHidden.
            videoIndicator.visibility = if (item.hasVideo && !hidden) View.VISIBLE else View.GONE

            favoriteIcon.setVisible(!hidden)
            notificationsIcon.setVisible(item.canSubscribe && !hidden && !isNotificationsHidden)

            teamFirstName.text = item.teamOneName
            teamSecondName.text = item.teamTwoName
            loadTeamLogos(item, teamFirstLogo, teamSecondLogo)

            // Sport 146 shows the extra title part after a dot
            title.text = if (item.sportId == 146L)
                "${item.champName}.${item.title}"
            else
                item.champName

            iconsHelper.loadSportSvgServer(titleLogo, item.sportId)

            title.setTextColor(
                ColorResolver.getAttrColor(
                    itemView.context,
                    R.attr.textColorPrimary
                )
            )

            iconsHelper.loadSportSvgServer(titleLogo, item.sportId)

            // Runs after the title text is set, so it works on the final string.
            BidiUtils.applyBidi(title)

            val cardName = item.extraInfo
            // An empty value still clears the view, so text from a game bound earlier does not
            // stay on screen.
            if (cardName.isNotEmpty()) {
                extraInfo.text = cardName
            } else {
                extraInfo.text = ""
            }

            // The selected state mirrors the item's stored flag, so a recycled view matches the
            // item. Both the counter and the list show only in SHORT mode.
            subCounterView.isSelected = item.subGamesExpanded
            subCounterView.count = item.subGames.size
            subCounterView.setVisible(!item.subGames.isNullOrEmpty() && mode == GamesListAdapterMode.SHORT)

            // The score of the game (or of the sub-game under its title), else its champ.
            subtitle.text = buildSubtitle(item)
            // Example: timeSec 125 is shown as 02:05. Without a timer the old text is left as it
            // is and the view is hidden.
            if (item.hasTimer) {
                gameTimerView.text = DateUtils.formatElapsedTime(item.timeSec)
            }
            gameTimerView.setVisible(item.hasTimer)

            val redCardsFirst = item.teamOneRedCards
            val redCardsSecond = item.teamTwoRedCards
            // A badge shows only for a count above zero, but its text is set either way.
            redCardTeamFirst.setVisible(redCardsFirst > 0)
            redCardTeamSecond.setVisible(redCardsSecond > 0)
            redCardTeamFirst.text = redCardsFirst.toString()
            redCardTeamSecond.text = redCardsSecond.toString()

            bindBets(item, recyclerView, betClick, betLongClick)
            bindSubGames(item, subGamesRv, favoriteSubGameClick, subGameCLick)
            // Visibility comes from the item's stored flag, which overrides any toggle left on a
            // recycled view.
            subGamesRv.setVisible(item.subGamesExpanded && mode == GamesListAdapterMode.SHORT)
        }
    }

    private fun buildSubtitle(item: GameZip): CharSequence {
        return if (item.isMainGame) {
            gameUtilsProvider.getSubtitle(item)
        } else {
            // Sub-game subtitle: sub-game title, a line break, then the score or champ.
            val text = itemView.context.getString(R.string.main_tab_title).let {
                item.subGameTitle(it)
            }
            "$text \n ${gameUtilsProvider.getSubtitle(item)}"
        }
    }

    private fun loadTeamLogos(item: GameZip, first: ImageView, second: ImageView) {
        // Home/away games use fixed home and away icons and load no remote images.
        if (item.isHomeAway) {
            first.setImageResource(R.drawable.ic_home)
            second.setImageResource(R.drawable.ic_away)
        } else {
            // Only each team's first image is used. A null or empty list passes an empty string to
            // loadTeamLogo.
            imageManager.loadTeamLogo(first, item.teamOneImages.firstOrNull().orEmpty())
            imageManager.loadTeamLogo(second, item.teamTwoImages.firstOrNull().orEmpty())
        }
    }

    companion object {
        /**
         * Layout for this holder; ItemLiveGameBinding is bound to the view inflated from it.
         */
        fun getLayoutRes(): Int = R.layout.vh_item_live_game
    }
}
