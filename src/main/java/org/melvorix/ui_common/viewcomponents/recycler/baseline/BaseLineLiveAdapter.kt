package org.melvorix.ui_common.viewcomponents.recycler.baseline

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvorix.onexcore.utils.DateFormatter
import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.game.GameZip
import lineitems.RelatedGameItem
import org.melvorix.ui_common.R
import org.melvorix.ui_common.providers.ImageUtilitiesProvider
import org.melvorix.ui_common.utils.IconsHelper
import org.melvorix.ui_common.viewcomponents.recycler.BaseViewHolder
import zf.GameViewTypes
import zf.LiveBetViewHolder
import zf.LiveGameViewHolder
import zf.LiveHeaderViewHolder
import zf.LiveSubGameViewHolder

/**
 * Games of the line or the live. Made with an [ImageUtilitiesProvider] (the related games), each
 * game is one row: the teams, the score (or champ and start), the favourite star and video mark,
 * and the bets as buttons; with betting disabled the bets are not shown. Made with an
 * [ImageManager] (the favourites), a row is a champ header, a game or one of its bets, each of
 * its own layout, which is the row's view type; a subclass hands out its own holders in
 * [getHolder], and a holder that is not enabled takes no taps. A tap on a game goes to the item
 * click, on its star to the favourite click, on a bet to the bet click (a long one to the long
 * bet click).
 */
open class BaseLineLiveAdapter private constructor(
    private val gameUtilsProvider: GameUtilsProvider,
    private val onItemClick: (GameZip) -> Unit,
    private val onFavoriteClick: (GameZip) -> Unit,
    private val onVideoClick: (GameZip) -> Unit,
    private val onBetClick: (GameZip, BetZip) -> Unit,
    private val onBetLongClick: (GameZip, BetZip) -> Unit,
    private val subGameClick: (GameZip) -> Unit,
    private val favoriteSubGameClick: (GameZip) -> Unit,
    private val dateFormatter: DateFormatter,
    private val bettingDisabled: Boolean,
    private val imageManager: ImageManager?,
) : RecyclerView.Adapter<BaseViewHolder<RelatedGameItem>>() {

    constructor(
        @Suppress("UNUSED_PARAMETER") imageManager: ImageUtilitiesProvider,
        @Suppress("UNUSED_PARAMETER") iconsHelper: IconsHelper,
        gameUtilsProvider: GameUtilsProvider,
        onItemClick: (GameZip) -> Unit,
        @Suppress("UNUSED_PARAMETER") onNotificationClick: (GameZip) -> Unit,
        onFavoriteClick: (GameZip) -> Unit,
        onVideoClick: (GameZip) -> Unit,
        onBetClick: (GameZip, BetZip) -> Unit,
        onBetLongClick: (GameZip, BetZip) -> Unit,
        @Suppress("UNUSED_PARAMETER") isCyber: Boolean,
        @Suppress("UNUSED_PARAMETER") isTwoTeams: Boolean,
        dateFormatter: DateFormatter,
        bettingDisabled: Boolean,
    ) : this(
        gameUtilsProvider, onItemClick, onFavoriteClick, onVideoClick, onBetClick, onBetLongClick,
        {}, {}, dateFormatter, bettingDisabled, null,
    )

    constructor(
        imageManager: ImageManager,
        @Suppress("UNUSED_PARAMETER") iconsHelper: IconsHelper,
        gameUtilsProvider: GameUtilsProvider,
        itemClickListener: (GameZip) -> Unit,
        @Suppress("UNUSED_PARAMETER") notificationClick: (GameZip) -> Unit,
        favoriteClick: (GameZip) -> Unit,
        videoClick: (GameZip) -> Unit,
        betClick: (GameZip, BetZip) -> Unit,
        betLongClick: (GameZip, BetZip) -> Unit,
        subGameClick: (GameZip) -> Unit = {},
        favoriteSubGameClick: (GameZip) -> Unit = {},
        @Suppress("UNUSED_PARAMETER") needToSetNotification: Boolean = true,
        @Suppress("UNUSED_PARAMETER") isBetEventGroup: Boolean = false,
        @Suppress("UNUSED_PARAMETER") isTablet: Boolean = false,
        dateFormatter: DateFormatter,
    ) : this(
        gameUtilsProvider, itemClickListener, favoriteClick, videoClick, betClick, betLongClick,
        subGameClick, favoriteSubGameClick, dateFormatter, false, imageManager,
    )

    private var items: List<RelatedGameItem> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun update(newItems: List<RelatedGameItem>) {
        items = newItems
        notifyDataSetChanged()
    }

    fun updateItems(newItems: List<RelatedGameItem>, @Suppress("UNUSED_PARAMETER") useHorizontalPlaceholder: Boolean) =
        update(newItems)

    /** Puts [new] in the place of [old] (else of the first row of its game); nothing changes when neither is shown. */
    fun updateItem(old: RelatedGameItem, new: RelatedGameItem) {
        val position = items.indexOf(old).takeIf { it >= 0 }
            ?: items.indexOfFirst { it.game.id == old.game.id }.takeIf { it >= 0 }
            ?: return
        items = items.toMutableList().also { it[position] = new }
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        if (imageManager == null) return GAME_ROW
        val item = items[position]
        return when {
            item.isHeader -> LiveHeaderViewHolder.layout
            item.bet != null -> LiveBetViewHolder.layout
            item.game.subGameId != 0L -> LiveSubGameViewHolder.layout
            else -> GameViewTypes.viewType
        }
    }

    open fun getHolder(view: View, viewType: Int): BaseViewHolder<RelatedGameItem> =
        when (viewType) {
            GAME_ROW -> GameHolder(view as LinearLayout)
            LiveHeaderViewHolder.layout -> LiveHeaderViewHolder(view)
            LiveBetViewHolder.layout -> LiveBetViewHolder(view)
            LiveSubGameViewHolder.layout -> LiveSubGameViewHolder(view)
            else -> LiveGameViewHolder(view, requireNotNull(imageManager)) {}
        }

    open fun isHolderEnabled(holder: BaseViewHolder<RelatedGameItem>): Boolean = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<RelatedGameItem> {
        val view = if (viewType == GAME_ROW) LinearLayout(parent.context)
        else LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return getHolder(view, viewType)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<RelatedGameItem>, position: Int) {
        val item = items[position]
        holder.bind(item)
        if (holder is GameHolder || !isHolderEnabled(holder) || item.isHeader) return
        val bet = item.bet
        holder.itemView.setOnClickListener {
            when {
                bet != null -> onBetClick(item.game, bet)
                item.game.subGameId != 0L -> subGameClick(item.game)
                else -> onItemClick(item.game)
            }
        }
        if (bet != null) {
            holder.itemView.setOnLongClickListener {
                onBetLongClick(item.game, bet)
                true
            }
        }
        holder.itemView.findViewById<View>(R.id.favorite_icon)?.setOnClickListener {
            if (item.game.subGameId != 0L) favoriteSubGameClick(item.game) else onFavoriteClick(item.game)
        }
    }

    inner class GameHolder(private val row: LinearLayout) : BaseViewHolder<RelatedGameItem>(row) {

        private val teams = TextView(row.context)
        private val subtitle = TextView(row.context)
        private val favorite = ImageView(row.context)
        private val video = TextView(row.context)
        private val bets = LinearLayout(row.context)

        init {
            row.orientation = LinearLayout.VERTICAL
            row.layoutParams = RecyclerView.LayoutParams(-1, -2)
            listOf(teams, subtitle, favorite, video, bets).forEach(row::addView)
        }

        override fun bind(item: RelatedGameItem) {
            val game = item.game
            teams.text = gameUtilsProvider.getMatchName(game)
            subtitle.text = if (game.isLive) gameUtilsProvider.getSubtitle(game)
            else "${game.champName} ${dateFormatter.formatDateTime(date = game.timeStart)}"
            favorite.isSelected = game.isFavorite
            favorite.setOnClickListener { onFavoriteClick(game) }
            video.visibility = if (game.hasVideo) View.VISIBLE else View.GONE
            video.setOnClickListener { onVideoClick(game) }
            row.setOnClickListener { onItemClick(game) }
            bets.removeAllViews()
            if (bettingDisabled) return
            game.betGroups.flatMap { it.bets }.forEach { bet ->
                bets.addView(Button(bets.context).apply {
                    text = "${bet.name} ${bet.coef}"
                    setOnClickListener { onBetClick(game, bet) }
                    setOnLongClickListener { onBetLongClick(game, bet); true }
                })
            }
        }
    }

    private companion object {
        /** The one view type of the related games' rows, which are built in code. */
        const val GAME_ROW = 0
    }
}
