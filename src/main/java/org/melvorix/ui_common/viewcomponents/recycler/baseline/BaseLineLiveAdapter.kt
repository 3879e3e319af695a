package org.melvorix.ui_common.viewcomponents.recycler.baseline

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melvorix.onexcore.utils.DateFormatter
import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.game.GameZip
import androidx.recyclerview.widget.RecyclerView
import ky1.RelatedGameItem
import org.melvorix.ui_common.R
import org.melvorix.ui_common.utils.IconsHelper
import org.melvorix.ui_common.viewcomponents.recycler.BaseViewHolder
import zf.GameViewTypes
import zf.LiveBetViewHolder
import zf.LiveGameViewHolder
import zf.LiveHeaderViewHolder
import zf.LiveSubGameViewHolder

/**
 * A list of line and live games: a champ header, then each game with its bets under it. The view
 * type of a row is its layout; a subclass hands out its own holders in [getHolder]. A tap on a
 * game goes to [itemClickListener], on its star to [favoriteClick], on a bet to [betClick] (a long
 * one to [betLongClick]); a holder that is not enabled takes no taps.
 */
open class BaseLineLiveAdapter(
    private val imageManager: ImageManager,
    private val iconsHelper: IconsHelper,
    private val gameUtilsProvider: GameUtilsProvider,
    private val itemClickListener: (GameZip) -> Unit,
    private val notificationClick: (GameZip) -> Unit,
    private val favoriteClick: (GameZip) -> Unit,
    private val videoClick: (GameZip) -> Unit,
    private val betClick: (GameZip, BetZip) -> Unit,
    private val betLongClick: (GameZip, BetZip) -> Unit,
    private val subGameClick: (GameZip) -> Unit = {},
    private val favoriteSubGameClick: (GameZip) -> Unit = {},
    private val needToSetNotification: Boolean = true,
    private val isBetEventGroup: Boolean = false,
    private val isTablet: Boolean = false,
    private val dateFormatter: DateFormatter,
) : RecyclerView.Adapter<BaseViewHolder<RelatedGameItem>>() {

    private val items = mutableListOf<RelatedGameItem>()

    @SuppressLint("NotifyDataSetChanged")
    fun update(list: List<RelatedGameItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /** Puts [new] in the place of [old]; nothing changes when [old] is not shown. */
    fun updateItem(old: RelatedGameItem, new: RelatedGameItem) {
        val position = items.indexOf(old).takeIf { it >= 0 } ?: return
        items[position] = new
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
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
            LiveHeaderViewHolder.layout -> LiveHeaderViewHolder(view)
            LiveBetViewHolder.layout -> LiveBetViewHolder(view)
            LiveSubGameViewHolder.layout -> LiveSubGameViewHolder(view)
            else -> LiveGameViewHolder(view, imageManager) {}
        }

    open fun isHolderEnabled(holder: BaseViewHolder<RelatedGameItem>): Boolean = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<RelatedGameItem> =
        getHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false), viewType)

    override fun onBindViewHolder(holder: BaseViewHolder<RelatedGameItem>, position: Int) {
        val item = items[position]
        holder.bind(item)
        if (!isHolderEnabled(holder) || item.isHeader) return
        val bet = item.bet
        holder.itemView.setOnClickListener {
            when {
                bet != null -> betClick(item.game, bet)
                item.game.subGameId != 0L -> subGameClick(item.game)
                else -> itemClickListener(item.game)
            }
        }
        if (bet != null) {
            holder.itemView.setOnLongClickListener {
                betLongClick(item.game, bet)
                true
            }
        }
        holder.itemView.findViewById<View>(R.id.favorite_icon)?.setOnClickListener {
            if (item.game.subGameId != 0L) favoriteSubGameClick(item.game) else favoriteClick(item.game)
        }
    }
}
