/*
 * Binds one live game with two teams, each team showing up to two logos, into a recycled list row:
 * sport logo and championship title, team names, info text, an optional running timer, a nested
 * list of bets and an expandable list of sub-games. bindGame runs on every rebind, so it resets
 * the bets scroll only when the game changes, adds item decorations once per list, and
 * re-registers click listeners that capture the current item. Bets and sub-games are handed to the
 * base holder's bindBets and bindSubGames.
 */
package org.melvorix.ui_common.viewcomponents.recycler.baseline.holder

import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import com.melvorix.onexcore.utils.DateFormatter
import com.melvorix.ui_core.utils.rtl_utils.BidiUtils
import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.game.GameZip
import databinding.VhItemLiveMultiTeamGameBinding
import org.melvorix.ui_common.R
import org.melvorix.ui_common.utils.setDebouncedClickListener
import org.melvorix.ui_common.utils.setGlobalDebouncedClickListener
import org.melvorix.ui_common.viewcomponents.recycler.baseline.BaselineItemDecoration
import org.melvorix.ui_common.viewcomponents.recycler.baseline.GameUtilsProvider
import org.melvorix.ui_common.viewcomponents.recycler.baseline.ImageManager
import org.melvorix.domain.betting.models.GamesListAdapterMode
import org.melvorix.ui_common.viewcomponents.recycler.decorators.DividerItemDecoration

class LiveGameMultiTeamViewHolder(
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
    private val hideNotificationsIcon: Boolean,
    withExpand: Boolean,
    withFav: Boolean,
    withVideo: Boolean,
    withTime: Boolean,
    itemView: View,
) : BaseLineLiveViewHolder(itemView, withExpand, withFav, withVideo, withTime) {

    // Id of the game bound last, so a rebind of the same game with fresh data keeps the bets
    // list's scroll position and only a different game resets it.
    private var lastGameId: Long? = null

    private val binding = VhItemLiveMultiTeamGameBinding.bind(itemView)

    override fun bindGame(item: GameZip, mode: GamesListAdapterMode) {
        val finished = item.isFinished

        if (lastGameId == null || lastGameId != item.id) {
            // Without this, a recycled holder would show the new game's bets scrolled to wherever
            // the previous game's list was left.
            binding.recyclerView.scrollToPosition(0)
        }

        lastGameId = item.id

        // Decorations survive rebinds, so adding one unconditionally would stack another
        // decoration on every bind; the count check keeps exactly one.
        if (binding.recyclerView.itemDecorationCount == 0) {
            binding.recyclerView.addItemDecoration(BaselineItemDecoration())
        }

        binding.notificationsIcon.setGlobalDebouncedClickListener { notificationClick(item) }
        binding.videoIndicator.setDebouncedClickListener { videoClick(item) }
        binding.favoriteIcon.setDebouncedClickListener { favoriteClick(item) }
        // Tapping the counter does nothing when the game has no sub-games; otherwise it flips the
        // sub-games list's visibility and reports the new state through onItemExpanded.
        binding.subCounterView.setDebouncedClickListener {
            item
                .takeIf {
                    !it.subGames.isNullOrEmpty()
                }
                ?.let {
                    binding.subGamesRv.isVisible =
                        binding.subGamesRv.isVisible.not()
                    onItemExpanded(it, binding.subGamesRv.isVisible)
                }
        }

        binding.subGamesRv.isNestedScrollingEnabled = false
        val dividerSubGames = g.a.b(
            binding.subGamesRv.context,
            R.drawable.divider_sub_games
        )
        // The divider is added only when the drawable resolved and the list has no decoration yet,
        // for the same reason as the bets list above.
        if (dividerSubGames != null && binding.subGamesRv.itemDecorationCount == 0) {
            binding.subGamesRv.addItemDecoration(DividerItemDecoration(dividerSubGames))
        }

        // Replaced on each bind so the row click opens the game now bound, not the one from an
        // earlier bind.
        itemView.setGlobalDebouncedClickListener { itemClickListener(item) }

        binding.favoriteIcon.setImageResource(
            if (item.isFavorite) R.drawable.ic_star_liked_new else R.drawable.ic_star_unliked_new
        )

        binding.notificationsIcon.setImageResource(
            if (item.isSubscribed) R.drawable.ic_notifications_new else R.drawable.ic_notifications_none_new
        )

        // Video, favourite and notification icons are all hidden once the game is finished.
        binding.videoIndicator.isVisible = item.hasVideo && !finished
        binding.favoriteIcon.isVisible = !finished
        // The notifications icon needs all three conditions: the game can be subscribed to, it is
        // not finished, and the holder was not built with hideNotificationsIcon.
        binding.notificationsIcon.isVisible =
            item.canSubscribe && !finished && !hideNotificationsIcon

        imageManager.loadSportLogo(binding.titleLogo, item.sportId, true, R.attr.sportTitleIconColor)

        // Sport 146 appends a suffix to the championship name
        binding.title.text = item.champName.let {
            if (item.sportId == 146L) "$it.${item.titleSuffix}" else it
        }
        BidiUtils.applyBaseDirection(binding.title)

        binding.firstTeamName.text = item.teamOneName
        binding.secondTeamName.text = item.teamTwoName

        imageManager.loadTeamLogos(
            binding.teamFirstLogoOne,
            binding.teamFirstLogoTwo,
            item.teamOneId,
            item.teamOneImages.getItemOrEmpty(0),
            item.teamOneImages.getItemOrEmpty(1)
        )

        imageManager.loadTeamLogos(
            binding.teamTwoLogoOne,
            binding.teamTwoLogoTwo,
            item.teamTwoId,
            item.teamTwoImages.getItemOrEmpty(0),
            item.teamTwoImages.getItemOrEmpty(1)
        )

        val statItems = item.infoText(itemView.context)
        // An empty info text clears the one a recycled holder showed for its previous game.
        if (statItems.isNotEmpty()) {
            binding.additionalInfo.text = statItems
        } else {
            binding.additionalInfo.text = ""
        }

        // Selected state mirrors the model's expanded flag so the counter's look matches whether
        // sub-games are open.
        binding.subCounterView.isSelected = item.subGamesExpanded

        binding.subCounterView.setCount(item.subGames?.size ?: 0)

        // Shown only in SHORT mode with at least one sub-game; for example, three sub-games in
        // SHORT mode show a counter of 3, while any other mode hides it.
        binding.subCounterView.isVisible =
            item.subGames.isNullOrEmpty().not() && mode == GamesListAdapterMode.SHORT

        // The second argument is true exactly when the game has no timer, and buildTitle passes it
        // on as isLive.
        binding.gameInfo.text = buildTitle(item, !item.hasTimer)

        if (item.hasTimer) {
            // The timer counts up from the game's start time rather than down, since isCountdown
            // is false.
            binding.gameTimerView.setTime(
                dateFormatter.toDate(item.timeStart),
                false
            )
            binding.gameTimerView.startTimer(isCountdown = false)
        }
        binding.gameTimerView.isVisible = item.hasTimer

        bindBets(
            item,
            binding.recyclerView,
            betClick,
            betLongClick
        )

        bindSubGames(
            item,
            binding.subGamesRv,
            favoriteSubGameClick,
            subGameCLick
        )

        // Visibility is recomputed from the model on every bind, so it overrides whatever state
        // the counter click left on the previous bind.
        binding.subGamesRv.isVisible = item.subGamesExpanded && mode == GamesListAdapterMode.SHORT
    }

    // Returns the string at index, or an empty string when the list is null or too short; a team
    // with one image therefore loads that image and an empty second one.
    private fun List<String>?.getItemOrEmpty(index: Int): String =
        this?.getOrNull(index) ?: ""

    // Main games get the provider's title with isLive; sub-games get two lines, the sub-game title
    // built from the localized main-tab name, then the provider's title using its default second
    // argument.
    fun buildTitle(
        item: GameZip,
        isLive: Boolean
    ): CharSequence {
        val champName = if (item.isMainGame) {
            gameUtilsProvider.provideGameTitle(item, isLive)
        } else {
            val mainGameName = itemView.context.getString(R.string.main_tab_title)
            "${item.subGameTitle(mainGameName)}" +
                " \n " +
                gameUtilsProvider.provideGameTitle(item)
        }
        return champName
    }

    companion object {
        /**
         * Layout resource for the view this holder's binding is bound to.
         */
        @LayoutRes
        val layoutRes = R.layout.vh_item_live_multi_team_game
    }
}
