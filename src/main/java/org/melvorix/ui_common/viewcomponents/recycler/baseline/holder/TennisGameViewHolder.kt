/*
 * Binds one game row of a recycler list: header, team names and logos, score columns, serve
 * markers, and nested lists of bets and sub-games. bindGame is the only entry point. It runs from
 * top to bottom every time the holder is reused and rewires all click lambdas so they capture the
 * current item. Two pieces of per-holder state, lastGameId and lastTeamNames, let a rebind of the
 * same game skip resetting the bet list scroll and reloading logos. Score views are filled when
 * the item has a score and cleared when it has none; both paths call updateServeIndicators, so
 * serve styling is set on every bind.
 */
package org.melvorix.ui_common.viewcomponents.recycler.baseline.holder

import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import colors.ColorResolver
import com.melvorix.onexcore.utils.ServeUtils
import com.melvorix.ui_core.utils.rtl_utils.BidiUtils
import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.game.GameZip
import databinding.VhItemTennisLiveGameBinding
import androidx.appcompat.content.res.AppCompatResources
import java.util.Locale
import org.melvorix.ui_common.R
import org.melvorix.ui_common.utils.setGone
import org.melvorix.ui_common.utils.setOnSafeClick
import org.melvorix.ui_common.utils.setOnSafeClickWithHold
import org.melvorix.ui_common.utils.setVisible
import org.melvorix.ui_common.viewcomponents.recycler.baseline.BaselineItemDecoration
import org.melvorix.ui_common.viewcomponents.recycler.baseline.ImageManager
import org.melvorix.domain.betting.models.GamesListAdapterMode
import org.melvorix.ui_common.viewcomponents.recycler.decorators.DividerItemDecoration
import androidx.core.widget.TextViewCompat

/**
 * Row holder for one game. The four force/failure flags are only passed on to
 * BaseLineLiveViewHolder. The callbacks are stored and invoked from click handlers or handed to
 * bindBets and bindSubGames. notificationsDisabled hides the notifications icon for every row
 * bound by this holder.
 */
class TennisGameViewHolder(
    private val imageManager: ImageManager,
    private val itemClickListener: (GameZip) -> Unit = NoOpGameClick1,
    private val notificationClick: (GameZip) -> Unit = NoOpGameClick2,
    private val favoriteClick: (GameZip) -> Unit,
    private val videoClick: (GameZip) -> Unit,
    private val betClick: (GameZip, BetZip) -> Unit,
    private val betLongClick: (GameZip, BetZip) -> Unit,
    private val notificationsDisabled: Boolean,
    private val subGameCLick: (GameZip) -> Unit,
    private val favoriteSubGameClick: (GameZip) -> Unit,
    forceOut: Boolean,
    forceLive: Boolean,
    forceBlock: Boolean,
    failureAction: Boolean,
    itemView: View,
) : BaseLineLiveViewHolder(
    itemView,
    forceOut,
    forceLive,
    forceBlock,
    failureAction) {

    companion object {
        /**
         * Layout whose views VhItemTennisLiveGameBinding.bind expects; inflating any other layout
         * makes the binding fail when the holder is built.
         */
        val layoutId = R.layout.vh_item_tennis_live_game
    }

    /**
     * Id of the previously bound game, kept so bindGame can tell a new game from an update of the
     * same one.
     */
    private var lastGameId: Long? = null
    private val binding = VhItemTennisLiveGameBinding.bind(itemView)
    /**
     * Logo strings and team ids from the last non-single bind. It is a set, so duplicate entries
     * collapse and order does not matter when comparing.
     */
    private val lastTeamNames = mutableSetOf<String>()
    /**
     * Loaded once per holder and shared by both serve icons.
     */
    private val rotateAnimation = AnimationUtils.loadAnimation(itemView.context, R.anim.rotate)

    override fun bindGame(item: GameZip, mode: GamesListAdapterMode) {
        // True for any item that is not finished; it gates the video, favorite and notifications
        // icons.
        val isGameLive = item.isFinished.not()

        // A reused holder keeps the previous game's bet list offset. Scrolling back only when the
        // id changes (or on the first bind, when lastGameId is null) keeps the user's position
        // while the same game updates.
        if (lastGameId == null || lastGameId != item.id) {
            binding.recyclerView.scrollToPosition(0)
        }
        lastGameId = item.id

        // Decorations stack on each add, so the count check keeps exactly one across rebinds.
        if (binding.recyclerView.itemDecorationCount == 0) {
            binding.recyclerView.addItemDecoration(BaselineItemDecoration())
        }

        binding.subGamesRv.isNestedScrollingEnabled = false
        if (binding.subGamesRv.itemDecorationCount == 0) {
            // If the drawable cannot be resolved, no divider is added and the check simply repeats
            // on the next bind.
            AppCompatResources.getDrawable(binding.subGamesRv.context, R.drawable.divider_sub_games)?.let {
                binding.subGamesRv.addItemDecoration(
                    DividerItemDecoration(it)
                )
            }
        }

        // Setup click listeners programmatically
        binding.notificationsIcon.setOnSafeClick(block = { notificationClick.invoke(item) })
        binding.videoIndicator.setOnSafeClickWithHold(
            onSafeClick = { videoClick.invoke(item) }
        )
        binding.favoriteIcon.setOnSafeClickWithHold(
            onSafeClick = { favoriteClick.invoke(item) }
        )
        // Toggles the sub-game list only when sub-games exist, then reports the new visibility
        // through onItemExpanded.
        binding.subCounterView.setOnSafeClickWithHold(
            onSafeClick = {
                if (item.subGames?.isNotEmpty() == true) {
                    binding.subGamesRv.setVisible(binding.subGamesRv.isVisible.not())
                    onItemExpanded(item, binding.subGamesRv.isVisible)
                }
            }
        )
        // Tapping anywhere else on the row opens the game.
        itemView.setOnSafeClick(block = { itemClickListener.invoke(item) })

        binding.favoriteIcon.setImageResource(
            when (item.isFavorite) {
                true -> R.drawable.ic_star_liked_new
                false -> R.drawable.ic_star_unliked_new
            }
        )

        binding.notificationsIcon.setImageResource(
            when (item.isSubscribed) {
                true -> R.drawable.ic_notifications_new
                false -> R.drawable.ic_notifications_none_new
            }
        )

        // Video is offered only when the game has video and is not finished.
        binding.videoIndicator.isVisible = item.hasVideo && isGameLive

        // Show favorite icon only in live games
        binding.favoriteIcon.setVisible(isGameLive)

        // Show notifications icon in live games only when they are not disabled
        binding.notificationsIcon.setVisible(item.canSubscribe && isGameLive && !notificationsDisabled)

        imageManager.putSportTitleIcon(
            iconView = binding.titleLogo,
            drawId = item.sportId,
            isNeedColored = true,
            tintColor = R.attr.sportTitleIconColor
        )
        // A null title becomes empty text instead of keeping the old row's title.
        binding.title.text = item.title.orEmpty()
        BidiUtils.applyTextDirection(binding.title)

        binding.teamFirstName.text = item.firstTeamName
        binding.teamSecondName.text = item.secondTeamName

        // alignTextDirection reads the text already set, so these calls must come after the names
        // are assigned.
        alignTextDirection(binding.teamFirstName)
        alignTextDirection(binding.teamSecondName)

        // Single events load both first logo slots through loadTeamLogo, hide both second logos
        // and anchor each name to its first logo via s.
        if (item.isSingle) { //Single event
            imageManager.loadTeamLogo(binding.teamFirstLogoFirst, 0L, "")
            imageManager.loadTeamLogo(binding.teamSecondLogoFirst, 0L, "")

            (binding.teamFirstName.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                s = R.id.team_first_logo_first
            }
            binding.teamFirstLogoSecond.setVisible(false)

            (binding.teamSecondName.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                s = R.id.team_second_logo_first
            }
            binding.teamSecondLogoSecond.setVisible(false)
        } else {
            // Missing image lists or entries become empty strings, so the comparison set below is
            // always built from six values.
            val teamFirstLogoF = item.firstTeamImages?.firstOrNull().orEmpty()
            val teamFirstLogoS = item.firstTeamImages?.getOrNull(1).orEmpty()
            val teamSecondLogoF = item.secondTeamImages?.firstOrNull().orEmpty()
            val teamSecondLogoS = item.secondTeamImages?.getOrNull(1).orEmpty()

            // Despite its name, this set holds logo strings and team ids rather than names.
            val newTeamNames = setOf(
                teamFirstLogoF,
                teamFirstLogoS,
                teamSecondLogoF,
                teamSecondLogoS,
                item.firstTeamId.toString(),
                item.secondTeamId.toString()
            )

            // Example: the same game rebinds with unchanged images and ids, so the sets are equal,
            // nothing reloads and the current logos stay. Any change first shows placeholders and
            // hides second logos, so a recycled row never flashes the previous teams' images while
            // the new ones load.
            if (newTeamNames != lastTeamNames) {
                binding.teamFirstLogoFirst.setImageResource(R.drawable.no_photo)
                binding.teamSecondLogoFirst.setImageResource(R.drawable.no_photo)
                binding.teamFirstLogoSecond.setVisible(false)
                binding.teamSecondLogoSecond.setVisible(false)

                lastTeamNames.clear()
                lastTeamNames.addAll(newTeamNames)

                imageManager.loadTeamLogos(
                    binding.teamFirstLogoFirst,
                    binding.teamFirstLogoSecond,
                    item.firstTeamId,
                    teamFirstLogoF,
                    teamFirstLogoS
                )

                imageManager.loadTeamLogos(
                    binding.teamSecondLogoFirst,
                    binding.teamSecondLogoSecond,
                    item.secondTeamId,
                    teamSecondLogoF,
                    teamSecondLogoS
                )
            }
        }

        // Score path: infoSet is made visible first, so only the final else branch below hides it
        // again.
        item.score?.let {
            binding.infoSet.setGone(false)

            // Priority order is period name, then infoText (when showScoreInfo allows it), then
            // the game_end label for finished games; otherwise the line is hidden.
            if (!it.periodName.isNullOrEmpty()) {
                val info = it.periodName?.lowercase(Locale.getDefault()).orEmpty()
                var ref = itemView.context.getString(R.string.set_live, info)
                item.gameInfo?.description?.let { description ->
                    if (description.isNotEmpty()) {
                        ref = String.format("", description, ref)
                    }
                }
                binding.infoSet.text = ref
            } else if (item.showScoreInfo && !it.infoText.isNullOrEmpty()) {
                binding.infoSet.text = it.infoText
            } else if (item.isFinished) {
                binding.infoSet.setText(R.string.game_end)
            } else {
                binding.infoSet.setGone(true)
            }

            // When ServeUtils.hasServe reports a serve, serve == 1 marks the first team and any
            // other value marks the second. When it does not, neither side is marked.
            val isServing = ServeUtils.hasServe(it.serve)
            val isHomeServing = it.serve == 1
            updateServeIndicators(
                firstServe = isServing && isHomeServing,
                secondServe = isServing && !isHomeServing
            )

            val score = it.fullScore?.split(*charArrayOf())
            // When the split yields a single piece, firstOrNull and lastOrNull return the same
            // piece, so both totals show it. A null fullScore clears both.
            binding.totalFirst.text = score?.firstOrNull()
            binding.totalSecond.text = score?.lastOrNull()

            // Both totals are reset to the primary colour on each bind, because a recycled view
            // may still be green from an earlier game.
            binding.totalFirst.setTextColor(
                ColorResolver.getAttributeColor(
                    itemView.context,
                    R.attr.textColorPrimary
                )
            )

            binding.totalSecond.setTextColor(
                ColorResolver.getAttributeColor(
                    itemView.context,
                    R.attr.textColorPrimary
                )
            )

            // takeIf/let applies the green colour only when the flag is true.
            it.isTotalFirstHighlighted.takeIf { highlighted -> highlighted }?.let {
                binding.totalFirst.setTextColor(
                    ColorResolver.getColor(
                        itemView.context,
                        R.color.green
                    )
                )
            }

            it.isTotalSecondHighlighted.takeIf { highlighted -> highlighted }?.let {
                binding.totalSecond.setTextColor(
                    ColorResolver.getColor(
                        itemView.context,
                        R.color.green
                    )
                )
            }

            // An empty string is treated like null, which hides the column. Example: "6-4,3-2"
            // splits on commas into two pieces, so periodCount shows "2" and the last piece,
            // "3-2", fills the period cells.
            val periodScores = it.periodScores?.takeIf {
                scores -> scores.isNotEmpty()
            }?.split(',')

            if (periodScores == null) {
                binding.periodColumn.setVisible(false)
            } else {
                binding.periodColumn.setVisible(true)
                binding.periodCount.text = periodScores.size.toString()

                val partScore = periodScores.lastOrNull()?.split(*charArrayOf())
                binding.periodFirst.text = partScore?.firstOrNull()
                binding.periodSecond.text = partScore?.lastOrNull()

                if (it.isPeriodFirstHighlighted) {
                    binding.periodFirst.setTextColor(
                        ColorResolver.getColor(
                            itemView.context,
                            R.color.green
                        )
                    )
                }
                if (it.isPeriodSecondHighlighted) {
                    binding.periodSecond.setTextColor(
                        ColorResolver.getColor(
                            itemView.context,
                            R.color.green
                        )
                    )
                }
            }

            // The game column with subScore values appears only when sportId equals 4; for any
            // other sport it is hidden.
            if (item.sportId == 4L) {
                binding.gameColumn.setVisible(true)
                binding.gameColumnTitle.setText(R.string.tennis_game_column)
                val info = it.subScore
                binding.gameFirst.text = info?.firstScore
                binding.gameSecond.text = info?.secondScore

                // The null-safe comparison to true means a missing subScore never highlights.
                if (info?.isFirstHighlighted == true) {
                    binding.gameFirst.setTextColor(
                        ColorResolver.getColor(
                            itemView.context,
                            R.color.green
                        )
                    )
                }
                if (info?.isSecondHighlighted == true) {
                    binding.gameSecond.setTextColor(
                        ColorResolver.getColor(
                            itemView.context,
                            R.color.green
                        )
                    )
                }
            } else {
                binding.gameColumn.setVisible(false)
            }

        } ?: run {
            binding.infoSet.setGone(true)
            updateServeIndicators(firstServe = false, secondServe = false)
            binding.totalFirst.text = null
            binding.totalSecond.text = null
            binding.periodColumn.setVisible(false)
            binding.gameColumn.setVisible(false)
        }

        // The counter's selected state mirrors the item's expanded flag.
        binding.subCounterView.isSelected = item.isExpanded
        binding.subCounterView.setCount(item.subGames?.size ?: 0)
        // The counter appears only in SHORT mode when sub-games exist; in any other mode it is
        // gone even if sub-games exist.
        if (item.subGames?.isNotEmpty() == true && mode == GamesListAdapterMode.SHORT) {
            binding.subCounterView.visibility = View.VISIBLE
        } else {
            binding.subCounterView.visibility = View.GONE
        }

        // Both nested lists are bound through the base class with the click lambdas captured in
        // the constructor.
        bindBets(item, binding.recyclerView, betClick, betLongClick)
        bindSubGames(item, binding.subGamesRv, favoriteSubGameClick, subGameCLick)

        // Runs after bindSubGames and sets the final visibility: expanded items show sub-games
        // only in SHORT mode.
        binding.subGamesRv.setVisible(item.isExpanded && mode == GamesListAdapterMode.SHORT)
    }

    /**
     * In an RTL layout, RTL text gets START gravity and other text gets END; in an LTR layout it
     * is always START. Example: a Latin team name under an RTL locale gets END.
     */
    private fun alignTextDirection(textView: TextView) {
        if (BidiUtils.isRtl()) {
            val text = textView.text.toString()
            if (BidiUtils.isRtlText(text)) {
                textView.gravity = Gravity.START
            } else {
                textView.gravity = Gravity.END
            }
        } else {
            textView.gravity = Gravity.START
        }
    }

    /**
     * Shows and spins each serve icon only for its own side and stops the other's animation. The
     * serving side's game, period and name text get the medium styles and the other side gets the
     * regular ones. Because bindGame calls this before applying highlight colours, any colour from
     * these styles is overridden by the later green highlighting.
     */
    private fun updateServeIndicators(firstServe: Boolean, secondServe: Boolean) {
        binding.serveFirst.apply {
            setGone(isGone = !firstServe)
            if (firstServe) startAnimation(rotateAnimation) else clearAnimation()
        }

        binding.serveSecond.apply {
            setGone(isGone = !secondServe)
            if (secondServe) startAnimation(rotateAnimation) else clearAnimation()
        }

        TextViewCompat.setTextAppearance(
            binding.gameFirst,
            if (firstServe) R.style.TextAppearance_AppTheme_New_Body2_Medium_Primary
            else R.style.TextAppearance_AppTheme_New_Body2
        )
        TextViewCompat.setTextAppearance(
            binding.periodFirst,
            if (firstServe) R.style.TextAppearance_AppTheme_New_Body2_Medium_Primary
            else R.style.TextAppearance_AppTheme_New_Body2
        )
        TextViewCompat.setTextAppearance(
            binding.gameSecond,
            if (secondServe) R.style.TextAppearance_AppTheme_New_Body2_Medium_Primary
            else R.style.TextAppearance_AppTheme_New_Body2
        )
        TextViewCompat.setTextAppearance(
            binding.periodSecond,
            if (secondServe) R.style.TextAppearance_AppTheme_New_Body2_Medium_Primary
            else R.style.TextAppearance_AppTheme_New_Body2
        )
        TextViewCompat.setTextAppearance(
            binding.teamFirstName,
            if (firstServe) R.style.TextAppearance_AppTheme_New_Caption_Medium_Primary
            else R.style.TextAppearance_AppTheme_New_Caption_Primary
        )
        TextViewCompat.setTextAppearance(
            binding.teamSecondName,
            if (secondServe) R.style.TextAppearance_AppTheme_New_Caption_Medium_Primary
            else R.style.TextAppearance_AppTheme_New_Caption_Primary
        )
    }
}

/**
 * Default item click used when the caller passes none; invoking it does nothing.
 */
private object NoOpGameClick1 : (GameZip) -> Unit {
    override fun invoke(game: GameZip) = Unit
}

/**
 * Default notification click used when the caller passes none; invoking it does nothing.
 */
private object NoOpGameClick2 : (GameZip) -> Unit {
    override fun invoke(game: GameZip) = Unit
}
