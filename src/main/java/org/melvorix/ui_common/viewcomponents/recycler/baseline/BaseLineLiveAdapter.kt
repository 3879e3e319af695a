package org.melvorix.ui_common.viewcomponents.recycler.baseline

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melvorix.onexcore.utils.DateFormatter
import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.game.GameZip
import lineitems.RelatedGameItem
import org.melvorix.ui_common.R
import org.melvorix.ui_common.providers.ImageUtilitiesProvider
import org.melvorix.ui_common.utils.IconsHelper
import org.melvorix.ui_common.viewcomponents.recycler.BaseViewHolder
import org.melvorix.ui_common.viewcomponents.recycler.baseline.holder.BaseLineLiveViewHolder
import org.melvorix.ui_common.viewcomponents.recycler.baseline.holder.LineGameViewHolder
import org.melvorix.ui_common.viewcomponents.recycler.baseline.holder.LiveGameViewHolder
import zf.LiveBetViewHolder
import zf.LiveHeaderViewHolder
import zf.LiveSubGameViewHolder

/**
 * Games of the line or the live: a game is a row of [LiveGameViewHolder] (live) or
 * [LineGameViewHolder] (line), with its teams, score or start, star and bets. The favourites
 * ([ImageManager] constructor) also hand in a champ header, a sub-game or one bet of a game as a
 * row of its own; a subclass hands out its own holders in [getHolder], and a holder that is not
 * enabled takes no taps. The related games ([ImageUtilitiesProvider] constructor) may have betting
 * disabled: their rows then show no bets. A tap on a game goes to the item click, on its star to
 * the favourite click, on a bet to the bet click (a long one to the long bet click).
 */
open class BaseLineLiveAdapter private constructor(
    private val iconsHelper: IconsHelper,
    private val gameUtilsProvider: GameUtilsProvider,
    private val onItemClick: (GameZip) -> Unit,
    private val onNotificationClick: (GameZip) -> Unit,
    private val onFavoriteClick: (GameZip) -> Unit,
    private val onVideoClick: (GameZip) -> Unit,
    private val onBetClick: (GameZip, BetZip) -> Unit,
    private val onBetLongClick: (GameZip, BetZip) -> Unit,
    private val subGameClick: (GameZip) -> Unit,
    private val favoriteSubGameClick: (GameZip) -> Unit,
    private val notificationsHidden: Boolean,
    private val dateFormatter: DateFormatter,
    private val bettingDisabled: Boolean,
    private val imageManager: ImageManager,
) : RecyclerView.Adapter<BaseViewHolder<RelatedGameItem>>() {

    constructor(
        @Suppress("UNUSED_PARAMETER") imageManager: ImageUtilitiesProvider,
        iconsHelper: IconsHelper,
        gameUtilsProvider: GameUtilsProvider,
        onItemClick: (GameZip) -> Unit,
        onNotificationClick: (GameZip) -> Unit,
        onFavoriteClick: (GameZip) -> Unit,
        onVideoClick: (GameZip) -> Unit,
        onBetClick: (GameZip, BetZip) -> Unit,
        onBetLongClick: (GameZip, BetZip) -> Unit,
        @Suppress("UNUSED_PARAMETER") isCyber: Boolean,
        @Suppress("UNUSED_PARAMETER") isTwoTeams: Boolean,
        dateFormatter: DateFormatter,
        bettingDisabled: Boolean,
    ) : this(
        iconsHelper, gameUtilsProvider, onItemClick, onNotificationClick, onFavoriteClick, onVideoClick, onBetClick,
        onBetLongClick, {}, {}, false, dateFormatter, bettingDisabled, ImageManager(),
    )

    constructor(
        imageManager: ImageManager,
        iconsHelper: IconsHelper,
        gameUtilsProvider: GameUtilsProvider,
        itemClickListener: (GameZip) -> Unit,
        notificationClick: (GameZip) -> Unit,
        favoriteClick: (GameZip) -> Unit,
        videoClick: (GameZip) -> Unit,
        betClick: (GameZip, BetZip) -> Unit,
        betLongClick: (GameZip, BetZip) -> Unit,
        subGameClick: (GameZip) -> Unit = {},
        favoriteSubGameClick: (GameZip) -> Unit = {},
        needToSetNotification: Boolean = true,
        @Suppress("UNUSED_PARAMETER") isBetEventGroup: Boolean = false,
        @Suppress("UNUSED_PARAMETER") isTablet: Boolean = false,
        dateFormatter: DateFormatter,
    ) : this(
        iconsHelper, gameUtilsProvider, itemClickListener, notificationClick, favoriteClick, videoClick, betClick,
        betLongClick, subGameClick, favoriteSubGameClick, !needToSetNotification, dateFormatter, false, imageManager,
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
        val item = items[position]
        return when {
            item.isHeader -> LiveHeaderViewHolder.layout
            item.bet != null -> LiveBetViewHolder.layout
            item.game.subGameId != 0L -> LiveSubGameViewHolder.layout
            item.game.isLive -> LiveGameViewHolder.getLayoutRes()
            else -> LineGameViewHolder.layoutId
        }
    }

    /** Rows take the small corners of a list of cards. */
    open fun getHolder(view: View, viewType: Int): BaseViewHolder<RelatedGameItem> =
        when (viewType) {
            LiveHeaderViewHolder.layout -> LiveHeaderViewHolder(view)
            LiveBetViewHolder.layout -> LiveBetViewHolder(view)
            LiveSubGameViewHolder.layout -> LiveSubGameViewHolder(view)
            LiveGameViewHolder.getLayoutRes() -> LiveGameViewHolder(
                iconsHelper, imageManager, gameUtilsProvider, onItemClick, onNotificationClick, onFavoriteClick,
                onVideoClick, onBetClick, onBetLongClick, subGameClick, favoriteSubGameClick, dateFormatter,
                notificationsHidden, isFixedWidth = false, useSmallCornerRadius = true, useCardCornerRadius = false,
                isExpandable = false, itemView = view,
            )
            else -> LineGameViewHolder(
                iconsHelper, imageManager, onItemClick, onNotificationClick, onFavoriteClick, onBetClick,
                onBetLongClick, notificationsHidden, subGameClick, favoriteSubGameClick, dateFormatter,
                isExpandable = false, isFixedWidth = false, isSmallCorners = true, isCardCorners = false,
                itemView = view,
            )
        }

    open fun isHolderEnabled(holder: BaseViewHolder<RelatedGameItem>): Boolean = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<RelatedGameItem> =
        getHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false), viewType)

    override fun onBindViewHolder(holder: BaseViewHolder<RelatedGameItem>, position: Int) {
        val item = items[position]
        holder.bind(item)
        if (bettingDisabled) holder.itemView.findViewById<View>(R.id.recycler_view)?.visibility = View.GONE
        // A game's row sets its own taps.
        if (holder is BaseLineLiveViewHolder || !isHolderEnabled(holder) || item.isHeader) return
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
}
